/*
 * Holds typed references to the views of an app item layout: an icon, a star bar, a download
 * button and several text views. The constructor forwards the binding component, root and local
 * field count to ViewDataBinding and then stores each given view in a final field.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.alrevia.widgets.DownloadProgressButton;
import com.alrevia.widgets.StarBarView;

public abstract class AbstractAppItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView certAqrzText;

  @NonNull
  public final DownloadProgressButton downloadButton;

  @NonNull
  public final TextView certGfrzText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView infoTitle;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final StarBarView starBar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView versionText;

  @NonNull
  public final TextView certYkqText;

  /**
   * Parameters bind to fields by position, and seven of the ten are TextView, so swapping two of
   * them compiles but fills the wrong fields.
   */
  protected AbstractAppItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView certAqrzText, DownloadProgressButton downloadButton, TextView certGfrzText,
      ImageView iconImage, TextView infoTitle, TextView infoText, StarBarView starBar,
      TextView titleText, TextView versionText, TextView certYkqText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.certAqrzText = certAqrzText;
    this.downloadButton = downloadButton;
    this.certGfrzText = certGfrzText;
    this.iconImage = iconImage;
    this.infoTitle = infoTitle;
    this.infoText = infoText;
    this.starBar = starBar;
    this.titleText = titleText;
    this.versionText = versionText;
    this.certYkqText = certYkqText;
  }
}
