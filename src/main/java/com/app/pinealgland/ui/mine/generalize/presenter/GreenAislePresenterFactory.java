/*
 * Dagger factory for GreenAislePresenter. Each get call takes a DataManager and an Activity from
 * their providers, passes them to the constructor in that order, and then runs the members
 * injector on the result. Every call yields a new presenter.
 */
package com.app.pinealgland.ui.mine.generalize.presenter;

import android.app.Activity;

import com.app.pinealgland.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class GreenAislePresenterFactory implements Factory<GreenAislePresenter> {
  private final MembersInjector<GreenAislePresenter> membersInjector;
  private final Provider<DataManager> dataManagerProvider;
  private final Provider<Activity> activityProvider;

  public GreenAislePresenterFactory(
      MembersInjector<GreenAislePresenter> membersInjector,
      Provider<DataManager> dataManagerProvider,
      Provider<Activity> activityProvider) {  
    // The null checks run only with JVM assertions enabled; a null provider otherwise fails in
    // createInstance.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  @Override
  public GreenAislePresenter get() {  
    return createInstance();
  }
  
  public GreenAislePresenter createInstance() {  
    // The data manager comes before the activity here, the reverse of the details presenter
    // factory's order.
    return MembersInjectors.injectMembers(membersInjector, new GreenAislePresenter(dataManagerProvider.get(), activityProvider.get()));
  }

  public static Factory<GreenAislePresenter> create(MembersInjector<GreenAislePresenter> membersInjector, Provider<DataManager> dataManagerProvider, Provider<Activity> activityProvider) {  
      return new GreenAislePresenterFactory(membersInjector, dataManagerProvider, activityProvider);
  }
}
