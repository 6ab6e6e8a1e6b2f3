package dux;

import app.dux.DuxActivityObserver;

/**
 * Makes the app's one watcher of the result-screen activity (the component keeps it in a double
 * check); the application registers it for the activity callbacks.
 */
public final class DuxActivityObserverFactory implements xh.a_2<DuxActivityObserver> {

  @Override
  public DuxActivityObserver get() {
    return new DuxActivityObserver();
  }

  public static final class InstanceHolder {
    public static final DuxActivityObserverFactory INSTANCE = new DuxActivityObserverFactory();
  }
}
