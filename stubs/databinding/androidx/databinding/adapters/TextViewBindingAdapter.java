// Replacement of the AndroidX data-binding runtime, written for the generated classes of this app.
package androidx.databinding.adapters;

import android.text.TextUtils;
import android.widget.TextView;

public class TextViewBindingAdapter {
    /** Sets the text only when it differs, so a rebind doesn't move the cursor of a field being typed into. */
    public static void setText(TextView view, CharSequence text) {
        CharSequence old = view.getText();
        // Unlike AndroidX, text with equal characters but different spans is not set again.
        if (text == null ? old == null || old.length() == 0 : TextUtils.equals(text, old)) return;
        view.setText(text);
    }
}
