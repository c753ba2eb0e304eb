// Stand-in for com.tamil.basicutils (not served by any registry): the library's TabLayout subclass.
package com.tamil.basicutils.widgets;

import android.content.Context;
import android.util.AttributeSet;
import com.google.android.material.tabs.TabLayout;

public class CustomTabLayout extends TabLayout {
    public CustomTabLayout(Context context, AttributeSet attrs) { super(context, attrs); }
}
