/*
 * Dagger factory for GeneralizeDetailsPresenter. Each get call pulls an Activity and a DataManager
 * from their providers, passes them to the constructor in that order, and then runs the members
 * injector on the new instance. Nothing is cached, so every call yields a separate presenter tied
 * to whatever Activity the provider currently supplies.
 */
package com.app.pinealgland.ui.mine.generalize.presenter;

import android.app.Activity;

import com.app.pinealgland.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class GeneralizeDetailsPresenterFactory implements Factory<GeneralizeDetailsPresenter> {
  private final MembersInjector<GeneralizeDetailsPresenter> membersInjector;
  private final Provider<Activity> activityProvider;
  private final Provider<DataManager> dataManagerProvider;

  public GeneralizeDetailsPresenterFactory(
      MembersInjector<GeneralizeDetailsPresenter> membersInjector,
      Provider<Activity> activityProvider,
      Provider<DataManager> dataManagerProvider) {  
    // The null checks run only with JVM assertions enabled; without them, a null provider surfaces
    // as a NullPointerException in createInstance.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public GeneralizeDetailsPresenter get() {  
    return createInstance();
  }
  
  public GeneralizeDetailsPresenter createInstance() {  
    // The order of the provider values must match the constructor's parameters: activity first,
    // then data manager.
    return MembersInjectors.injectMembers(membersInjector, new GeneralizeDetailsPresenter(activityProvider.get(), dataManagerProvider.get()));
  }

  public static Factory<GeneralizeDetailsPresenter> create(MembersInjector<GeneralizeDetailsPresenter> membersInjector, Provider<Activity> activityProvider, Provider<DataManager> dataManagerProvider) {  
      return new GeneralizeDetailsPresenterFactory(membersInjector, activityProvider, dataManagerProvider);
  }
}
