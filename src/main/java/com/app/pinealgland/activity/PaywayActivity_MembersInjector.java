/*
 * Injects PaywayActivity's dataManager field from a DataManager provider. The provider is stored
 * once, through create or the constructor. Each injectMembers call rejects a null activity with
 * NullPointerException, then fetches an instance from the provider and assigns it.
 */
package com.app.pinealgland.activity;

import com.app.pinealgland.data.DataManager;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class PaywayActivity_MembersInjector implements MembersInjector<PaywayActivity> {
  private final Provider<DataManager> dataManagerProvider;

  public PaywayActivity_MembersInjector(Provider<DataManager> dataManagerProvider) {
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  public static MembersInjector<PaywayActivity> create(Provider<DataManager> dataManagerProvider) {
    return new PaywayActivity_MembersInjector(dataManagerProvider);
  }

  @Override
  public void injectMembers(PaywayActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.dataManager = dataManagerProvider.get();
  }
}
