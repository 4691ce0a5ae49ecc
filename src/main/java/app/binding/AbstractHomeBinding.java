/*
 * Gives the home screen's code direct, typed access to its views: three RecyclerView lists, a
 * ViewPager2, two FrameLayout containers, header images and texts, and a group of views for a
 * progress overview. The constructor forwards the binding component, root and local field count to
 * ViewDataBinding. It then saves each view in a final field that is never reassigned.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

public abstract class AbstractHomeBinding extends ViewDataBinding {
  /**
   * appsRecycler, kindRecycler and tabRecycler share a type, so only the field name tells them
   * apart.
   */
  @NonNull
  public final RecyclerView appsRecycler;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final RecyclerView kindRecycler;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final ImageView netLogoImage;

  @NonNull
  public final ImageView searchLogoImage;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView netSpeedText;

  @NonNull
  public final ImageView overviewAppIcon;

  @NonNull
  public final TextView overviewAppName;

  @NonNull
  public final TextView overviewProgress;

  @NonNull
  public final TextView overviewTotalProgress;

  @NonNull
  public final LinearLayout progressOverviewLayout;

  @NonNull
  public final FrameLayout tabRootLayout;

  @NonNull
  public final RecyclerView tabRecycler;

  @NonNull
  public final TextView taskTipsView;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Seventeen views are taken by position. The three RecyclerView arguments, and several TextView
   * and ImageView ones, can be swapped without a compile error, so this order must stay in step
   * with every caller.
   */
  protected AbstractHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView appsRecycler, FrameLayout fragmentContainer, RecyclerView kindRecycler,
      ImageView logoImage, ImageView netLogoImage, ImageView searchLogoImage, TextView timeText,
      TextView netSpeedText, ImageView overviewAppIcon, TextView overviewAppName,
      TextView overviewProgress, TextView overviewTotalProgress, LinearLayout progressOverviewLayout,
      FrameLayout tabRootLayout, RecyclerView tabRecycler, TextView taskTipsView,
      ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appsRecycler = appsRecycler;
    this.fragmentContainer = fragmentContainer;
    this.kindRecycler = kindRecycler;
    this.logoImage = logoImage;
    this.netLogoImage = netLogoImage;
    this.searchLogoImage = searchLogoImage;
    this.timeText = timeText;
    this.netSpeedText = netSpeedText;
    this.overviewAppIcon = overviewAppIcon;
    this.overviewAppName = overviewAppName;
    this.overviewProgress = overviewProgress;
    this.overviewTotalProgress = overviewTotalProgress;
    this.progressOverviewLayout = progressOverviewLayout;
    this.tabRootLayout = tabRootLayout;
    this.tabRecycler = tabRecycler;
    this.taskTipsView = taskTipsView;
    this.viewPager = viewPager;
  }
}
