package app.lanledex.callbacks

import androidx.lifecycle.MutableLiveData

/** The shrunk build's name for [MutableLiveData.postValue], which the alert callbacks post their toasts with. */
fun <T> MutableLiveData<T>.k(value: T) = postValue(value)
