/*
 * Builds the view binding for a kind-list row. The public constructor has mapBindings fill four
 * slots from root using the id table in the static block. The private constructor gives slots 1 to
 * 3 to KindListBindingBase and keeps slot 0 as the RelativeLayout root. No variables are bound, so
 * executeBindings only clears the flag that invalidateAll sets.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.dream.appmarket.R;

public class KindListBinding extends KindListBindingBase {
    private static final SparseIntArray sViewsWithIds;
    private final RelativeLayout mboundView0;
    /**
     * Starts at -1 so a rebind counts as pending from the start; invalidateAll sets it to 1 and
     * only executeBindings sets it back to 0.
     */
    private long mDirtyFlags = -1L;

    public KindListBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private KindListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views are passed in the base constructor's order, not slot order: slot 3 is the list, 1
        // the dot image and 2 the name text.
        super(bindingComponent,
                root,
                0,
                (RecyclerView) bindings[3],
                (ImageView) bindings[1],
                (TextView) bindings[2]);
        mboundView0 = (RelativeLayout) bindings[0];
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
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.dot_img, 1);
        sViewsWithIds.put(R.id.kind_name, 2);
        sViewsWithIds.put(R.id.app_list_rv, 3);
    }
}
