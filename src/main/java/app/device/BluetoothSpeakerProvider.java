/*
 * Supplies the client's Bluetooth speaker state on each get: either a new BluetoothStateProvider
 * built from the lifecycle observer, device controller, adapter and state subject, or null for a
 * device type without a speaker. The providers are kept untyped and their values are cast when
 * used, and the module argument is not stored.
 */
package app.device;

import android.bluetooth.BluetoothAdapter;
import app.bluetooth2.BluetoothStateProvider;
import app.events2.BluetoothStateSubject;
import com.skt.aidev.nugustb.base.lifecycle.NuguServiceLifecycleObserver;
import com.skt.aidev.nugustb.device.model.DeviceType;
import device.connect.DeviceController;
import javax.inject.Provider;

/**
 * Builds the Bluetooth speaker's streaming state for the client, from the device-control
 * service's Bluetooth states, for device types with a Bluetooth speaker; other types get none.
 */
public final class BluetoothSpeakerProvider implements xh.a_2 {
  private final Provider<?> lifecycleProvider;
  private final Provider<?> deviceTypeProvider;
  private final Provider<?> deviceControllerProvider;
  private final Provider<?> adapterProvider;
  private final Provider<?> stateSubjectProvider;

  public BluetoothSpeakerProvider(DeviceTypeSwitchMaps module, Provider<?> lifecycleProvider,
      Provider<?> deviceTypeProvider, Provider<?> deviceControllerProvider, Provider<?> adapterProvider,
      Provider<?> stateSubjectProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.deviceTypeProvider = deviceTypeProvider;
    this.deviceControllerProvider = deviceControllerProvider;
    this.adapterProvider = adapterProvider;
    this.stateSubjectProvider = stateSubjectProvider;
  }

  @Override
  public Object get() {
    // Only the device type is read before this check, so for a type without a speaker the other
    // four providers are never asked.
    if (!DeviceType.Companion.hasBluetoothSpeaker((DeviceType) deviceTypeProvider.get())) {
      // Callers of get must accept null here.
      return null;
    }
    return new BluetoothStateProvider((NuguServiceLifecycleObserver) lifecycleProvider.get(),
        (DeviceController) deviceControllerProvider.get(), (BluetoothAdapter) adapterProvider.get(),
        (BluetoothStateSubject) stateSubjectProvider.get());
  }
}
