/*
 * Keeps seven providers and, on each get(), resolves them left to right into the NuguBtvAgent
 * constructor, whose parameters they match by position. Six are xh.a_2 and gsonProvider is a plain
 * javax.inject.Provider; the factory holds no other state.
 */
package btv;

import android.content.Context;

import app.beep.PlaybackController;
import app.btv.state.NuguBtvAgent;
import app.clientmanager.NuguClient;
import app.prefs.PreferenceManager;
import com.google.gson.Gson;
import com.skt.aidev.nugustb.device.model.DeviceType;
import external.broadcast.ExternalBroadcastSender;
import javax.inject.Provider;

/**
 * Builds the box's TV-control agent from the component's providers, a new one on every get() call.
 */
public final class NuguBtvAgentFactory implements xh.a_2 {
    public final xh.a_2<Context> contextProvider;
    public final xh.a_2<DeviceType> deviceTypeProvider;
    public final xh.a_2<ExternalBroadcastSender> externalBroadcastSenderProvider;
    public final Provider<Gson> gsonProvider;
    /**
     * cnxtControllerProvider yields PlaybackController and clientManagerProvider yields
     * NuguClient; the names do not follow the types, so wire by type.
     */
    public final xh.a_2<PlaybackController> cnxtControllerProvider;
    public final xh.a_2<NuguClient> clientManagerProvider;
    public final xh.a_2<PreferenceManager> preferenceManagerProvider;

    /**
     * The parameter order matches the field order and the argument order in get().
     */
    public NuguBtvAgentFactory(xh.a_2<Context> context, xh.a_2<DeviceType> deviceType,
        xh.a_2<ExternalBroadcastSender> externalBroadcastSender, Provider<Gson> gson,
        xh.a_2<PlaybackController> cnxtController, xh.a_2<NuguClient> clientManager,
        xh.a_2<PreferenceManager> preferenceManager) {
        this.contextProvider = context;
        this.deviceTypeProvider = deviceType;
        this.externalBroadcastSenderProvider = externalBroadcastSender;
        this.gsonProvider = gson;
        this.cnxtControllerProvider = cnxtController;
        this.clientManagerProvider = clientManager;
        this.preferenceManagerProvider = preferenceManager;
    }

    @Override
    public Object get() {
        // If a provider throws, the agent is not built, and the providers resolved before it have
        // already run.
        return new NuguBtvAgent(contextProvider.get(), deviceTypeProvider.get(),
            externalBroadcastSenderProvider.get(), gsonProvider.get(), cnxtControllerProvider.get(),
            clientManagerProvider.get(), preferenceManagerProvider.get());
    }
}
