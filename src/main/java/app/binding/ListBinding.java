/*
 * Wires a list layout's views into AbstractListBinding. mapBindings fills an 8-slot array from
 * viewIdMap, and slots 1 to 7 are cast into the parent's fields while the FrameLayout in slot 0
 * stays private. The constructor then clears the root tag, attaches this binding to the root and
 * calls markDirty. With no bound variables, executeBindings only zeroes dirtyFlags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.dream.appmarket.R;

public class ListBinding extends AbstractListBinding {
  private static final SparseIntArray viewIdMap;

  private final FrameLayout rootFrame;

  private long dirtyFlags = -1L;

  static {
    viewIdMap = new SparseIntArray();
    viewIdMap.put(R.id.apk_pkt_root_v, 1);
    viewIdMap.put(R.id.l_top_icon, 2);
    viewIdMap.put(R.id.l_top_text, 3);
    viewIdMap.put(R.id.c_icon, 4);
    viewIdMap.put(R.id.c_text, 5);
    viewIdMap.put(R.id.apk_rv, 6);
    viewIdMap.put(R.id.back_btn, 7);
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
    // requestRebind schedules the pass that runs executeBindings and clears the flag.
    requestRebind();
  }

  public ListBinding(@NonNull DataBindingComponent _bindingComponent, @NonNull View _root) {
    this (_bindingComponent, _root, mapBindings(_bindingComponent, _root, 8, null, viewIdMap));
  }

  private ListBinding(DataBindingComponent _bindingComponent, View _root, Object[] bindings) {
    // appList reads bindings[6], the slot of R.id.apk_rv, and must be a RecyclerView or the cast
    // throws.
    super(_bindingComponent, _root, 0, (RelativeLayout) bindings[1], (RecyclerView) bindings[6], (Button) bindings[7], (ImageView) bindings[4], (TextView) bindings[5], (ImageView) bindings[2], (TextView) bindings[3]);
    this.rootFrame = (FrameLayout) bindings[0];
    this.rootFrame.setTag(null);
    setRootTag(_root);
    markDirty();
  }
}
