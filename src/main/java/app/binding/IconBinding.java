/*
 * Base for icon rows that keeps the displayed SearchList.Item for subclasses; the icon ImageView
 * passed to the constructor is not kept in a field.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.skt.aidev.nugustb.nugusdk.display.model.SearchList;

public abstract class IconBinding extends ViewDataBinding {

    @Nullable
    public SearchList.Item item;

    public IconBinding(Object bindingComponent, View view, int localFieldCount, ImageView icon) {
        super(bindingComponent, view, localFieldCount);
    }
}
