/*
 * Gives every image load in the app one shared set of Glide request options. Both entry points
 * apply the same options, so a change to the options changes every caller's crop and fallback
 * image.
 */
package app.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dream.appmarket.R;

/** Glide loads with centre crop and the launcher icon as placeholder and error image. */
public class ImageLoader {
    /**
     * This field is public and not final, so replacing it changes every later load made by both
     * methods.
     */
    public static RequestOptions options = new RequestOptions()
            .centerCrop()
            .placeholder(R.mipmap.ic_launcher)
            .error(R.mipmap.ic_launcher);

    public static void load(Context ctx, String url, ImageView iv) {
        Glide.with(ctx).load(url).apply(options).into(iv);
    }

    /**
     * Runs a drawable that is already in memory through the same crop and placeholder path as a
     * URL.
     */
    public static void loadDrawable(Context ctx, Drawable drawable, ImageView iv) {
        Glide.with(ctx).load(drawable).apply(options).into(iv);
    }
}
