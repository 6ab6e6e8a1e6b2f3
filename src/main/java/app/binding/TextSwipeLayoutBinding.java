/*
 * Abstract binding base for a layout with close, mic and settings icons, title, subtitle and hint
 * texts, a logo and a TextSwipeView. It binds two variables: a CallScreenState view model and a
 * CallConnectFragment handler. Subclasses implement setViewModel and setHandler, and the getters
 * here only return the stored mViewModel and mHandler fields.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import callui.CallConnectFragment;
import callui.CallScreenState;
import com.skt.aidev.nugustb.ui.TextSwipeView;

public abstract class TextSwipeLayoutBinding extends ViewDataBinding {

    public final AppCompatImageView closeIcon;

    public final TextView titleText;

    public final TextView subtitleText;

    public final TextSwipeView swipeView;

    public final ImageView logoView;

    public final TextView hintText;

    public final AppCompatImageView micIcon;

    public final AppCompatImageView settingsIcon;

    public CallConnectFragment mHandler;

    public CallScreenState mViewModel;

    public TextSwipeLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView closeIcon,
            TextView titleText, LinearLayout headerLayout, TextView subtitleText,
            TextSwipeView swipeView, ImageView logoView, TextView hintText,
            ConstraintLayout contentLayout, AppCompatImageView micIcon, AppCompatImageView settingsIcon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeIcon = closeIcon;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.swipeView = swipeView;
        this.logoView = logoView;
        this.hintText = hintText;
        this.micIcon = micIcon;
        this.settingsIcon = settingsIcon;
    }

    public abstract void setViewModel(CallScreenState viewModel);

    /**
     * getViewModel, getViewmodel and getUiState all return the same mViewModel field. A value set
     * through either setter is seen by all three.
     */
    public CallScreenState getViewModel() {
        return mViewModel;
    }

    /** The view model, as the call fragment names it. */
    public CallScreenState getViewmodel() {
        return mViewModel;
    }

    /** The view model, as the mic key step (EventConsumer kind 4) names it. */
    public CallScreenState getUiState() {
        return mViewModel;
    }

    /**
     * Forwards to the abstract setViewModel, so the subclass's binding logic runs whichever
     * spelling the caller uses.
     */
    public void setViewmodel(CallScreenState viewModel) {
        setViewModel(viewModel);
    }

    public CallConnectFragment getHandler() {
        return mHandler;
    }

    public abstract void setHandler(CallConnectFragment handler);


}
