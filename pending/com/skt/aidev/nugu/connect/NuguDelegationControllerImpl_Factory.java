package com.skt.aidev.nugu.connect;

import android.app.Application;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new {@link NuguDelegationControllerImpl} for the application on each call.
 */
public final class NuguDelegationControllerImpl_Factory implements Factory<NuguDelegationControllerImpl> {
  private final Provider<Application> applicationProvider;

  public NuguDelegationControllerImpl_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public NuguDelegationControllerImpl get() {
    return new NuguDelegationControllerImpl(applicationProvider.get());
  }
}
