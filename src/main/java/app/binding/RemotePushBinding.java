/*
 * Builds the view binding for the remote-push layout, which exposes no child views. mapBindings
 * gets one slot for the RelativeLayout root and no id table. As in the other bindings, the only
 * state is a dirty flag: invalidateAll sets it and schedules a rebind, and executeBindings clears
 * it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;

public class RemotePushBinding extends RemotePushBindingBase {
    private static final SparseIntArray sViewsWithIds;
    private final RelativeLayout mboundView0;
    private long mDirtyFlags = -1L;

    public RemotePushBinding(DataBindingComponent bindingComponent, View root) {
        // One slot is enough because only index 0, the root, is filled when no ids are mapped.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, sViewsWithIds));
    }

    private RemotePushBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        mboundView0 = (RelativeLayout) bindings[0];
        mboundView0.setTag(null);
        setRootTag(root);

        // Marks the new binding dirty and requests a rebind so its first execute pass is
        // scheduled.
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
        // Null because no child view needs a named field; mapBindings then collects only the root.
        sViewsWithIds = null;
    }
}
