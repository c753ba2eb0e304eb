// Replacement of the AndroidX view-binding runtime, written for the generated binding classes of this app.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
