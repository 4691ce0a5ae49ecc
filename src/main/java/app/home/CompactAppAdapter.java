/*
 * Shows a list of SimpleApp entries as title-and-image rows and loads each image with Glide,
 * center-cropped, with the launcher icon as placeholder and error image. One shared click listener
 * finds the tapped row's position through the RecyclerView given to the constructor and reports
 * that app's package name. The item count is fixed when the adapter is built, and release drops
 * every reference the adapter holds.
 */
package app.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dream.appmarket.R;
import com.alrevia.data.serapp.SimpleApp;

import java.util.List;

public class CompactAppAdapter extends RecyclerView.Adapter<CompactAppAdapter.CompactViewHolder> {
    private List<SimpleApp> apps;
    /**
     * Computed once from the list size, with null giving 0, so later additions or removals in the
     * list do not change what getItemCount reports.
     */
    private int itemCount;

    private Context context;
    private RequestOptions requestOptions;
    private OnCompactClickListener clickListener;
    private RecyclerView recyclerView;
    /**
     * A single instance serves all rows; it maps the clicked view back to a position with
     * getChildAdapterPosition, so recyclerView, apps and clickListener must all be non-null when a
     * click arrives.
     */
    private View.OnClickListener internalClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            clickListener.onItemClick(apps.get(recyclerView.getChildAdapterPosition(v)).getPackageName());
        }
    };

    public CompactAppAdapter(RecyclerView recyclerView, Context context, List<SimpleApp> apps) {
        this.recyclerView = recyclerView;
        this.context = context;
        this.apps = apps;
        this.itemCount = apps == null ? 0 : apps.size();
        requestOptions = new RequestOptions()
                .centerCrop()
                .placeholder(R.mipmap.ic_launcher)
                .error(R.mipmap.ic_launcher);
    }

    @Override
    public CompactViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.re_app_item, parent, false);
        return new CompactViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CompactViewHolder holder, int i) {
        SimpleApp app = apps.get(i);
        holder.title.setText(app.getShowName());
        // The img string goes to Glide as is, with no host prefixing.
        Glide.with(context).load(app.getImg()).apply(requestOptions).into(holder.image);

        //点击事件
        if (this.clickListener != null) {
            // This is attached only if a listener was set before this row was bound.
            holder.itemView.setOnClickListener(internalClickListener);
        }
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    public void setOnItemClickListener(OnCompactClickListener listener) {
        this.clickListener = listener;
    }

    // Clears the references held by the adapter
    public void release() {
        // Nothing sets these fields again, so release should come only once the RecyclerView no
        // longer binds rows or delivers clicks through this adapter.
        this.recyclerView = null;
        this.apps = null;
        this.context = null;
        this.internalClickListener = null;
        this.clickListener = null;
    }

    static class CompactViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private ImageView image;

        public CompactViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.re_app_text);
            image = itemView.findViewById(R.id.re_app_img);
        }
    }

    public interface OnCompactClickListener {
        void onItemClick(String packageName);
    }
}
