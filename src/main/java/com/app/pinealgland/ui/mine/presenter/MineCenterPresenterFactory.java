/*
 * Dagger factory that builds a MineCenterPresenter from an Activity and a DataManager. Each get()
 * pulls one value from each provider and passes them to the constructor, Activity first. It then
 * runs the members injector on the new instance.
 */
package com.app.pinealgland.ui.mine.presenter;

import android.app.Activity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import com.app.pinealgland.data.DataManager;

import javax.inject.Provider;

public final class MineCenterPresenterFactory implements Factory<MineCenterPresenter> {
  private final MembersInjector<MineCenterPresenter> membersInjector;
  private final Provider<Activity> activityProvider;
  private final Provider<DataManager> dataManagerProvider;

  public MineCenterPresenterFactory(MembersInjector<MineCenterPresenter> membersInjector, Provider<Activity> activityProvider, Provider<DataManager> dataManagerProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    // These asserts only check for null when assertions are enabled.
    assert activityProvider != null;
    this.activityProvider = activityProvider;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

	@Override
  public MineCenterPresenter get() {
    // Argument order follows the constructor: the Activity comes before the DataManager.
    return MembersInjectors.injectMembers(membersInjector, new MineCenterPresenter(activityProvider.get(), dataManagerProvider.get()));
  }

  /**
   * The static creator simply wraps the constructor and passes the three collaborators through in
   * the same order.
   */
  public static Factory<MineCenterPresenter> create(MembersInjector<MineCenterPresenter> membersInjector, Provider<Activity> activityProvider, Provider<DataManager> dataManagerProvider) {
    return new MineCenterPresenterFactory(membersInjector, activityProvider, dataManagerProvider);
  }
}
