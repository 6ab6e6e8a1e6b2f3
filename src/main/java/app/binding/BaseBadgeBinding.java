/*
 * Abstract ViewDataBinding that holds a badge object and two nullable Boolean flags as public
 * fields, forwarding its constructor arguments unchanged.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.skt.aidev.nugustb.nugusdk.display.model.BadgeObject;

public abstract class BaseBadgeBinding extends ViewDataBinding {

    public BadgeObject badge;
    public Boolean visibleFlag;
    public Boolean selectedFlag;
    public BaseBadgeBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
