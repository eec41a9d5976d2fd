/*
 * Calls provideNetworkBase on every get, so each call creates a new NetworkBase. The factory holds
 * no cache, so sharing one instance depends on the caller wrapping it.
 */
package com.app.pinealgland.injection.module;

import com.app.pinealgland.injection.util.network.NetworkBase;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiModule_ProvideNetworkBaseFactory implements Factory<NetworkBase> {
  private final ApiModule module;

  public ApiModule_ProvideNetworkBaseFactory(ApiModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public NetworkBase get() {
    // Null is rejected because provideNetworkBase carries no @Nullable mark.
    return Preconditions.checkNotNull(
        module.provideNetworkBase(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NetworkBase> create(ApiModule module) {
    return new ApiModule_ProvideNetworkBaseFactory(module);
  }
}
