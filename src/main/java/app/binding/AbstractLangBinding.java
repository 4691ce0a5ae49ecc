/*
 * Holds final typed references to the views of a language screen, including a back button, a
 * header icon and text, a plain text and a SuperTextView. The constructor passes the binding
 * component, root and local field count to ViewDataBinding and then stores the six views.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.coorchice.library.SuperTextView;

public abstract class AbstractLangBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final Button backButton;

  @NonNull
  public final TextView cText;

  @NonNull
  public final ImageView topIcon;

  @NonNull
  public final TextView topText;

  @NonNull
  public final SuperTextView langText;

  /**
   * Arguments map to fields by position; cText and topText are both TextView, so swapping them
   * still compiles.
   */
  protected AbstractLangBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout rootLayout, Button backButton, TextView cText, ImageView topIcon,
      TextView topText, SuperTextView langText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.backButton = backButton;
    this.cText = cText;
    this.topIcon = topIcon;
    this.topText = topText;
    this.langText = langText;
  }
}
