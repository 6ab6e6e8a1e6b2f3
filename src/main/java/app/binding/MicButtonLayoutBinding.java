/*
 * Abstract binding base that exposes the title text, subtitle text and action button of its layout
 * as final fields, plus a slot for an OtpViewModel. The constructor hands the binding component,
 * root and local field count to ViewDataBinding before storing the views.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import app.otp.OtpViewModel;
import com.skt.aidev.nugustb.ui.widget.BTvButton;
import com.skt.aidev.nugustb.ui.widget.LetterSpacingTextView;

public abstract class MicButtonLayoutBinding extends ViewDataBinding {

    public final LetterSpacingTextView titleText;

    public final AppCompatTextView subtitleText;

    public final BTvButton actionButton;

    public OtpViewModel mContentViewModel;

    public MicButtonLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, LetterSpacingTextView titleText,
            AppCompatTextView subtitleText, BTvButton actionButton,
            AppCompatTextView textSpeech) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.actionButton = actionButton;
    }

}
