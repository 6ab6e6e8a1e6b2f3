package app.display

import android.text.Spanned
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.skt.aidev.nugustb.ui.widget.UtteranceLayout

// LiveData.setValue under its shrunk name (j), for the view model's values the list update writes.
// The view model exposes them as LiveData over its MutableLiveData; the update runs on the main
// thread, so the value is set at once.

/** Sets a title or subtitle parsed from HTML on a plain-text LiveData: its text, or null. */
@JvmName("jSpanned")
fun LiveData<String>.j(value: Spanned?) {
    (this as MutableLiveData<String>).value = value?.toString()
}

/** Sets the utterance guides; a guide without text is left out. */
@JvmName("jUtterances")
fun LiveData<List<Pair<UtteranceLayout.UtteranceType, String>>>.j(value: List<Pair<UtteranceLayout.UtteranceType, String?>>) {
    (this as MutableLiveData<List<Pair<UtteranceLayout.UtteranceType, String>>>).value =
        value.mapNotNull { (type, text) -> text?.let { type to it } }
}
