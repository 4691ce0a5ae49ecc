/*
 * Holds typed references to the views of an app detail screen, so callers reach each view through
 * a field instead of looking it up by id. A subclass collects the views and passes them to the one
 * constructor. That constructor hands the binding component, root and local field count to
 * ViewDataBinding, then stores each view in a final field. The fields are never reassigned, so
 * they point at the same views for the life of the binding.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.alrevia.widgets.DownloadProgressButton;
import com.alrevia.widgets.StarBarView;
import com.stx.xhb.xbanner.XBanner;

public abstract class AbstractAppDetailBinding extends ViewDataBinding {
  @NonNull
  public final XBanner banner;

  @NonNull
  public final TextView appDownText;

  @NonNull
  public final TextView appLangText;

  @NonNull
  public final TextView appSizeText;

  @NonNull
  public final TextView appTypeText;

  @NonNull
  public final TextView certAqrzText;

  @NonNull
  public final FrameLayout bannerRootLayout;

  @NonNull
  public final DownloadProgressButton downloadButton;

  @NonNull
  public final TextView certGfrzText;

  @NonNull
  public final LinearLayout introduceLayout;

  /**
   * line1, line2 and line3 are typed only as View, so callers get no widget-specific methods
   * through them.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final View line3;

  @NonNull
  public final ImageView appIcon;

  @NonNull
  public final TextView mainInfoTitle;

  @NonNull
  public final TextView mainStarText;

  @NonNull
  public final StarBarView starBar;

  @NonNull
  public final TextView mainTitle;

  @NonNull
  public final TextView mainTitleSecond;

  @NonNull
  public final TextView mainVersion;

  @NonNull
  public final TextView certYkqText;

  protected AbstractAppDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      XBanner banner, TextView appDownText, TextView appLangText, TextView appSizeText,
      TextView appTypeText, TextView certAqrzText, FrameLayout bannerRootLayout,
      DownloadProgressButton downloadButton, TextView certGfrzText, LinearLayout introduceLayout,
      View line1, View line2, View line3, ImageView appIcon, TextView mainInfoTitle,
      TextView mainStarText, StarBarView starBar, TextView mainTitle, TextView mainTitleSecond,
      TextView mainVersion, TextView certYkqText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.banner = banner;
    this.appDownText = appDownText;
    this.appLangText = appLangText;
    this.appSizeText = appSizeText;
    this.appTypeText = appTypeText;
    this.certAqrzText = certAqrzText;
    this.bannerRootLayout = bannerRootLayout;
    this.downloadButton = downloadButton;
    this.certGfrzText = certGfrzText;
    this.introduceLayout = introduceLayout;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.appIcon = appIcon;
    this.mainInfoTitle = mainInfoTitle;
    this.mainStarText = mainStarText;
    this.starBar = starBar;
    this.mainTitle = mainTitle;
    this.mainTitleSecond = mainTitleSecond;
    this.mainVersion = mainVersion;
    this.certYkqText = certYkqText;
  }
}
