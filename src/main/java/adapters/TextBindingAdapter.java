package adapters;

import android.widget.TextView;
import androidx.databinding.adapters.TextViewBindingAdapter;

/** The data-binding text setter ({@link TextViewBindingAdapter}) under the name that the bindings call. */
public final class TextBindingAdapter {
    private TextBindingAdapter() {
    }

    public static void setText(TextView view, CharSequence text) {
        TextViewBindingAdapter.setText(view, text);
    }
}
