/*
 * Calls provideHttpClient on every get, so each call yields a new HttpClient. This matches the
 * unscoped binding, where no instance is shared.
 */
package com.app.pinealgland.injection.module;

import com.app.pinealgland.http.HttpClient;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiModule_ProvideHttpClientFactory implements Factory<HttpClient> {
  private final ApiModule module;

  public ApiModule_ProvideHttpClientFactory(ApiModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public HttpClient get() {
    // Null is rejected because provideHttpClient carries no @Nullable mark.
    return Preconditions.checkNotNull(
        module.provideHttpClient(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<HttpClient> create(ApiModule module) {
    return new ApiModule_ProvideHttpClientFactory(module);
  }
}
