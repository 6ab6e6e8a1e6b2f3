package app.bluetooth2;

import android.content.Context;

import app.clientmanager.NuguClient;

import minevik.MineVikController;

import device.connect.DeviceController;

import app.events2.SpeechRecogStateSubject;
import javax.inject.Provider;

/**
 * Builds a new BluetoothAgentListener on every get. Each dependency is fetched from its provider
 * at that moment.
 */
public final class BluetoothAgentListenerFactory implements Provider {
    public final Provider<Context> context;
    public final Provider<NuguClient> nuguClient;
    public final Provider<SpeechRecogStateSubject> speechRecogState;
    public final Provider<MineVikController> beepController;
    public final Provider<DeviceController> deviceController;
    public final Provider<ScreenSource> screenSource;

    public BluetoothAgentListenerFactory(Provider<Context> context, Provider<NuguClient> provider, Provider<SpeechRecogStateSubject> provider2, Provider<MineVikController> provider3, Provider<DeviceController> provider4, Provider<ScreenSource> provider5) {
        this.context = context;
        this.nuguClient = provider;
        this.speechRecogState = provider2;
        this.beepController = provider3;
        this.deviceController = provider4;
        this.screenSource = provider5;
    }

    @Override
    public Object get() {
        // Arguments are passed in constructor order: context, client, speech state, beep
        // controller, device controller, screen source.
        return new BluetoothAgentListener(this.context.get(), this.nuguClient.get(), this.speechRecogState.get(), this.beepController.get(), this.deviceController.get(), this.screenSource.get());
    }
}
