/*
 * Maps a layout holding a ScrollView and a Button into a 3-slot array with mapBindings, then
 * passes slot 2 as the button and slot 1 as the scroll view to AbstractScrollButtonBinding. The
 * LinearLayout root in slot 0 has its tag cleared and receives this binding. markDirty then
 * requests a rebind whose executeBindings only resets dirtyFlags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;

import com.dream.appmarket.R;

public class ScrollButtonBinding extends AbstractScrollButtonBinding {
  private static final SparseIntArray viewIdMap;

  private final LinearLayout linearRoot;

  private long dirtyFlags = -1L;

  static {
    viewIdMap = new SparseIntArray();
    viewIdMap.put(R.id.dis_scrollv, 1);
    viewIdMap.put(R.id.dis_bt, 2);
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      dirtyFlags = 0L;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0L) {
        return true;
      }
    }
    return false;
  }

  public void markDirty() {
    synchronized(this) {
      dirtyFlags = 1L;
    }
    requestRebind();
  }

  public ScrollButtonBinding(@NonNull DataBindingComponent _bindingComponent, @NonNull View _root) {
    this (_bindingComponent, _root, mapBindings(_bindingComponent, _root, 3, null, viewIdMap));
  }

  private ScrollButtonBinding(DataBindingComponent _bindingComponent, View _root, Object[] bindings) {
    // Arguments go button first, so slot 2, R.id.dis_bt, is passed before slot 1,
    // R.id.dis_scrollv.
    super(_bindingComponent, _root, 0, (Button) bindings[2], (ScrollView) bindings[1]);
    this.linearRoot = (LinearLayout) bindings[0];
    this.linearRoot.setTag(null);
    setRootTag(_root);
    markDirty();
  }
}
