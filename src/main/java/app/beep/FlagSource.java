/*
 * Exposes a stream of boolean values that callers obtain through getFlow.
 */
package app.beep;

import io.reactivex.rxjava3.core.Observable;

public interface FlagSource {
    Observable<Boolean> getFlow();
}
