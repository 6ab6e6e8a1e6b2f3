package initdeps

import android.content.Context
import app.bluetooth2.BluetoothAgentListenerFactory
import app.bluetooth2.ScreenSource
import app.bluetooth3.BluetoothListener
import app.clientmanager.NuguClient
import app.events2.SpeechRecogStateSubject
import device.connect.DeviceController
import minevik.MineVikController

/** The Bluetooth agent listener's factory, under the name the service builds the init model's dependency with. */
@Suppress("UNCHECKED_CAST")
fun InitDependencyFactory(
    context: xh.a_2<Context>,
    clientManager: xh.a_2<NuguClient>,
    speechRecogState: xh.a_2<SpeechRecogStateSubject>,
    bluetoothSpeaker: xh.a_2<MineVikController>,
    deviceController: xh.a_2<DeviceController>,
    screenSource: xh.a_2<ScreenSource>
): xh.a_2<BluetoothListener.BluetoothController> = BluetoothAgentListenerFactory(
    context, clientManager, speechRecogState, bluetoothSpeaker, deviceController, screenSource
) as xh.a_2<BluetoothListener.BluetoothController>
