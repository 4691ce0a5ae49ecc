/*
 * Builds an AbstractLangBinding by letting ViewDataBinding.mapBindings place the language layout's
 * views in a 7-slot array by id, then casting slots 1 to 6 into the parent's fields. The
 * FrameLayout root in slot 0 has its tag cleared and gets this binding through setRootTag.
 * markDirty then requests a rebind whose executeBindings only clears dirtyFlags.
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

public class LangBinding extends AbstractLangBinding {
  private static final SparseIntArray viewIdMap;

  private final FrameLayout rootFrame;

  /**
   * All bits are set at the start, so the binding counts as pending until its first
   * executeBindings.
   */
  private long dirtyFlags = -1L;

  static {
    viewIdMap = new SparseIntArray();
    viewIdMap.put(R.id.apk_pkt_root_v, 1);
    viewIdMap.put(R.id.l_top_icon, 2);
    viewIdMap.put(R.id.l_top_text, 3);
    viewIdMap.put(R.id.c_text, 4);
    viewIdMap.put(R.id.lang_text, 5);
    viewIdMap.put(R.id.back_btn, 6);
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

  public LangBinding(@NonNull DataBindingComponent _bindingComponent, @NonNull View _root) {
    this (_bindingComponent, _root, mapBindings(_bindingComponent, _root, 7, null, viewIdMap));
  }

  private LangBinding(DataBindingComponent _bindingComponent, View _root, Object[] bindings) {
    // langText reads bindings[5], the slot of R.id.lang_text, as a SuperTextView.
    super(_bindingComponent, _root, 0, (RelativeLayout) bindings[1], (Button) bindings[6], (TextView) bindings[4], (ImageView) bindings[2], (TextView) bindings[3], (SuperTextView) bindings[5]);
    this.rootFrame = (FrameLayout) bindings[0];
    this.rootFrame.setTag(null);
    setRootTag(_root);
    markDirty();
  }
}
