package dux;

import com.skt.aidev.nugustb.base.lifecycle.NuguServiceLifecycleObserver;

/**
 * Makes the observer of the service's lifecycle that the service's parts wait on for its end (the
 * component keeps one in a double check).
 */
public final class NuguServiceLifecycleObserverFactory implements xh.a_2<NuguServiceLifecycleObserver> {

  @Override
  public NuguServiceLifecycleObserver get() {
    return new NuguServiceLifecycleObserver();
  }

  public static final class InstanceHolder {
    public static final NuguServiceLifecycleObserverFactory INSTANCE = new NuguServiceLifecycleObserverFactory();
  }
}
