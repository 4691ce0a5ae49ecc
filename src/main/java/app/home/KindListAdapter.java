/*
 * Lists Kind entries as single text labels inflated from the kind_item layout. Click, long-press
 * and focus callbacks are attached at bind time only for listeners already set, and each one
 * reports the holder's layout position at the moment the event fires. The selection callback
 * receives the label TextView instead of the whole row.
 */
package app.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dream.appmarket.R;
import com.alrevia.data.serapp.Kind;

import java.util.List;

public class KindListAdapter extends RecyclerView.Adapter<KindListAdapter.KindViewHolder> {
    private List<Kind> kinds;
    private LayoutInflater inflater;
    private OnKindClickListener clickListener;
    private OnKindSelectedListener selectedListener;

    /**
     * The context is used only to create the inflater and is not stored.
     */
    public KindListAdapter(Context context, List<Kind> kinds) {
        this.kinds = kinds;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public KindViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = inflater.inflate(R.layout.kind_item, parent, false);
        return new KindViewHolder(view);
    }

    @Override
    public void onBindViewHolder(KindViewHolder holder, int i) {
        Kind kind = kinds.get(i);
        holder.label.setText(kind.getShowName());

        //点击事件
        if(clickListener != null){
            // The position is read when the click happens, not captured from i, so it reflects the
            // row's current layout position.
            holder.itemView.setOnClickListener(view ->
                    clickListener.onItemClick(holder.itemView, holder.getLayoutPosition()));

            holder.itemView.setOnLongClickListener(view -> {
                clickListener.onItemLongClick(holder.itemView, holder.getLayoutPosition());
                // Returning true consumes the long press, so no click is delivered for it.
                return true;
            });
        }

        if(selectedListener != null){
            // Only gaining focus is reported; losing focus is ignored, and unlike AppListAdapter
            // no background is changed here.
            holder.itemView.setOnFocusChangeListener((view, isFocused) ->{
                if(isFocused){
                    selectedListener.onItemSelected(holder.label, holder.getLayoutPosition());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing on size().
        return kinds == null? 0 : kinds.size();
    }

    public void setOnItemClickListener(OnKindClickListener listener){
        this.clickListener = listener;
    }

    public void setOnItemSelectedListener(OnKindSelectedListener listener){
        this.selectedListener = listener;
    }

    static class KindViewHolder extends RecyclerView.ViewHolder {
        private TextView label;

        public KindViewHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.kind_item);
        }
    }

    public interface OnKindClickListener {
        void onItemClick(View elem, int pos);
        void onItemLongClick(View elem, int pos);
    }

    public interface OnKindSelectedListener {
        void onItemSelected(TextView label, int pos);
    }
}
