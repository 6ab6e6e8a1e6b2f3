package app.di;

/**
 * Makes the {@link AppComponent.ConnectProcessFragmentInjectorFactory} that builds an injector for one target
 * instance. The OTP setup activity's injector keeps one per fragment class, so the fragment is injected from that activity's graph.
 */
public final class ConnectProcessFragmentInjectorFactoryProvider implements xh.a_2<Object> {
  public final AppComponent.OtpSetupActivityInjector owner;

  public ConnectProcessFragmentInjectorFactoryProvider(AppComponent.OtpSetupActivityInjector owner) {
    this.owner = owner;
  }

  @Override
  public Object get() {
    return new AppComponent.ConnectProcessFragmentInjectorFactory(owner.component, owner, null);
  }
}
