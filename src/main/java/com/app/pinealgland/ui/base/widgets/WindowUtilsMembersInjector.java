package com.app.pinealgland.ui.base.widgets;

import com.app.pinealgland.data.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WindowUtilsMembersInjector implements MembersInjector<WindowUtils> {
  private final Provider<DataManager> dataManagerProvider;

  public WindowUtilsMembersInjector(Provider<DataManager> dataManagerProvider) {
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  public static MembersInjector<WindowUtils> create(Provider<DataManager> dataManagerProvider) {
    return new WindowUtilsMembersInjector(dataManagerProvider);
  }

  @Override
  public void injectMembers(WindowUtils instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.dataManager = dataManagerProvider.get();
  }

  public static void injectDataManager(WindowUtils instance, Provider<DataManager> dataManagerProvider) {
    instance.dataManager = dataManagerProvider.get();
  }
}
