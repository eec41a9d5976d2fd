/*
 * Dagger factory for MyOrderPresenter. createInstance calls the presenter's constructor with
 * values from the DataManager and Activity providers, then runs the members injector; get simply
 * delegates to it.
 */
package com.app.pinealgland.ui.mine.order.presenter;

import android.app.Activity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import com.app.pinealgland.data.DataManager;

public final class MyOrderPresenterFactory implements Factory {
  private final MembersInjector<MyOrderPresenter> membersInjector;
  private final Provider<DataManager> repositoryProvider;
  private final Provider<Activity> activityProvider;

  @Override
  public Object get() {
    return createInstance();
  }

  public MyOrderPresenterFactory(MembersInjector<MyOrderPresenter> membersInjector, Provider<DataManager> repositoryProvider, Provider<Activity> activityProvider) {
    // Null checks happen only when Java assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  public MyOrderPresenter createInstance() {
    // The providers are queried on every call, so each call yields a new presenter bound to
    // whatever Activity the provider returns at that moment.
    return MembersInjectors.injectMembers(membersInjector, new MyOrderPresenter(repositoryProvider.get(), activityProvider.get()));
  }

  /**
   * Static helper that wraps the three dependencies in a new factory.
   */
  public static Factory<MyOrderPresenter> create(MembersInjector<MyOrderPresenter> membersInjector, Provider<DataManager> repositoryProvider, Provider<Activity> activityProvider) {
    return new MyOrderPresenterFactory(membersInjector,repositoryProvider,activityProvider);
  }
}
