/*
 * Holds the button, page number, subtitle and title views of a list row, plus the SearchList.Item
 * shown in that row, for subclasses that fill these views. The inner size view passed to the
 * constructor is not stored.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.skt.aidev.nugustb.nugusdk.display.model.SearchList;

public abstract class ButtonBinding extends ViewDataBinding {

    @NonNull
    public final Button actionButton;
    @NonNull
    public final TextView pageNumberText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView titleText;

    @Nullable
    public SearchList.Item item;

    public ButtonBinding(Object bindingComponent, View view, int localFieldCount, Button actionButton, View innerSizeView, TextView pageNumberText, TextView subtitleText, TextView titleText) {
        super(bindingComponent, view, localFieldCount);
        this.actionButton = actionButton;
        this.pageNumberText = pageNumberText;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }
}
