/*
 * Abstract parent of SharingCodeBinding that adds no fields and forwards its constructor arguments
 * to ViewDataBinding.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class SharingCodeBindingBase extends ViewDataBinding {
    protected SharingCodeBindingBase(final Object bindingComponent, final View view, final int localFieldCount) {
        super(bindingComponent, view, localFieldCount);
    }
}
