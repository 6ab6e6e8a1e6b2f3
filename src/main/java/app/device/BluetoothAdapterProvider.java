/*
 * Supplies one of three objects from get(), chosen by mode. Mode 0 yields the default Bluetooth
 * adapter or null, mode 1 the receiver stream filtered to the system broadcast action, and any
 * other mode the global button Intent stream of a GlobalButtonEvents source. The source's type
 * must match the mode, because get() and getIntent() cast it without checking.
 */
package app.device;

import timber.log.Timber;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

import app.alert2.CommonUtils;
import com.skt.aidev.ainuguservice.receiver.NuguReceiver;

import java.util.Objects;

import kotlin.Result;
import kotlin.ResultKt;
import io.reactivex.rxjava3.core.Observable;
import javax.inject.Provider;

public final class BluetoothAdapterProvider implements xh.a_2 {
    public final int mode;
    public final Object source;

    public  BluetoothAdapterProvider(Object provider, int i) {
        this.mode = i;
        this.source = provider;
    }

    public static Observable systemBroadcast(CommonUtils provider) {
        Objects.requireNonNull(provider);
        return NuguReceiver.Companion.filterByAction("NUGU_AI_BROADCAST_FROM_SYSTEM");
    }

    @Override
    public Object get() {
        int i = this.mode;
        if (i == 0) {
            Objects.requireNonNull((DeviceTypeSwitchMaps) this.source);
            Object result;
            BluetoothAdapter adapter = null;
            // The lookup is wrapped in a Kotlin Result, so a throwing getDefaultAdapter is logged
            // as a warning and becomes a null return rather than an exception.
            try {
                Result.Companion companion = Result.Companion;
                result = BluetoothAdapter.getDefaultAdapter();
            } catch (Throwable th) {
                Result.Companion companion2 = Result.Companion;
                result = ResultKt.createFailure(th);
            }
            Throwable e = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
            if (e != null) {
                Timber.w("[provideBluetoothAdapter] Failed to get default adapter " + e, new Object[0]);
            }
            if (!(result instanceof Result.Failure)) {
                adapter = (BluetoothAdapter) result;
            }
            return adapter;
        } else if (i != 1) {
            return getIntent();
        } else {
            return systemBroadcast((CommonUtils) this.source);
        }
    }

    public Observable getIntent() {
        // get() calls getIntent only when mode is neither 0 nor 1, so this branch serves only
        // direct callers that use mode 1.
        if (this.mode == 1) {
            return systemBroadcast((CommonUtils) this.source);
        }
        Observable<Intent> observable = ((GlobalButtonEvents) this.source).globalButtonObservable;
        Objects.requireNonNull(observable, "Cannot return null from a non-@Nullable @Provides method");
        return observable;
    }
}
