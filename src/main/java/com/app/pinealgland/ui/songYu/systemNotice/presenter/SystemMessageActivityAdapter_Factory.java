package com.app.pinealgland.ui.songYu.systemNotice.presenter;

import android.app.Activity;

import dagger.internal.MembersInjectors;

import com.app.pinealgland.data.DataManager;

import javax.inject.Provider;

/**
 * Creates instances of SystemMessageActivityAdapter and injects their members.
 */
public final  class SystemMessageActivityAdapter_Factory implements dagger.internal.d {

  @Override
  public java.lang.Object b() {
    return get();
  }

  private final dagger.b<SystemMessageActivityAdapter> membersInjector;
  private final Provider<Activity> activityProvider;
  private final Provider<DataManager> dataManagerProvider;

  public SystemMessageActivityAdapter_Factory(dagger.b<SystemMessageActivityAdapter> membersInjector, Provider<Activity> activityProvider, Provider<DataManager> dataManagerProvider) {assert membersInjector != null;
    this.membersInjector = membersInjector;assert activityProvider != null;
    this.activityProvider = activityProvider;assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  public SystemMessageActivityAdapter get() {
    return MembersInjectors.a(membersInjector, new SystemMessageActivityAdapter(activityProvider.b(), dataManagerProvider.b()));
  }

  public static dagger.internal.d<SystemMessageActivityAdapter> create(dagger.b<SystemMessageActivityAdapter> membersInjector, Provider<Activity> activityProvider, Provider<DataManager> dataManagerProvider) {
    return new SystemMessageActivityAdapter_Factory(membersInjector, activityProvider, dataManagerProvider);
  }
}
