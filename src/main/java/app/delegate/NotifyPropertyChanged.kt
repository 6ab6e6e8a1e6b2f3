package app.delegate

import app.observable.BindableViewModel

/** Notifies the model's callbacks that property [id] changed. */
internal fun BindableViewModel.notifyPropertyChanged(id: Int) = notifyChange(id)
