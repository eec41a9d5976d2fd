/*
 * Injects LoadingActivity's dataManager field from a DataManager provider. The provider is stored
 * once, through create or the constructor. Each injectMembers call rejects a null activity with
 * NullPointerException, then fetches an instance from the provider and assigns it.
 */
package com.app.pinealgland.activity;

import com.app.pinealgland.data.DataManager;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class LoadingActivity_MembersInjector implements MembersInjector<LoadingActivity> {
  private final Provider<DataManager> dataManagerProvider;

  public LoadingActivity_MembersInjector(Provider<DataManager> dataManagerProvider) {
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  public static MembersInjector<LoadingActivity> create(Provider<DataManager> dataManagerProvider) {
    return new LoadingActivity_MembersInjector(dataManagerProvider);
  }

  @Override
  public void injectMembers(LoadingActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.dataManager = dataManagerProvider.get();
  }
}
