package app.observable

import androidx.databinding.Observable

/**
 * A data binding Observable whose owner announces its own property changes: the bindings watch it
 * through add/removeOnPropertyChangedCallback, and the bindable properties call notifyChange with
 * the id of the property that changed (0 for all of them).
 */
interface Bindable : Observable {

    /** Tells every registered callback that the property with this id changed. */
    fun notifyChange(id: Int)
}
