/*
 * Builds a new BluetoothAgentListener on each get call. It holds one supplier for each constructor
 * argument and, on every call, asks each supplier for its current value.
 */
package app.bluetooth2;

import android.content.Context;

import app.clientmanager.NuguClient;

import minevik.MineVikController;

import device.connect.DeviceController;

import app.events2.SpeechRecogStateSubject;
import javax.inject.Provider;

public final class BluetoothAgentListenerFactory implements xh.a_2 {
    public final xh.a_2<Context> context;
    public final xh.a_2<NuguClient> nuguClient;
    public final xh.a_2<SpeechRecogStateSubject> speechRecogState;
    public final xh.a_2<MineVikController> beepController;
    public final xh.a_2<DeviceController> deviceController;
    public final xh.a_2<ScreenSource> screenSource;

    public BluetoothAgentListenerFactory(xh.a_2<Context> context, xh.a_2<NuguClient> provider, xh.a_2<SpeechRecogStateSubject> provider2, xh.a_2<MineVikController> provider3, xh.a_2<DeviceController> provider4, xh.a_2<ScreenSource> provider5) {
        this.context = context;
        this.nuguClient = provider;
        this.speechRecogState = provider2;
        this.beepController = provider3;
        this.deviceController = provider4;
        this.screenSource = provider5;
    }

    @Override
    public Object get() {
        // Suppliers are read in constructor order, and all six are asked again on each call, so no
        // listener is cached here.
        return new BluetoothAgentListener(this.context.get(), this.nuguClient.get(), this.speechRecogState.get(), this.beepController.get(), this.deviceController.get(), this.screenSource.get());
    }
}
