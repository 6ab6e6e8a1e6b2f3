/*
 * Common base that holds the SearchList.Item a subclass such as HeaderBinding binds, with no views
 * of its own.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.skt.aidev.nugustb.nugusdk.display.model.SearchList;

public abstract class ItemBindingBase extends ViewDataBinding {

    public SearchList.Item item;

    public ItemBindingBase(Object bindingComponent, View view, int localFieldCount) {
        super(bindingComponent, view, localFieldCount);
    }
}
