// Stand-in for com.tamil.basicutils (not served by any registry): swaps a default Typeface for an asset font.
package com.tamil.basicutils.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import java.lang.reflect.Field;

public class TypefaceUtil {
    public static void overrideFont(Context context, String defaultFontName, String customFontAssetPath) {
        try {
            Typeface custom = Typeface.createFromAsset(context.getAssets(), customFontAssetPath);
            Field field = Typeface.class.getDeclaredField(defaultFontName);
            field.setAccessible(true);
            field.set(null, custom);
        } catch (Exception e) {
            Log.e("TypefaceUtil", "Cannot set " + customFontAssetPath + " as " + defaultFontName, e);
        }
    }
}
