/*
 * Dagger factory for PromotionHistoryActivityPresenter. Each get call pulls a DataManager and an
 * Activity from their providers, passes them to the constructor in that order, and then applies
 * the members injector. Nothing is cached, so each call creates a separate presenter bound to the
 * Activity the provider currently supplies.
 */
package com.app.pinealgland.ui.mine.generalize.presenter;

import android.app.Activity;

import com.app.pinealgland.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class PromotionHistoryActivityPresenterFactory implements Factory<PromotionHistoryActivityPresenter> {
  private final MembersInjector<PromotionHistoryActivityPresenter> membersInjector;
  private final Provider<DataManager> dataManagerProvider;
  private final Provider<Activity> activityProvider;

  public PromotionHistoryActivityPresenterFactory(
      MembersInjector<PromotionHistoryActivityPresenter> membersInjector,
      Provider<DataManager> dataManagerProvider,
      Provider<Activity> activityProvider) {  
    // These asserts take effect only with JVM assertions enabled; without them, a null provider
    // surfaces as a NullPointerException in createInstance.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  @Override
  public PromotionHistoryActivityPresenter get() {  
    return createInstance();
  }
  
  public PromotionHistoryActivityPresenter createInstance() {  
    // The order of the provider values must match the constructor's parameters: data manager
    // first, then activity.
    return MembersInjectors.injectMembers(membersInjector, new PromotionHistoryActivityPresenter(dataManagerProvider.get(), activityProvider.get()));
  }

  public static Factory<PromotionHistoryActivityPresenter> create(MembersInjector<PromotionHistoryActivityPresenter> membersInjector, Provider<DataManager> dataManagerProvider, Provider<Activity> activityProvider) {  
      return new PromotionHistoryActivityPresenterFactory(membersInjector, dataManagerProvider, activityProvider);
  }
}
