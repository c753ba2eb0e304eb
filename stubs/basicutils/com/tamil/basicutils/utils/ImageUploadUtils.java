// Stand-in for com.tamil.basicutils (not served by any registry): image-pick intent and its result.
package com.tamil.basicutils.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class ImageUploadUtils {
    public static Intent getPickImageChooserIntent(Activity activity, String title, boolean includeCamera) {
        return Intent.createChooser(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE), title);
    }

    public static Uri getPickImageResultUri(Activity activity, Intent data) { return data == null ? null : data.getData(); }
}
