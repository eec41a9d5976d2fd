/*
 * Builds FocusFragmentPresenter instances. Each get() pulls an Activity, a DataManager and a Bus
 * from its providers, calls the constructor, then runs the members injector on the new object
 * before returning it.
 */
package com.app.pinealgland.ui.find.focus;

import android.app.Activity;

import com.app.pinealgland.data.DataManager;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class FocusFragmentPresenterFactory implements Factory<FocusFragmentPresenter> {
  private final MembersInjector<FocusFragmentPresenter> membersInjector;
  private final Provider<Activity> activityProvider;
  private final Provider<DataManager> dataManagerProvider;
  private final Provider<Bus> busProvider;

  public FocusFragmentPresenterFactory(MembersInjector<FocusFragmentPresenter> membersInjector,
      Provider<Activity> activityProvider, Provider<DataManager> dataManagerProvider,
      Provider<Bus> busProvider) {  
    // These assert checks run only when assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
    assert busProvider != null;
    this.busProvider = busProvider;
  }

  @Override
  public FocusFragmentPresenter get() {
    // A new presenter is constructed on every call. Any sharing has to come from whoever holds
    // this factory.
    return MembersInjectors.injectMembers(membersInjector, new FocusFragmentPresenter(activityProvider.get(), dataManagerProvider.get(), busProvider.get()));
  }

  /**
   * Static entry point that simply forwards all four arguments to the constructor.
   */
  public static Factory<FocusFragmentPresenter> create(
      MembersInjector<FocusFragmentPresenter> membersInjector, Provider<Activity> activityProvider,
      Provider<DataManager> dataManagerProvider, Provider<Bus> busProvider) {
    return new FocusFragmentPresenterFactory(membersInjector, activityProvider, dataManagerProvider, busProvider);
  }
}
