/*
 * Binds a list of SimpleApp entries into RecyclerView rows that show a name, an icon, a star
 * rating, a status tag and a focus mark. Relative icon paths are joined to the current data host
 * before the image loader gets them. onBindViewHolder attaches click, long-press, focus and key
 * listeners to a row only when the matching listener field is already set, so the setters must be
 * called before rows are bound to take effect. Every callback reads the holder's layout position
 * when the event fires, not the index it was bound with.
 */
package app.home;

import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dream.appmarket.R;
import com.alrevia.data.serapp.SimpleApp;
import com.alrevia.utils.AppMain;
import com.alrevia.widgets.StarBarView;
import com.linklib.utils.HostUtil;
import com.linklib.utils.MLog;

import java.util.List;

import app.image.ImageLoader;

public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.AppViewHolder> {
    private static final String TAG = "AppListAdapter";
    /**
     * Kept by reference exactly as passed; getItemCount treats null as empty, but binding and the
     * click handler index into it directly.
     */
    private List<SimpleApp> apps;
    private LayoutInflater inflater;
    /**
     * Loaded once here and shared by every row's focus mark, so focus changes swap drawables
     * without reloading resources.
     */
    private Drawable focusDrawable;
    private Drawable noFocusDrawable;
    private boolean pending;

    private OnItemClickListener itemClickListener;
    private OnItemSelectedListener itemSelectedListener;
    private OnItemKeyListener itemKeyListener;

    /**
     * Context and resources come from AppMain, so no Context parameter is needed to build the
     * inflater or load the two focus drawables.
     */
    public AppListAdapter(List<SimpleApp> apps) {
        this.apps = apps;
        inflater = LayoutInflater.from(AppMain.ctx());
        focusDrawable = AppMain.res().getDrawable(R.drawable.liebiao_focus2);
        noFocusDrawable = AppMain.res().getDrawable(R.drawable.liebiao_nofocus2);
        pending = false;
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = inflater.inflate(R.layout.app_item, parent, false);
        return new AppViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AppViewHolder holder, int i) {
        SimpleApp app = apps.get(i);
        holder.title.setText(app.getShowName());

        //图片
        String img = app.getImg();
        if (!img.startsWith("http://") && !img.startsWith("https://")) {
            String host = HostUtil.Ins().getCurDataHost();

            // Checking for a leading slash picks the format that avoids a doubled or missing slash
            // between host and path.
            if (img.startsWith("/")) {
                img = String.format("%s%s", host, img);
            } else {
                img = String.format("%s/%s", host, img);
            }

        }
        MLog.d(TAG, "imgUrl = " + img);
        ImageLoader.load(AppMain.ctx(), img, holder.icon);

        //星级
        holder.ratingBar.setStarRating(app.getStar());

        //应用状态标识
        switch (app.getStatus()) {
            // UPDATE and INSTALL set a tag drawable, while UNINSTALL clears the background so a
            // recycled row shows no tag.
            case UPDATE:
                holder.flagIcon.setBackground(
                        AppMain.res().getDrawable(R.drawable.essentials_tag_update));
                break;
            case INSTALL:
                holder.flagIcon.setBackground(
                        AppMain.res().getDrawable(R.drawable.essentials_tag_install));
                break;
            case UNINSTALL:
                holder.flagIcon.setBackground(null);
                break;
            default:
                break;
        }


        //点击或长按事件
        if (itemClickListener != null) {
            // The package name is looked up at click time from the holder's current layout
            // position rather than the bound index i.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(apps.get(holder.getLayoutPosition()).getPackageName());
                }
            });

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    itemClickListener.onItemLongClick(holder.itemView, holder.getLayoutPosition());
                    // Returning true consumes the long press, so Android does not also fire the
                    // click listener for the same touch.
                    return true;
                }
            });
        }

        if (itemSelectedListener != null) {
            // The focus mark is swapped only while a selection listener is set; the callback fires
            // only on gaining focus, and losing focus just restores the unfocused drawable.
            holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        holder.focusMark.setBackground(focusDrawable);
                        itemSelectedListener.onItemSelected(holder.itemView, holder.getLayoutPosition());
                    } else {
                        holder.focusMark.setBackground(noFocusDrawable);
                    }
                }
            });
        }

        //键监听
        if (itemKeyListener != null) {
            holder.itemView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                    // Key-up events are ignored, so onItemKey fires on the press (and its repeats)
                    // rather than twice per key.
                    if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
                        return false;
                    }
                    itemKeyListener.onItemKey(view, holder.getLayoutPosition(), keyCode);
                    // Returning false leaves the event unconsumed, so the view's normal key
                    // handling, such as focus movement, still runs after the callback.
                    return false;
                }

            });

        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero items, so RecyclerView never calls onBindViewHolder for it.
        return apps == null ? 0 : apps.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        itemSelectedListener = listener;
    }

    public void setOnKeyListener(OnItemKeyListener listener) {
        itemKeyListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(String packageName);

        void onItemLongClick(View elemView, int pos);
    }

    public interface OnItemSelectedListener {
        void onItemSelected(View elemView, int pos);
    }

    public interface OnItemKeyListener {
        public void onItemKey(View view, int pos, int keyCode);
    }

    /**
     * Subviews are looked up once per inflated row and reused on every rebind.
     */
    static class AppViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private StarBarView ratingBar;
        private ImageView icon;
        private ImageView flagIcon;
        private ImageView focusMark;

        public AppViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.app_title_v);
            ratingBar = itemView.findViewById(R.id.app_star_v);
            icon = itemView.findViewById(R.id.app_icon_v);
            focusMark = itemView.findViewById(R.id.select_focus_v);
            flagIcon = itemView.findViewById(R.id.app_flag_v);
        }
    }
}
