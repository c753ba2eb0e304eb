// Stand-in for com.tamil.basicutils (not served by any registry): a row of toggle buttons with one checked.
package com.tamil.basicutils.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

public class ToggleSwitch extends LinearLayout {
    public interface OnToggleSwitchChangeListener {
        void onToggleSwitchChangeListener(int position, boolean isChecked);
    }

    private OnToggleSwitchChangeListener listener;
    private int checked = -1;

    public ToggleSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.entries});
        CharSequence[] labels = a.getTextArray(0);
        a.recycle();
        if (labels == null || labels.length == 0) labels = new CharSequence[]{"Take away", "Home delivery"};
        for (int i = 0; i < labels.length; i++) {
            ToggleButton button = new ToggleButton(context);
            button.setTextOn(labels[i]);
            button.setTextOff(labels[i]);
            button.setChecked(false);
            final int position = i;
            button.setOnClickListener(v -> {
                boolean changed = position != checked;
                setCheckedTogglePosition(position, true);
                if (changed && listener != null) listener.onToggleSwitchChangeListener(position, true);
            });
            addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    public void setCheckedTogglePosition(int position) { setCheckedTogglePosition(position, true); }

    public void setCheckedTogglePosition(int position, boolean isChecked) {
        for (int i = 0; i < getChildCount(); i++) {
            ToggleButton button = (ToggleButton) getChildAt(i);
            if (i == position) button.setChecked(isChecked);
            else if (isChecked) button.setChecked(false);
        }
        if (isChecked) checked = position;
        else if (checked == position) checked = -1;
    }

    public void setOnToggleSwitchChangeListener(OnToggleSwitchChangeListener listener) { this.listener = listener; }
}
