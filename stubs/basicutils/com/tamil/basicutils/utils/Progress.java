// Stand-in for com.tamil.basicutils (not served by any registry): one shared progress dialog.
package com.tamil.basicutils.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class Progress {
    private static final Progress INSTANCE = new Progress();
    private Dialog dialog;

    public static Progress getInstance() { return INSTANCE; }

    public void show(Context context, String message) { show(context, message, true); }

    public void show(Context context, String message, boolean cancelable) {
        hide();
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) return;
        LinearLayout content = new LinearLayout(context);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        content.setPadding(pad, pad, pad, pad);
        content.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(message);
        text.setPadding(pad, 0, 0, 0);
        content.addView(text);
        Dialog d = new Dialog(context);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(content);
        d.setCancelable(cancelable);
        try {
            d.show();
            dialog = d;
        } catch (RuntimeException e) {
            // the window is gone (activity finished): nothing to show
        }
    }

    public boolean isShowing() { return dialog != null && dialog.isShowing(); }

    public void hide() {
        Dialog d = dialog;
        dialog = null;
        if (d == null || !d.isShowing()) return;
        try {
            d.dismiss();
        } catch (RuntimeException e) {
            // its activity is already gone
        }
    }

    public void dismiss() { hide(); }
}
