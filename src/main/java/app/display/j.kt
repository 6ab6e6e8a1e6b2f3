package app.display

import androidx.lifecycle.MutableLiveData

/** MutableLiveData.setValue under the short name the search list's tasks call (they run on the main thread). */
fun <T> MutableLiveData<T>.j(value: T?) {
    this.value = value
}
