package app.lanledex.callbacks

import app.device.session.SessionController
import io.reactivex.rxjava3.disposables.CompositeDisposable

/** The session's subscriptions, under the name the init task adds its own to. */
val SessionController.compositeDisposable: CompositeDisposable get() = disposables
