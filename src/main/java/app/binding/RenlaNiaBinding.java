/*
 * Abstract binding base for a layout holding the renlaNiaView chrome view, a wrapper view, an
 * icon, a title text and an utterance layout, each exposed as a final field. It also keeps a slot
 * for a VoiceChromeViewModel.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.skt.aidev.nugustb.ui.voicechrome.VoiceChromeViewModel;
import com.skt.aidev.nugustb.ui.voicechrome.VoiceChromeWrapperView;
import com.skt.aidev.nugustb.ui.widget.UtteranceLayout;
import com.skt.nugu.sdk.platform.android.ux.widget.NuguVoiceChromeView;

public abstract class RenlaNiaBinding extends ViewDataBinding {

    public final TextView titleText;

    public final VoiceChromeWrapperView wrapperView;

    public final ImageView iconView;

    public final UtteranceLayout utteranceLayout;

    public final NuguVoiceChromeView renlaNiaView;

    public VoiceChromeViewModel mViewModel;

    public RenlaNiaBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView titleText,
            ConstraintLayout contentLayout, VoiceChromeWrapperView wrapperView,
            ImageView iconView, UtteranceLayout utteranceLayout,
            ConstraintLayout chromeLayout, NuguVoiceChromeView renlaNiaView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.wrapperView = wrapperView;
        this.iconView = iconView;
        this.utteranceLayout = utteranceLayout;
        this.renlaNiaView = renlaNiaView;
    }

    /**
     * Each concrete binding decides how a new view model is stored and applied to the views.
     */
    public abstract void setViewModel(VoiceChromeViewModel viewModel);


}
