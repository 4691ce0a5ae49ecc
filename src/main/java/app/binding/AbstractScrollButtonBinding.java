/*
 * Holds final references to a Button and a ScrollView; the constructor forwards the binding
 * component, root and local field count to ViewDataBinding and then stores both views.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractScrollButtonBinding extends ViewDataBinding {
  @NonNull
  public final Button button;

  @NonNull
  public final ScrollView scrollView;

  protected AbstractScrollButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button button, ScrollView scrollView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.scrollView = scrollView;
  }
}
