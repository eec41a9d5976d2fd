/*
 * Produces an OkHttpClient by first pulling a NetworkBase from the given provider and then passing
 * it to provideOkHttp. Each get therefore goes through the NetworkBase binding before asking it
 * for its client.
 */
package com.app.pinealgland.injection.module;

import com.app.pinealgland.injection.util.network.NetworkBase;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;

public final class ApiModule_ProvideOkHttpFactory implements Factory<OkHttpClient> {
  private final ApiModule module;

  /**
   * Kept as a Provider, not an instance, so NetworkBase is resolved at each get rather than at
   * construction.
   */
  private final Provider<NetworkBase> networkBaseProvider;

  public ApiModule_ProvideOkHttpFactory(ApiModule module, Provider<NetworkBase> networkBaseProvider) {
    assert module != null;
    this.module = module;
    assert networkBaseProvider != null;
    this.networkBaseProvider = networkBaseProvider;
  }

  @Override
  public OkHttpClient get() {
    // A null from networkBase.getClient() surfaces here as a NullPointerException carrying the
    // message below.
    return Preconditions.checkNotNull(
        module.provideOkHttp(networkBaseProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient> create(ApiModule module, Provider<NetworkBase> networkBaseProvider) {
    return new ApiModule_ProvideOkHttpFactory(module, networkBaseProvider);
  }
}
