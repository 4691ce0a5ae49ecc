/*
 * Finds the views of an app detail layout and passes them to AbstractAppDetailBinding. The public
 * constructor runs ViewDataBinding.mapBindings over the root with viewIdMap, filling a 22-slot
 * array by view id. The private constructor casts the slots into the parent's fields and keeps
 * slot 0 as the RelativeLayout root. It then clears the root's tag, attaches this binding to it
 * and calls markDirty. No variables are bound, so executeBindings only clears dirtyFlags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;

import com.dream.appmarket.R;
import com.alrevia.widgets.DownloadProgressButton;
import com.alrevia.widgets.StarBarView;
import com.stx.xhb.xbanner.XBanner;

public class AppDetailBinding extends AbstractAppDetailBinding {
  private static final SparseIntArray viewIdMap;

  private final RelativeLayout rootLayout;

  /**
   * Starts with all bits set, so hasPendingBindings is true until the first executeBindings.
   */
  private long dirtyFlags = -1L;

  static {
    viewIdMap = new SparseIntArray();
    viewIdMap.put(R.id.main_icon_v, 1);
    viewIdMap.put(R.id.main_title_v, 2);
    viewIdMap.put(R.id.main_title_v2, 3);
    viewIdMap.put(R.id.gfrz_text_v, 4);
    viewIdMap.put(R.id.aqrz_text_v, 5);
    viewIdMap.put(R.id.ykq_text_v, 6);
    viewIdMap.put(R.id.main_star_text_v, 7);
    viewIdMap.put(R.id.main_star_v, 8);
    viewIdMap.put(R.id.introduce_root_v, 9);
    viewIdMap.put(R.id.app_type, 10);
    viewIdMap.put(R.id.app_size, 11);
    viewIdMap.put(R.id.app_down, 12);
    viewIdMap.put(R.id.app_lang, 13);
    viewIdMap.put(R.id.banner_root_v, 14);
    viewIdMap.put(R.id.app_banner, 15);
    viewIdMap.put(R.id.main_info_title_v, 16);
    // line1 and line3 take ids from com.linklib.R, while line2 takes its id from the app's R.
    viewIdMap.put(com.linklib.R.id.line1, 17);
    viewIdMap.put(R.id.download_btn_v, 18);
    viewIdMap.put(R.id.line2, 19);
    viewIdMap.put(R.id.main_ver_v, 20);
    viewIdMap.put(com.linklib.R.id.line3, 21);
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

  public AppDetailBinding(@NonNull DataBindingComponent _bindingComponent, @NonNull View _root) {
    // 22 is one past the highest slot, 21.
    this (_bindingComponent, _root, mapBindings(_bindingComponent, _root, 22, null, viewIdMap));
  }

  private AppDetailBinding(DataBindingComponent _bindingComponent, View _root, Object[] bindings) {
    // banner reads bindings[15], the slot of R.id.app_banner; a layout with another view type
    // under that id fails the cast.
    super(_bindingComponent, _root, 0, (XBanner) bindings[15], (TextView) bindings[12], (TextView) bindings[13], (TextView) bindings[11], (TextView) bindings[10], (TextView) bindings[5], (FrameLayout) bindings[14], (DownloadProgressButton) bindings[18], (TextView) bindings[4], (LinearLayout) bindings[9], (View) bindings[17], (View) bindings[19], (View) bindings[21], (ImageView) bindings[1], (TextView) bindings[16], (TextView) bindings[7], (StarBarView) bindings[8], (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[20], (TextView) bindings[6]);
    this.rootLayout = (RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(_root);
    markDirty();
  }
}
