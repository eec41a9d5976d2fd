/*
 * Builds RecommendFragmentPresenter for dependency injection: get takes a DataManager and an
 * Activity from their providers, constructs a new presenter and then applies members injection to
 * it.
 */
package com.app.pinealgland.ui.find.recommend;

import android.app.Activity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import com.app.pinealgland.data.DataManager;

public final class RecommendFragmentPresenter_Factory implements Factory<RecommendFragmentPresenter> {
  /**
   * Applied after construction to fill any injected fields.
   */
  private final MembersInjector<RecommendFragmentPresenter> membersInjector;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<Activity> activityProvider;

  public RecommendFragmentPresenter_Factory(
      MembersInjector<RecommendFragmentPresenter> membersInjector,
      Provider<DataManager> dataManagerProvider,
      Provider<Activity> activityProvider) {
    // These asserts reject null providers only when assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  @Override
  public RecommendFragmentPresenter get() {
    // Each call creates a fresh presenter and queries both providers anew.
    return MembersInjectors.injectMembers(
        membersInjector,
        new RecommendFragmentPresenter(dataManagerProvider.get(), activityProvider.get()));
  }

  /**
   * Static entry point returning a factory around the three given providers.
   */
  public static Factory<RecommendFragmentPresenter> create(
      MembersInjector<RecommendFragmentPresenter> membersInjector,
      Provider<DataManager> dataManagerProvider,
      Provider<Activity> activityProvider) {
    return new RecommendFragmentPresenter_Factory(
        membersInjector, dataManagerProvider, activityProvider);
  }
}
