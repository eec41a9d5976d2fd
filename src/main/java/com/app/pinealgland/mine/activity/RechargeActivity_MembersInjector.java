/*
 * Dagger members injector for RechargeActivity: injectMembers writes one DataManager taken from
 * the provider into the activity's dataManager field.
 */
package com.app.pinealgland.mine.activity;

import com.app.pinealgland.data.DataManager;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class RechargeActivity_MembersInjector implements MembersInjector<RechargeActivity> {
  private final Provider<DataManager> dataManagerProvider;

  public RechargeActivity_MembersInjector(Provider<DataManager> dataManagerProvider) {
    // assert only runs when the JVM enables assertions, so a null provider can pass here and fail
    // later in injectMembers.
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  public static MembersInjector<RechargeActivity> create(Provider<DataManager> dataManagerProvider) {
    return new RechargeActivity_MembersInjector(dataManagerProvider);
  }

  @Override
  public void injectMembers(RechargeActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called on every injection, so whether activities share one DataManager depends on
    // the provider's scope.
    instance.dataManager = dataManagerProvider.get();
  }
}
