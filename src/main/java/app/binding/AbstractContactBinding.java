/*
 * Keeps final typed references to the views of a contact screen: a root layout, a back button, two
 * SuperTextView rows, a header icon and text, and two plain texts. The constructor passes the
 * binding component, root and local field count to ViewDataBinding before storing each view.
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

public abstract class AbstractContactBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final Button backButton;

  @NonNull
  public final TextView cText;

  @NonNull
  public final TextView cTextSecond;

  @NonNull
  public final SuperTextView contactText;

  @NonNull
  public final SuperTextView customerText;

  @NonNull
  public final ImageView topIcon;

  @NonNull
  public final TextView topText;

  /**
   * Views are taken by position. cText and cTextSecond are both TextView, and contactText and
   * customerText are both SuperTextView, so a swapped pair would still compile.
   */
  protected AbstractContactBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout rootLayout, Button backButton, TextView cText, TextView cTextSecond,
      SuperTextView contactText, SuperTextView customerText, ImageView topIcon, TextView topText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.backButton = backButton;
    this.cText = cText;
    this.cTextSecond = cTextSecond;
    this.contactText = contactText;
    this.customerText = customerText;
    this.topIcon = topIcon;
    this.topText = topText;
  }
}
