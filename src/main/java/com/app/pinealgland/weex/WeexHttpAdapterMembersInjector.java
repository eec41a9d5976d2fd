/*
 * Sets WeexHttpAdapter's okHttpClient field from a Provider, as a Dagger MembersInjector.
 * injectMembers rejects a null adapter with a NullPointerException, while the static
 * injectOkHttpClient assigns the field without that check. The constructor's assert runs only when
 * assertions are enabled.
 */
package com.app.pinealgland.weex;

import dagger.MembersInjector;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class WeexHttpAdapterMembersInjector implements MembersInjector<WeexHttpAdapter> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  public WeexHttpAdapterMembersInjector(Provider<OkHttpClient> okHttpClientProvider) {
    assert okHttpClientProvider != null;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  public static MembersInjector<WeexHttpAdapter> create(Provider<OkHttpClient> okHttpClientProvider) {
    return new WeexHttpAdapterMembersInjector(okHttpClientProvider);
  }

  @Override
  public void injectMembers(WeexHttpAdapter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.okHttpClient = okHttpClientProvider.get();
  }

  public static void injectOkHttpClient(WeexHttpAdapter instance, Provider<OkHttpClient> okHttpClientProvider) {
    instance.okHttpClient = okHttpClientProvider.get();
  }
}
