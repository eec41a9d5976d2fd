/*
 * Fills the httpClient field of a BaseActivity from a Provider. This happens either through
 * injectMembers, which rejects a null activity with a NullPointerException, or through the static
 * injectHttpClient, which takes the provider as an argument.
 */
package com.app.pinealgland.activity;

import com.app.pinealgland.http.HttpClient;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class BaseActivityMembersInjector implements MembersInjector<BaseActivity> {
  private final Provider<HttpClient> httpClientProvider;

  public BaseActivityMembersInjector(Provider<HttpClient> httpClientProvider) {
    assert httpClientProvider != null;
    this.httpClientProvider = httpClientProvider;
  }

  public static MembersInjector<BaseActivity> create(Provider<HttpClient> httpClientProvider) {
    return new BaseActivityMembersInjector(httpClientProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection asks the provider anew, so whether activities share one HttpClient depends on
    // how that provider is scoped.
    instance.httpClient = httpClientProvider.get();
  }

  public static void injectHttpClient(BaseActivity instance, Provider<HttpClient> httpClientProvider) {
    instance.httpClient = httpClientProvider.get();
  }
}
