/*
 * Sets HttpClient's networkBase field from a NetworkBase provider, either through an instance made
 * by create() and its injectMembers, or through the static injectNetworkBase.
 */
package com.app.pinealgland.http;

import com.app.pinealgland.injection.util.network.NetworkBase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HttpClientMembersInjector implements MembersInjector<HttpClient> {
  private final Provider<NetworkBase> networkBaseProvider;

  public HttpClientMembersInjector(Provider<NetworkBase> networkBaseProvider) {
    // assert only checks when assertions are enabled; otherwise a null provider is stored and
    // fails on the first get().
    assert networkBaseProvider != null;
    this.networkBaseProvider = networkBaseProvider;
  }

  public static MembersInjector<HttpClient> create(Provider<NetworkBase> networkBaseProvider) {
    return new HttpClientMembersInjector(networkBaseProvider);
  }

  @Override
  public void injectMembers(HttpClient instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.networkBase = networkBaseProvider.get();
  }

  /**
   * Unlike injectMembers, this does no null check on instance.
   */
  public static void injectNetworkBase(HttpClient instance, Provider<NetworkBase> networkBaseProvider) {
    instance.networkBase = networkBaseProvider.get();
  }
}
