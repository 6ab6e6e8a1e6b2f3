package app.di;

/**
 * Makes the {@link AppComponent.OtpConnectInfoFragmentInjectorFactory} that builds an injector for one target
 * instance. The OTP setup activity's injector keeps one per fragment class, so the fragment is injected from that activity's graph.
 */
public final class OtpConnectInfoFragmentInjectorFactoryProvider implements xh.a_2<Object> {
  public final AppComponent.OtpSetupActivityInjector owner;

  public OtpConnectInfoFragmentInjectorFactoryProvider(AppComponent.OtpSetupActivityInjector owner) {
    this.owner = owner;
  }

  @Override
  public Object get() {
    return new AppComponent.OtpConnectInfoFragmentInjectorFactory(owner.component, owner, null);
  }
}
