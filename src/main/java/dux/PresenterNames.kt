package dux

import app.clientmanager.NuguClient
import io.reactivex.rxjava3.kotlin.subscribeBy
import timber.log.Timber

// Names the template presenter calls, declared over the members that do the work.

/** Sends [text] as a text request (the request goes out on subscription). */
fun NuguClient.sendText(text: String) {
    requestTextInput(text, null, null).subscribeBy(onError = { Timber.w(it, "[sendText] failed") })
}

/** Stops the speech and the dialog. */
fun NuguClient.stopDialog() = cancelDialog()

/** The page asked to close: the fragment clears its template. */
fun DuxFragmentInterface.close() = clearDux()

/** The page asked to be shown: the fragment is told it is shown. */
fun DuxFragmentInterface.open() = onShow()
