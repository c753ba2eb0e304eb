// Stand-in for com.tamil.basicutils (not served by any registry): picked-image copy/scale and image display.
package com.tamil.basicutils.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;
import android.widget.ImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ImageUtils {
    private static final ImageUtils INSTANCE = new ImageUtils();
    private static final int MAX_SIDE = 1024;

    public static ImageUtils getInstance() { return INSTANCE; }

    public String compressImage(String uriString, Context context) {
        try {
            Uri uri = Uri.parse(uriString);
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = open(uri, context)) { BitmapFactory.decodeStream(in, null, bounds); }
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inSampleSize = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / (opts.inSampleSize * 2) >= MAX_SIDE) opts.inSampleSize *= 2;
            Bitmap bitmap;
            try (InputStream in = open(uri, context)) { bitmap = BitmapFactory.decodeStream(in, null, opts); }
            if (bitmap == null) return null;
            float scale = Math.min(1f, (float) MAX_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
            if (scale < 1f) {
                bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
            }
            File out = new File(context.getFilesDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
            try (OutputStream os = new FileOutputStream(out)) {
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os)) return null;
            }
            return out.getAbsolutePath();
        } catch (IOException | RuntimeException e) {
            Log.e("ImageUtils", "compressImage " + uriString, e);
            return null;
        }
    }

    private InputStream open(Uri uri, Context context) throws IOException {
        if (uri.getScheme() == null || "file".equals(uri.getScheme())) return new FileInputStream(uri.getPath());
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) throw new IOException("no stream for " + uri);
        return in;
    }

    public void setImageFromLocal(String path, ImageView imageView, Context context) {
        Bitmap bitmap = path == null ? null : BitmapFactory.decodeFile(path);
        if (bitmap != null) imageView.setImageBitmap(bitmap);
    }

    public void setImageFromUrl(String url, ImageView imageView, Context context) {
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited()) loader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        loader.displayImage(url, imageView);
    }
}
