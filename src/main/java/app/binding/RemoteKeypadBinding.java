/*
 * Abstract binding base for a keypad layout of nine buttons. Its constructor passes the binding
 * component, root view and local field count to ViewDataBinding.
 */
package app.binding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

public abstract class RemoteKeypadBinding extends ViewDataBinding {
    public RemoteKeypadBinding(Object _bindingComponent, View _root, int _localFieldCount, Button back,
            Button down, Button ff, Button left, Button mic, Button out, Button right,
            Button select, Button up) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
