// Stands in for androidx.databinding.library.baseAdapters.DataBinderMapperImpl, the mapper that the
// data binding compiler generates for the binding adapters library
// (androidx.databinding:databinding-adapters; not served by any registry).
package androidx.databinding.library.baseAdapters;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * The binding adapters library ships binding adapters and no layouts, so its mapper makes a binding
 * for no layout id and leaves every layout to the other mappers.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
            int layoutId) {
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
            int layoutId) {
        return null;
    }
}
