/*
 * Holds final typed references to a list screen's views: a root layout, a RecyclerView, a back
 * button, and a header and a content icon-text pair. The constructor hands the binding component,
 * root and local field count to ViewDataBinding, then stores the seven views.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class AbstractListBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final RecyclerView appList;

  @NonNull
  public final Button backButton;

  @NonNull
  public final ImageView cIcon;

  @NonNull
  public final TextView cText;

  @NonNull
  public final ImageView topIcon;

  @NonNull
  public final TextView topText;

  /**
   * Views arrive by position. cIcon and topIcon share a type, as do cText and topText, so a swap
   * would compile.
   */
  protected AbstractListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout rootLayout, RecyclerView appList, Button backButton, ImageView cIcon,
      TextView cText, ImageView topIcon, TextView topText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.appList = appList;
    this.backButton = backButton;
    this.cIcon = cIcon;
    this.cText = cText;
    this.topIcon = topIcon;
    this.topText = topText;
  }
}
