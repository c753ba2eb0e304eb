// Stand-in for com.tamil.basicutils (not served by any registry): tints icons with the app's primary colours.
package com.tamil.basicutils.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

public class IconUtils {
    private static final IconUtils INSTANCE = new IconUtils();

    public static IconUtils getInstance() { return INSTANCE; }

    public Drawable convertIconsToPrimary(Context context, int drawableRes) { return tint(context, drawableRes, "colorPrimary", 0xFF3F51B5); }

    public Drawable convertIconsToPrimaryDark(Context context, int drawableRes) { return tint(context, drawableRes, "colorPrimaryDark", 0xFF303F9F); }

    private Drawable tint(Context context, int drawableRes, String colorName, int fallback) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        if (drawable == null) return null;
        drawable = DrawableCompat.wrap(drawable.mutate());
        int id = context.getResources().getIdentifier(colorName, "color", context.getPackageName());
        DrawableCompat.setTint(drawable, id != 0 ? ContextCompat.getColor(context, id) : fallback);
        return drawable;
    }
}
