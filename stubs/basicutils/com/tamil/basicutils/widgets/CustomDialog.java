// Stand-in for com.tamil.basicutils (not served by any registry): shows a titled dialog over a layout.
package com.tamil.basicutils.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.view.Window;

public class CustomDialog {
    private static final CustomDialog INSTANCE = new CustomDialog();

    public static CustomDialog getInstance() { return INSTANCE; }

    public Dialog createDialog(Context context, String title, int layoutRes) {
        Dialog dialog = new Dialog(context);
        if (title == null || title.isEmpty()) dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        else dialog.setTitle(title);
        dialog.setContentView(layoutRes);
        Window window = dialog.getWindow();
        if (window != null) window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
        return dialog;
    }
}
