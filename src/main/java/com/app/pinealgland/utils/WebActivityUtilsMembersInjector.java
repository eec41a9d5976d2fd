/*
 * Fills WebActivityUtils.dataManager from a Provider, calling get() once per injection. A null
 * target is rejected with NullPointerException. create is a static factory around the constructor.
 */
package com.app.pinealgland.utils;

import com.app.pinealgland.data.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WebActivityUtilsMembersInjector implements MembersInjector<WebActivityUtils> {
  private final Provider<DataManager> dataManagerProvider;

  public WebActivityUtilsMembersInjector(Provider<DataManager> dataManagerProvider) {
    // assert runs only when assertions are enabled; otherwise a null provider shows up at the
    // first injection.
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  public static MembersInjector<WebActivityUtils> create(Provider<DataManager> dataManagerProvider) {
    return new WebActivityUtilsMembersInjector(dataManagerProvider);
  }

  @Override
  public void injectMembers(WebActivityUtils instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.dataManager = dataManagerProvider.get();
  }

  /**
   * Sets the one field directly. Unlike injectMembers there is no null check, so a null instance
   * fails on the assignment itself.
   */
  public static void injectDataManager(
      WebActivityUtils instance, Provider<DataManager> dataManagerProvider) {
    instance.dataManager = dataManagerProvider.get();
  }
}
