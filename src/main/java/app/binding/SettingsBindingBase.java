/*
 * Holds the settings screen's views as final public fields, filled once by SettingsBinding from
 * its mapped slots. Callers reach the about, apk, language sections and the fragment container
 * through these fields without looking them up again.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

public abstract class SettingsBindingBase extends ViewDataBinding {
    public final LinearLayout aboutUsRoot;
    public final LinearLayout apkRoot;
    public final FrameLayout fragmentContainer;
    public final LinearLayout langSetRoot;
    /**
     * This is the view with id root_v, not the binding's own root; that root is kept privately by
     * SettingsBinding.
     */
    public final LinearLayout rootView;

    protected SettingsBindingBase(final Object bindingComponent,
                                  final View view,
                                  final int localFieldCount,
                                  final LinearLayout aboutUsRoot,
                                  final LinearLayout apkRoot,
                                  final FrameLayout fragmentContainer,
                                  final LinearLayout langSetRoot,
                                  final LinearLayout rootView) {
        // The views are stored after the parent constructor runs, so they are set before any
        // subclass code can use them.
        super(bindingComponent, view, localFieldCount);
        this.aboutUsRoot = aboutUsRoot;
        this.apkRoot = apkRoot;
        this.fragmentContainer = fragmentContainer;
        this.langSetRoot = langSetRoot;
        this.rootView = rootView;
    }
}
