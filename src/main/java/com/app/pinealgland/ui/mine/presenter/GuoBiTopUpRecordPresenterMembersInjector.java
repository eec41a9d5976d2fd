/*
 * Dagger members injector that sets the presenter's dataManager field. It takes a fresh value from
 * the provider on each call.
 */
package com.app.pinealgland.ui.mine.presenter;

import dagger.MembersInjector;

import com.app.pinealgland.data.DataManager;

import javax.inject.Provider;

public final class GuoBiTopUpRecordPresenterMembersInjector implements MembersInjector<GuoBiTopUpRecordPresenter> {
  private final Provider<DataManager> dataManagerProvider;

  public GuoBiTopUpRecordPresenterMembersInjector(Provider<DataManager> dataManagerProvider) {
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

	@Override
  public void injectMembers(GuoBiTopUpRecordPresenter instance) {
    // A null instance fails here with a clear message instead of at the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.dataManager = dataManagerProvider.get();
  }

  public static MembersInjector<GuoBiTopUpRecordPresenter> create(Provider<DataManager> dataManagerProvider) {
    return new GuoBiTopUpRecordPresenterMembersInjector(dataManagerProvider);
  }

  /**
   * Static form of the same assignment without the null check, so a null instance throws a plain
   * NullPointerException.
   */
  public static void injectDataManager(GuoBiTopUpRecordPresenter instance, Provider<DataManager> dataManagerProvider) {
    instance.dataManager = dataManagerProvider.get();
  }
}
