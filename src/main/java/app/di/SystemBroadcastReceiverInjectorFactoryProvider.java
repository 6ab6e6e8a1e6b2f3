package app.di;

/**
 * Makes the {@link AppComponent.SystemBroadcastReceiverInjectorFactory} that builds an injector for one target
 * instance. The component keeps one per target class in its injector map.
 */
public final class SystemBroadcastReceiverInjectorFactoryProvider implements xh.a_2<Object> {
  public final AppComponent owner;

  public SystemBroadcastReceiverInjectorFactoryProvider(AppComponent owner) {
    this.owner = owner;
  }

  @Override
  public Object get() {
    return new AppComponent.SystemBroadcastReceiverInjectorFactory(owner, null);
  }
}
