/*
 * Fills a BaseFragment's two injected fields from two providers. create and the constructor only
 * store the providers, and nothing is resolved until injectMembers. Each call to injectMembers
 * asks each provider once and assigns httpClient, then dataManager.
 */
package com.app.pinealgland.fragment;

import com.app.pinealgland.data.DataManager;
import com.app.pinealgland.http.HttpClient;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class BaseFragmentMembersInjector implements MembersInjector<BaseFragment> {
  private final Provider<HttpClient> httpClientProvider;

  private final Provider<DataManager> dataManagerProvider;

  public BaseFragmentMembersInjector(Provider<HttpClient> httpClientProvider, Provider<DataManager> dataManagerProvider) {
    // The null checks are assert statements, so they only run when assertions are enabled;
    // otherwise a null provider fails later, inside injectMembers.
    assert httpClientProvider != null;
    this.httpClientProvider = httpClientProvider;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  public static MembersInjector<BaseFragment> create(Provider<HttpClient> httpClientProvider, Provider<DataManager> dataManagerProvider) {
    return new BaseFragmentMembersInjector(httpClientProvider, dataManagerProvider);
  }

  @Override
  public void injectMembers(BaseFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.httpClient = httpClientProvider.get();
    instance.dataManager = dataManagerProvider.get();
  }
}
