/*
 * Builds the view binding for the recommend page. The public constructor has mapBindings collect
 * 28 slots from root, using the static table that gives each named view a slot from 1 to 27. The
 * private constructor casts slots 1 to 27 to their widget types and passes them to
 * AbstractSettingsBinding, keeping slot 0 as the RelativeLayout root. With no variables to bind,
 * the dirty flag is the only state: invalidateAll raises it and executeBindings clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.dream.appmarket.R;

public class RecommendPageBinding extends AbstractSettingsBinding {
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts at -1 so hasPendingBindings is true before any bind; it is 1 after invalidateAll and
     * 0 only after executeBindings.
     */
    private long mDirtyFlags = -1L;
    private final RelativeLayout mboundView0;

    static {
        // Slot 0 is reserved for the layout root, so the table starts at 1; its 27 entries plus
        // the root give the 28 passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.root_v, 1);
        sViewsWithIds.put(R.id.left_root_v, 2);
        sViewsWithIds.put(R.id.learning_zone_text_v, 3);
        sViewsWithIds.put(R.id.film_zone_text_v, 4);
        sViewsWithIds.put(R.id.child_zone_text_v, 5);
        sViewsWithIds.put(R.id.center_root_v, 6);
        sViewsWithIds.put(R.id.center_recommend_root_v1, 7);
        sViewsWithIds.put(R.id.center_recommend_text_v1, 8);
        sViewsWithIds.put(R.id.center_recommend_img_v1, 9);
        sViewsWithIds.put(R.id.center_recommend_root_v2, 10);
        sViewsWithIds.put(R.id.center_recommend_text_v2, 11);
        sViewsWithIds.put(R.id.center_recommend_img_v2, 12);
        sViewsWithIds.put(R.id.center_recommend_root_v3, 13);
        sViewsWithIds.put(R.id.center_recommend_text_v3, 14);
        sViewsWithIds.put(R.id.center_recommend_root_v4, 15);
        sViewsWithIds.put(R.id.center_recommend_text_v4, 16);
        sViewsWithIds.put(R.id.right_root_v, 17);
        sViewsWithIds.put(R.id.right_recommend_v1, 18);
        sViewsWithIds.put(R.id.right_recommend_img_v1, 19);
        sViewsWithIds.put(R.id.right_recommend_text_v1, 20);
        sViewsWithIds.put(R.id.right_recommend_v2, 21);
        sViewsWithIds.put(R.id.right_recommend_img_v2, 22);
        sViewsWithIds.put(R.id.right_recommend_text_v2, 23);
        sViewsWithIds.put(R.id.right_recommend_v3, 24);
        sViewsWithIds.put(R.id.right_recommend_img_v3, 25);
        sViewsWithIds.put(R.id.right_recommend_text_v3, 26);
        sViewsWithIds.put(R.id.fragment_container, 27);
    }

    public RecommendPageBinding(DataBindingComponent bindingComponent, View root) {
        // The slot count must cover the highest index in sViewsWithIds, 27, plus one, or
        // mapBindings has no room for fragment_container.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, null, sViewsWithIds));
    }

    private RecommendPageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the widget declared for that id in the layout, because a wrong type
        // fails here with ClassCastException. The argument order follows AbstractSettingsBinding's
        // constructor: the center images in slots 9 and 12 come first, and root_v in slot 1 comes
        // last.
        super(bindingComponent,
                root,
                0,
                (ImageView) bindings[9],
                (ImageView) bindings[12],
                (RelativeLayout) bindings[7],
                (RelativeLayout) bindings[10],
                (RelativeLayout) bindings[13],
                (RelativeLayout) bindings[15],
                (TextView) bindings[8],
                (TextView) bindings[11],
                (TextView) bindings[14],
                (TextView) bindings[16],
                (RelativeLayout) bindings[6],
                (TextView) bindings[5],
                (TextView) bindings[4],
                (FrameLayout) bindings[27],
                (TextView) bindings[3],
                (LinearLayout) bindings[2],
                (ImageView) bindings[19],
                (ImageView) bindings[22],
                (ImageView) bindings[25],
                (TextView) bindings[20],
                (TextView) bindings[23],
                (TextView) bindings[26],
                (LinearLayout) bindings[18],
                (LinearLayout) bindings[21],
                (LinearLayout) bindings[24],
                (LinearLayout) bindings[17],
                (LinearLayout) bindings[1]);
        // The binding's own root is a separate view from root_v in slot 1, which goes to the
        // parent as the last argument.
        mboundView0 = (RelativeLayout) bindings[0];
        mboundView0.setTag(null);
        // setRootTag attaches this binding to root, so DataBindingUtil can later get it back from
        // the view.
        setRootTag(root);

        // Called last because requestRebind needs the fully built binding.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // Nothing is pushed into views, so clearing the flag is all that executing means here.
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
        // The flag is set before the rebind is scheduled, so hasPendingBindings reports true until
        // the scheduled executeBindings runs.
        requestRebind();
    }
}
