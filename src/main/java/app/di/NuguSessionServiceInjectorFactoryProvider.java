package app.di;

/**
 * Makes the {@link AppComponent.NuguSessionServiceInjectorFactory} that builds an injector for one target
 * instance. The component keeps one per target class in its injector map.
 */
public final class NuguSessionServiceInjectorFactoryProvider implements xh.a_2<Object> {
  public final AppComponent owner;

  public NuguSessionServiceInjectorFactoryProvider(AppComponent owner) {
    this.owner = owner;
  }

  @Override
  public Object get() {
    return new AppComponent.NuguSessionServiceInjectorFactory(owner, null);
  }
}
