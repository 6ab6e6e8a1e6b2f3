// Stands in for androidx.databinding.ObservableField of Android data binding's runtime
// (androidx.databinding:databinding-runtime; not served by any registry). Only the members the app
// calls: the constructors, get and set.
package androidx.databinding;

import androidx.annotation.Nullable;

/**
 * A single observable value: set notifies the callbacks (property id 0) when the value changes, so
 * a binding that registered the field rebinds.
 */
public class ObservableField<T> extends BaseObservable {

    private T mValue;

    public ObservableField() {
    }

    public ObservableField(T value) {
        mValue = value;
    }

    @Nullable
    public T get() {
        return mValue;
    }

    /** Stores value and notifies the callbacks when it is a different instance. */
    public void set(T value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }
}
