// Stand-in for appcompat's ContextThemeWrapper (androidx.appcompat, which the app doesn't use): Glide names it in
// DrawableDecoderCompat, and the JVM's verifier, unlike Android's, must load it before Glide can load a placeholder;
// Glide then finds no AppCompatResources and falls back to the plain resources.
package androidx.appcompat.view;

import android.content.Context;
import android.content.res.Resources;

public class ContextThemeWrapper extends android.view.ContextThemeWrapper {
    public ContextThemeWrapper(Context base, Resources.Theme theme) {
        super(base, theme);
    }
}
