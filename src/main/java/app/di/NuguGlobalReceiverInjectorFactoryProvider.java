package app.di;

/**
 * Makes the {@link AppComponent.NuguGlobalReceiverInjectorFactory} that builds an injector for one target
 * instance. The component keeps one per target class in its injector map.
 */
public final class NuguGlobalReceiverInjectorFactoryProvider implements xh.a_2<Object> {
  public final AppComponent owner;

  public NuguGlobalReceiverInjectorFactoryProvider(AppComponent owner) {
    this.owner = owner;
  }

  @Override
  public Object get() {
    return new AppComponent.NuguGlobalReceiverInjectorFactory(owner, null);
  }
}
