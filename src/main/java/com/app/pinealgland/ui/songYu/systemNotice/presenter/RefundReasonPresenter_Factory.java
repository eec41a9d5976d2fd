package com.app.pinealgland.ui.songYu.systemNotice.presenter;

import android.app.Activity;

import dagger.internal.MembersInjectors;

import com.app.pinealgland.data.DataManager;

import javax.inject.Provider;

/**
 * Creates instances of RefundReasonPresenter and injects their members.
 */
public final  class RefundReasonPresenter_Factory implements dagger.internal.d {

  @Override
  public java.lang.Object b() {
    return get();
  }

  private final dagger.b<RefundReasonPresenter> membersInjector;
  private final Provider<DataManager> dataManagerProvider;
  private final Provider<Activity> activityProvider;

  public RefundReasonPresenter_Factory(dagger.b<RefundReasonPresenter> membersInjector, Provider<DataManager> dataManagerProvider, Provider<Activity> activityProvider) {assert membersInjector != null;
    this.membersInjector = membersInjector;assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  public RefundReasonPresenter get() {
    return MembersInjectors.a(membersInjector, new RefundReasonPresenter(dataManagerProvider.b(), activityProvider.b()));
  }

  public static dagger.internal.d<RefundReasonPresenter> create(dagger.b<RefundReasonPresenter> membersInjector, Provider<DataManager> dataManagerProvider, Provider<Activity> activityProvider) {
    return new RefundReasonPresenter_Factory(membersInjector, dataManagerProvider, activityProvider);
  }
}
