package beep;

/**
 * The RemoteEventSink binding under the name the app component uses; the factory itself is
 * {@link app.beep.SingletonFactory}.
 */
public final class RemoteEventSinkFactory {
  private RemoteEventSinkFactory() {
  }

  public static final class InstanceHolder {
    public static final app.beep.SingletonFactory INSTANCE = app.beep.SingletonFactory.SingletonHolder.instance;
  }
}
