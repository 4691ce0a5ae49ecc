/*
 * Holds the three views of a kind-list row that KindListBinding pulls from its slots, so callers
 * can reach them as final public fields.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class KindListBindingBase extends ViewDataBinding {
    public final RecyclerView appListView;
    public final ImageView dotImage;
    public final TextView kindNameText;

    protected KindListBindingBase(final Object bindingComponent,
                                  final View view,
                                  final int localFieldCount,
                                  final RecyclerView appListView,
                                  final ImageView dotImage,
                                  final TextView kindNameText) {
        // The localFieldCount given here is 0 in KindListBinding, so no observable fields are
        // tracked for this layout.
        super(bindingComponent, view, localFieldCount);
        this.appListView = appListView;
        this.dotImage = dotImage;
        this.kindNameText = kindNameText;
    }
}
