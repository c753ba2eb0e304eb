// Replacement of the AndroidX data-binding runtime, written for the generated classes of this app.
package androidx.databinding;

import android.view.View;

import java.util.List;

public abstract class DataBinderMapper {
    public abstract ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId);

    public abstract ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId);

    public abstract int getLayoutId(String tag);

    public abstract String convertBrIdToString(int id);

    /**
     * This method is abstract here, whereas AndroidX gives it a default that returns an empty
     * list.
     */
    public abstract List<DataBinderMapper> collectDependencies();
}
