/*
 * Builds a new object on each get, chosen by kind. Kind 0 gives an UpdateDeviceCommonInfoClient
 * from a Retrofit. Kind 1 gives a UriAudioSourceFactory and kind 2 a TriggerSoundProvider, each
 * from a Context. Any other kind gives a NuguCallAgentFactory.
 */
package provider;

import app.provider.UpdateDeviceCommonInfoClient;

import android.content.Context;

import app.audio2.UriAudioSourceFactory;
import app.device.NuguCallAgentFactory;
import app.trigger.TriggerSoundProvider;

import compat.CompatUtils;

import retrofit2.Retrofit;

import java.util.Objects;
import javax.inject.Provider;

public final class ClientInstanceFactory implements xh.a_2 {
    public final int kind;
    public final Object source;

    public ClientInstanceFactory(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public Object get() {
        int _enum = this.kind;
        switch (_enum) {
            case 0:
                Retrofit client = (Retrofit) ((xh.a_2) this.source).get();
                return new UpdateDeviceCommonInfoClient(client);
            case 1:
                Context context = (Context) ((xh.a_2) this.source).get();
                return new UriAudioSourceFactory(context);
            case 2:
                context = (Context) ((xh.a_2) this.source).get();
                return new TriggerSoundProvider(context);
            // Any kind other than 0, 1 or 2, negatives included, lands here. source must then be a
            // non-null CompatUtils, or a ClassCastException or NullPointerException is thrown; it
            // is not otherwise used.
            default:
                Objects.requireNonNull((CompatUtils) this.source);
                return new NuguCallAgentFactory();
        }
    }
}
