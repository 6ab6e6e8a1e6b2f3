// Stands in for androidx.databinding.DataBinderMapper of Android data binding's runtime
// (androidx.databinding:databinding-runtime; not served by any registry). Only the members the app's
// mapper overrides.
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

/**
 * Makes the binding for an inflated layout from its layout id. Each module's mapper knows its own
 * layouts and names the mappers of the libraries it depends on in collectDependencies.
 */
public abstract class DataBinderMapper {

    /** Returns the binding for a layout with a single root view, or null for an unknown layout. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
            int layoutId);

    /** Returns the binding for a merge layout with several root views, or null. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent,
            View[] view, int layoutId);

    /** The mappers of the libraries this module depends on; none unless overridden. */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
