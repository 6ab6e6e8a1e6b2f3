/*
 * Supplies one of two objects from get(), chosen by mode. A nonzero mode returns the clear-signal
 * Completable held by a GlobalButtonEvents source. Mode 0 returns the receiver stream filtered to
 * the app broadcast action.
 */
package app.device;

import app.alert2.CommonUtils;
import com.skt.aidev.ainuguservice.receiver.NuguReceiver;

import java.util.Objects;
import io.reactivex.rxjava3.core.Completable;
import javax.inject.Provider;

public final class AppBroadcastProvider implements xh.a_2 {
    public final int mode;
    public final Object source;

    public  AppBroadcastProvider(Object provider, int i) {
        this.mode = i;
        this.source = provider;
    }

    @Override
    public Object get() {
        if (this.mode != 0) {
            Completable signal = ((GlobalButtonEvents) this.source).clearSignal;
            // A missing signal fails here with a NullPointerException instead of handing null
            // onward.
            Objects.requireNonNull(signal, "Cannot return null from a non-@Nullable @Provides method");
            return signal;
        }
        Objects.requireNonNull((CommonUtils) this.source);
        return NuguReceiver.Companion.filterByAction("NUGU_AI_BROADCAST_FROM_APP");
    }
}
