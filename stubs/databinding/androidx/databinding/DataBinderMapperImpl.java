// Replacement of the AndroidX data-binding runtime, written for the generated classes of this app.
package androidx.databinding;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** The app-level mapper: asks the app's mapper and, through collectDependencies, every mapper it names. */
public class DataBinderMapperImpl extends DataBinderMapper {
    private final List<DataBinderMapper> mMappers = new ArrayList<>();

    public DataBinderMapperImpl() {
        add(new garlarex.com.pos_print.DataBinderMapperImpl());
    }

    private void add(DataBinderMapper mapper) {
        for (DataBinderMapper m : mMappers) {
            if (m.getClass() == mapper.getClass()) return;
        }
        mMappers.add(mapper);
        for (DataBinderMapper dependency : mapper.collectDependencies()) add(dependency);
    }

    /**
     * Gives null as soon as no listed mapper knows the layout, whereas AndroidX's merged mapper
     * then tries to load feature-module mappers by class name and asks again.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        for (DataBinderMapper m : mMappers) {
            ViewDataBinding binding = m.getDataBinder(component, view, layoutId);
            if (binding != null) return binding;
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        for (DataBinderMapper m : mMappers) {
            ViewDataBinding binding = m.getDataBinder(component, views, layoutId);
            if (binding != null) return binding;
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        for (DataBinderMapper m : mMappers) {
            int id = m.getLayoutId(tag);
            if (id != 0) return id;
        }
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        for (DataBinderMapper m : mMappers) {
            String name = m.convertBrIdToString(id);
            if (name != null) return name;
        }
        return null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        return mMappers;
    }
}
