// Stands in for androidx.databinding.PropertyChangeRegistry of Android data binding's runtime
// (androidx.databinding:databinding-runtime; not served by any registry). CallbackRegistry itself is
// the served one from databinding-common.
package androidx.databinding;

import androidx.annotation.NonNull;

/**
 * Holds the property-changed callbacks of an Observable and calls each one with the sender and the
 * property id when notified.
 */
public class PropertyChangeRegistry
        extends CallbackRegistry<Observable.OnPropertyChangedCallback, Observable, Void> {

    private static final CallbackRegistry.NotifierCallback<Observable.OnPropertyChangedCallback, Observable, Void> NOTIFIER_CALLBACK =
            new CallbackRegistry.NotifierCallback<Observable.OnPropertyChangedCallback, Observable, Void>() {
                @Override
                public void onNotifyCallback(Observable.OnPropertyChangedCallback callback,
                        Observable sender, int arg, Void notUsed) {
                    callback.onPropertyChanged(sender, arg);
                }
            };

    public PropertyChangeRegistry() {
        super(NOTIFIER_CALLBACK);
    }

    /** Tells every callback that property propertyId of observable changed (0: all of them). */
    public void notifyChange(@NonNull Observable observable, int propertyId) {
        notifyCallbacks(observable, propertyId, null);
    }
}
