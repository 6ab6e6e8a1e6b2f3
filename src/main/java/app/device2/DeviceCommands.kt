package app.device2

import app.bluetooth3.BluetoothStreamingProvider
import device.connect.DeviceController

/** Sends [command] to the device controller. */
fun DeviceController.send(command: String) = sendCommand(command)

/** The Bluetooth host's state. */
fun BluetoothStreamingProvider.getBluetoothHost() = getBluetoothStatus()

/** The device controller the coordinator sends its commands to. */
fun StbCoordinator.getDeviceController(): DeviceController = deviceController

/** Whether the speech that started is an error prompt. */
fun com.skt.aidev.nugustb.nugusdk.client.model.IntegratedTtsStateInfo.Playing.isErrorTts() = isErrorTts

/** Whether the speech that finished is an error prompt. */
fun com.skt.aidev.nugustb.nugusdk.client.model.IntegratedTtsStateInfo.Finished.isErrorTts() = isErrorTts
