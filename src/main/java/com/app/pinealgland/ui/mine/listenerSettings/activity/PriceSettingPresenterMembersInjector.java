/*
 * Fills PriceSettingPresenter's dataManager field from a Provider<DataManager>, either through an
 * instance made by create() or through the static injectDataManager helper.
 */
package com.app.pinealgland.ui.mine.listenerSettings.activity;

import dagger.MembersInjector;

import com.app.pinealgland.data.DataManager;

import javax.inject.Provider;

public final class PriceSettingPresenterMembersInjector implements MembersInjector<PriceSettingPresenter> {
  private final Provider<DataManager> dataManagerProvider;

  public PriceSettingPresenterMembersInjector(Provider<DataManager> dataManagerProvider) {
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public void injectMembers(PriceSettingPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called on every injection, so whether presenters share one DataManager depends on
    // the provider's scope.
    instance.dataManager = dataManagerProvider.get();
  }

  public static MembersInjector<PriceSettingPresenter> create(Provider<DataManager> dataManagerProvider) {
    return new PriceSettingPresenterMembersInjector(dataManagerProvider);
  }

  public static void injectDataManager(PriceSettingPresenter instance, Provider<DataManager> dataManagerProvider) {
    // Unlike injectMembers, there is no null check on instance here; a null instance fails with a
    // NullPointerException at the field write.
    instance.dataManager = dataManagerProvider.get();
  }
}
