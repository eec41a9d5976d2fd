/*
 * Factory that builds a SearchPresenter from a data manager provider and an activity provider,
 * then runs the members injector on the new instance before returning it. Each get call creates a
 * fresh presenter and asks both providers again.
 */
package com.app.pinealgland.ui.search;

import android.app.Activity;

import com.app.pinealgland.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class SearchPresenter_Factory implements Factory<SearchPresenter> {
  private final MembersInjector<SearchPresenter> membersInjector;

  private final Provider<DataManager> repositoryProvider;

  private final Provider<Activity> activityProvider;

  public SearchPresenter_Factory(
      MembersInjector<SearchPresenter> membersInjector,
      Provider<DataManager> repositoryProvider,
      Provider<Activity> activityProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  @Override
  public SearchPresenter get() {
    // Constructor injection happens first, so the members injector only ever receives a fully
    // constructed presenter.
    return MembersInjectors.injectMembers(
        membersInjector,
        new SearchPresenter(repositoryProvider.get(), activityProvider.get()));
  }

  public static Factory<SearchPresenter> create(
      MembersInjector<SearchPresenter> membersInjector,
      Provider<DataManager> repositoryProvider,
      Provider<Activity> activityProvider) {
    return new SearchPresenter_Factory(membersInjector, repositoryProvider, activityProvider);
  }
}
