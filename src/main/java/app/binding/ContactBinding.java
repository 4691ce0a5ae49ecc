/*
 * Maps a contact layout's views by id into a 9-slot array with ViewDataBinding.mapBindings, then
 * casts slots 1 to 8 into AbstractContactBinding's fields. Slot 0 is the FrameLayout root, kept
 * privately. Its tag is cleared and this binding is set on it. markDirty then schedules a pass
 * whose executeBindings just clears dirtyFlags.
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

import com.coorchice.library.SuperTextView;
import com.dream.appmarket.R;

public class ContactBinding extends AbstractContactBinding {
  private static final SparseIntArray viewIdMap;

  /**
   * Holds slot 0's view, so the cast requires the layout's root to be a FrameLayout. Slot 1,
   * R.id.apk_pkt_root_v, becomes the parent's RelativeLayout rootLayout instead.
   */
  private final FrameLayout rootFrame;

  private long dirtyFlags = -1L;

  static {
    viewIdMap = new SparseIntArray();
    viewIdMap.put(R.id.apk_pkt_root_v, 1);
    viewIdMap.put(R.id.l_top_icon, 2);
    viewIdMap.put(R.id.l_top_text, 3);
    viewIdMap.put(R.id.c_text, 4);
    viewIdMap.put(R.id.contact_text, 5);
    viewIdMap.put(R.id.c_text_v2, 6);
    viewIdMap.put(R.id.customer_text, 7);
    viewIdMap.put(R.id.back_btn, 8);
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

  public ContactBinding(@NonNull DataBindingComponent _bindingComponent, @NonNull View _root) {
    this (_bindingComponent, _root, mapBindings(_bindingComponent, _root, 9, null, viewIdMap));
  }

  private ContactBinding(DataBindingComponent _bindingComponent, View _root, Object[] bindings) {
    // backButton reads bindings[8], the slot for R.id.back_btn.
    super(_bindingComponent, _root, 0, (RelativeLayout) bindings[1], (Button) bindings[8], (TextView) bindings[4], (TextView) bindings[6], (SuperTextView) bindings[5], (SuperTextView) bindings[7], (ImageView) bindings[2], (TextView) bindings[3]);
    this.rootFrame = (FrameLayout) bindings[0];
    this.rootFrame.setTag(null);
    setRootTag(_root);
    markDirty();
  }
}
