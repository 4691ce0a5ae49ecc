/*
 * Builds an AbstractAppItemBinding for an app item layout by mapping its ids to slots with
 * ViewDataBinding.mapBindings and casting each slot to the parent's field. The RelativeLayout root
 * sits in slot 0. The constructor clears its tag, attaches this binding to it and calls markDirty.
 * Since nothing is bound, executeBindings only resets dirtyFlags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;

import com.dream.appmarket.R;
import com.alrevia.widgets.DownloadProgressButton;
import com.alrevia.widgets.StarBarView;

public class AppItemBinding extends AbstractAppItemBinding {
  private static final SparseIntArray viewIdMap;

  private final RelativeLayout rootLayout;

  private long dirtyFlags = -1L;

  static {
    viewIdMap = new SparseIntArray();
    viewIdMap.put(R.id.main_icon_v, 1);
    viewIdMap.put(R.id.main_title_v, 2);
    viewIdMap.put(R.id.main_star_v, 3);
    viewIdMap.put(R.id.gfrz_text_v, 4);
    viewIdMap.put(R.id.aqrz_text_v, 5);
    viewIdMap.put(R.id.ykq_text_v, 6);
    viewIdMap.put(R.id.main_ver_v, 7);
    viewIdMap.put(R.id.download_btn_v, 8);
    viewIdMap.put(R.id.main_info_title_v, 9);
    viewIdMap.put(R.id.main_info_v, 10);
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

  /**
   * Sets the flag before requestRebind, so hasPendingBindings stays true until the scheduled pass
   * reaches executeBindings.
   */
  public void markDirty() {
    synchronized(this) {
      dirtyFlags = 1L;
    }
    requestRebind();
  }

  public AppItemBinding(@NonNull DataBindingComponent _bindingComponent, @NonNull View _root) {
    // 11 slots: the root at 0, plus ids mapped to 1 through 10.
    this (_bindingComponent, _root, mapBindings(_bindingComponent, _root, 11, null, viewIdMap));
  }

  private AppItemBinding(DataBindingComponent _bindingComponent, View _root, Object[] bindings) {
    // For example, infoText takes bindings[10], the slot of R.id.main_info_v.
    super(_bindingComponent, _root, 0, (TextView) bindings[5], (DownloadProgressButton) bindings[8], (TextView) bindings[4], (ImageView) bindings[1], (TextView) bindings[9], (TextView) bindings[10], (StarBarView) bindings[3], (TextView) bindings[2], (TextView) bindings[7], (TextView) bindings[6]);
    this.rootLayout = (RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(_root);
    markDirty();
  }
}
