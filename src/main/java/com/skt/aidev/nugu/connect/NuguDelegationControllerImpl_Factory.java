package com.skt.aidev.nugu.connect;

import android.app.Application;
import android.content.Context;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new {@link NuguDelegationControllerImpl} for the application on each call; the component
 * provides the application as its context.
 */
public final class NuguDelegationControllerImpl_Factory implements Factory<NuguDelegationControllerImpl> {
  private final Provider<? extends Context> applicationProvider;

  public NuguDelegationControllerImpl_Factory(Provider<? extends Context> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public NuguDelegationControllerImpl get() {
    return new NuguDelegationControllerImpl((Application) applicationProvider.get());
  }
}
