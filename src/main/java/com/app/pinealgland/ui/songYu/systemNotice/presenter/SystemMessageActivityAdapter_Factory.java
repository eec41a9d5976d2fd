/*
 * Builds a SystemMessageActivityAdapter for Dagger. Each get call takes an Activity and a
 * DataManager from the providers and passes them to the adapter's constructor in that order. It
 * then runs the members injector on the new instance before returning it. The static create method
 * only wraps the constructor.
 */
package com.app.pinealgland.ui.songYu.systemNotice.presenter;

import android.app.Activity;

import dagger.internal.MembersInjectors;

import com.app.pinealgland.data.DataManager;

import javax.inject.Provider;

/**
 * Creates instances of SystemMessageActivityAdapter and injects their members.
 */
public final  class SystemMessageActivityAdapter_Factory implements dagger.internal.Factory<SystemMessageActivityAdapter> {


  private final dagger.MembersInjector<SystemMessageActivityAdapter> membersInjector;
  private final Provider<Activity> activityProvider;
  private final Provider<DataManager> dataManagerProvider;

  /**
   * The null checks are asserts, so they take effect only when Java assertions are enabled;
   * otherwise a null provider is stored and fails later, in get.
   */
  public SystemMessageActivityAdapter_Factory(dagger.MembersInjector<SystemMessageActivityAdapter> membersInjector, Provider<Activity> activityProvider, Provider<DataManager> dataManagerProvider) {assert membersInjector != null;
    this.membersInjector = membersInjector;assert activityProvider != null;
    this.activityProvider = activityProvider;assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  public SystemMessageActivityAdapter get() {
    // The order here is Activity first and DataManager second, which is the reverse of the
    // presenter factory; it must match the adapter constructor's parameter order.
    return MembersInjectors.injectMembers(membersInjector, new SystemMessageActivityAdapter(activityProvider.get(), dataManagerProvider.get()));
  }

  public static dagger.internal.Factory<SystemMessageActivityAdapter> create(dagger.MembersInjector<SystemMessageActivityAdapter> membersInjector, Provider<Activity> activityProvider, Provider<DataManager> dataManagerProvider) {
    return new SystemMessageActivityAdapter_Factory(membersInjector, activityProvider, dataManagerProvider);
  }
}
