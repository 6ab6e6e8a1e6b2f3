/*
 * Builds a new object on each get, chosen by kind. Kind 0 gives a BtvNudgedUtteranceClient from a
 * Retrofit, and kind 1 an AudioTrackFactoryImpl from an AudioController. Kind 2 gives a
 * NetworkStateSubject from a Context, and kind 3 a JavaScriptFocusController from a
 * JavaScriptBridge. Any other kind gives a DeviceControlConnector from a Context.
 */
package provider;

import app.provider.BtvNudgedUtteranceClient;

import android.content.Context;

import app.audio3.AudioController;
import app.webview.JavaScriptBridge;
import app.webview.JavaScriptFocusController;

import audio.AudioTrackFactoryImpl;

import device.control.receiver.DeviceControlConnector;

import app.events2.NetworkStateSubject;

import retrofit2.Retrofit;
import javax.inject.Provider;

public final class ClientModuleFactory implements xh.a_2 {
    public final int kind;
    public final xh.a_2 provider;

    public ClientModuleFactory(xh.a_2 provider, int kind) {
        this.kind = kind;
        this.provider = provider;
    }

    @Override
    public Object get() {
        int _enum = this.kind;
        switch (_enum) {
            case 0:
                // Each case casts the provider's value to the type it expects, so a provider that
                // does not match the kind fails with ClassCastException.
                Retrofit client = (Retrofit) this.provider.get();
                return new BtvNudgedUtteranceClient(client);
            case 1:
                AudioController audioController = (AudioController) this.provider.get();
                return new AudioTrackFactoryImpl(audioController);
            case 2:
                Context context = (Context) this.provider.get();
                return new NetworkStateSubject(context);
            case 3:
                JavaScriptBridge bridge = (JavaScriptBridge) this.provider.get();
                return new JavaScriptFocusController(bridge);
            // Every kind outside 0 to 3, negatives included, builds a DeviceControlConnector.
            default:
                context = (Context) this.provider.get();
                return new DeviceControlConnector(context);
        }
    }
}
