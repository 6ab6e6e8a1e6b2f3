package display;

/**
 * The BluetoothStateSubject binding under the name the app component uses; the factory itself is
 * {@link app.events2.QuickBootTaskFactory}.
 */
public final class BluetoothStateSubjectFactory {
  private BluetoothStateSubjectFactory() {
  }

  public static final class InstanceHolder {
    public static final app.events2.QuickBootTaskFactory INSTANCE = app.events2.QuickBootTaskFactory.SingletonHolder.instance;
  }
}
