/*
 * Builds the view binding for the settings screen. The public constructor has mapBindings fill six
 * slots, using the static table that maps five ids to slots 1 to 5. The private constructor gives
 * those five views to SettingsBindingBase in its parameter order (4, 2, 5, 3, 1) and keeps slot 0,
 * a LinearLayout, as the root. No variables are bound, so execution only resets the dirty flag set
 * by invalidateAll.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;

import com.dream.appmarket.R;

public class SettingsBinding extends SettingsBindingBase {
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout mboundView0;
    /**
     * -1 until the constructor's invalidateAll makes it 1; executeBindings alone sets it to 0.
     */
    private long mDirtyFlags = -1L;

    public SettingsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private SettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent,
                root,
                0,
                (LinearLayout) bindings[4],
                (LinearLayout) bindings[2],
                (FrameLayout) bindings[5],
                (LinearLayout) bindings[3],
                (LinearLayout) bindings[1]);
        // Slot 0 is the layout root and differs from root_v, which sits in slot 1 and becomes the
        // base class's rootView field.
        mboundView0 = (LinearLayout) bindings[0];
        mboundView0.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    static {
        // Every index here must be below the slot count of 6 passed to mapBindings, and each must
        // match the slot the private constructor reads for that view.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.root_v, 1);
        sViewsWithIds.put(R.id.apk_root_v, 2);
        sViewsWithIds.put(R.id.lang_set_root_v, 3);
        sViewsWithIds.put(R.id.about_us_root_v, 4);
        sViewsWithIds.put(R.id.fragment_container, 5);
    }
}
