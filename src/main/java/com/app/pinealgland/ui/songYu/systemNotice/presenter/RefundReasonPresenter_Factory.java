/*
 * Builds a RefundReasonPresenter for Dagger. Each get call takes a DataManager and an Activity
 * from the two providers and passes them to the injected constructor in that order. It then runs
 * the members injector on the new instance before returning it. The static create method only
 * wraps the constructor.
 */
package com.app.pinealgland.ui.songYu.systemNotice.presenter;

import android.app.Activity;

import dagger.internal.MembersInjectors;

import com.app.pinealgland.data.DataManager;

import javax.inject.Provider;

/**
 * Creates instances of RefundReasonPresenter and injects their members.
 */
public final  class RefundReasonPresenter_Factory implements dagger.internal.Factory<RefundReasonPresenter> {


  private final dagger.MembersInjector<RefundReasonPresenter> membersInjector;
  private final Provider<DataManager> dataManagerProvider;
  private final Provider<Activity> activityProvider;

  /**
   * The asserts reject null arguments only when Java assertions are enabled; otherwise a null
   * provider is stored and fails later, when get calls it.
   */
  public RefundReasonPresenter_Factory(dagger.MembersInjector<RefundReasonPresenter> membersInjector, Provider<DataManager> dataManagerProvider, Provider<Activity> activityProvider) {assert membersInjector != null;
    this.membersInjector = membersInjector;assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  public RefundReasonPresenter get() {
    // The argument order must match the RefundReasonPresenter(DataManager, Activity) constructor.
    return MembersInjectors.injectMembers(membersInjector, new RefundReasonPresenter(dataManagerProvider.get(), activityProvider.get()));
  }

  public static dagger.internal.Factory<RefundReasonPresenter> create(dagger.MembersInjector<RefundReasonPresenter> membersInjector, Provider<DataManager> dataManagerProvider, Provider<Activity> activityProvider) {
    return new RefundReasonPresenter_Factory(membersInjector, dataManagerProvider, activityProvider);
  }
}
