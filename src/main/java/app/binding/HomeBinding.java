/*
 * Maps the home layout's views into an 18-slot array with ViewDataBinding.mapBindings and
 * viewIdMap, then casts slots 1 to 17 into AbstractHomeBinding's fields in the parent
 * constructor's parameter order. The RelativeLayout root in slot 0 is kept privately, has its tag
 * cleared and receives this binding via setRootTag. markDirty then requests a rebind.
 * executeBindings binds no data and only zeroes dirtyFlags.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.dream.appmarket.R;

public class HomeBinding extends AbstractHomeBinding {
  private static final SparseIntArray viewIdMap;

  private final RelativeLayout rootLayout;

  /**
   * -1L means pending from construction. markDirty sets 1L and executeBindings sets 0L, while
   * hasPendingBindings tests only for nonzero.
   */
  private long dirtyFlags = -1L;

  static {
    viewIdMap = new SparseIntArray();
    viewIdMap.put(R.id.main_logo, 1);
    viewIdMap.put(R.id.main_search_logo, 2);
    viewIdMap.put(R.id.main_time, 3);
    viewIdMap.put(R.id.main_net_logo, 4);
    viewIdMap.put(R.id.tab_root_v, 5);
    viewIdMap.put(R.id.tab_rv, 6);
    viewIdMap.put(R.id.view_paper2, 7);
    viewIdMap.put(R.id.fragment_container, 8);
    viewIdMap.put(R.id.kind_rv, 9);
    viewIdMap.put(R.id.task_tips_v, 10);
    viewIdMap.put(R.id.progress_overview_v, 11);
    viewIdMap.put(R.id.overview_app_icon, 12);
    viewIdMap.put(R.id.overview_app_name, 13);
    viewIdMap.put(R.id.overview_progress, 14);
    // net_speed_valv fills slot 15, which the constructor passes on as netSpeedText.
    viewIdMap.put(R.id.net_speed_valv, 15);
    viewIdMap.put(R.id.overview_total_progress, 16);
    viewIdMap.put(R.id.apps_rv, 17);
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

  public HomeBinding(@NonNull DataBindingComponent _bindingComponent, @NonNull View _root) {
    this (_bindingComponent, _root, mapBindings(_bindingComponent, _root, 18, null, viewIdMap));
  }

  private HomeBinding(DataBindingComponent _bindingComponent, View _root, Object[] bindings) {
    // Slots are not in parameter order: appsRecycler comes first but reads bindings[17],
    // R.id.apps_rv, and viewPager comes last and reads bindings[7], R.id.view_paper2.
    super(_bindingComponent, _root, 0, (RecyclerView) bindings[17], (FrameLayout) bindings[8], (RecyclerView) bindings[9], (ImageView) bindings[1], (ImageView) bindings[4], (ImageView) bindings[2], (TextView) bindings[3], (TextView) bindings[15], (ImageView) bindings[12], (TextView) bindings[13], (TextView) bindings[14], (TextView) bindings[16], (LinearLayout) bindings[11], (FrameLayout) bindings[5], (RecyclerView) bindings[6], (TextView) bindings[10], (ViewPager2) bindings[7]);
    this.rootLayout = (RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(_root);
    markDirty();
  }
}
