/*
 * Sets OkHttpStreamFetcher's client field from a Provider of OkHttpClient, calling get() once per
 * injection. A null target is rejected with NullPointerException. create and injectClient are
 * static alternatives.
 */
package com.app.pinealgland.utils.glide;

import dagger.MembersInjector;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class OkHttpStreamFetcherMembersInjector implements MembersInjector<OkHttpStreamFetcher> {
  private final Provider<OkHttpClient> clientProvider;

  public OkHttpStreamFetcherMembersInjector(Provider<OkHttpClient> clientProvider) {
    assert clientProvider != null;
    this.clientProvider = clientProvider;
  }

  public static MembersInjector<OkHttpStreamFetcher> create(Provider<OkHttpClient> clientProvider) {
    return new OkHttpStreamFetcherMembersInjector(clientProvider);
  }

  @Override
  public void injectMembers(OkHttpStreamFetcher instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.client = clientProvider.get();
  }

  /**
   * Sets the one field directly, without the null check that injectMembers performs.
   */
  public static void injectClient(OkHttpStreamFetcher instance, Provider<OkHttpClient> clientProvider) {
    instance.client = clientProvider.get();
  }
}
