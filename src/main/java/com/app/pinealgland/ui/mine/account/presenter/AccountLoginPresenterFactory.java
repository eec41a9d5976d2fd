/*
 * Supplies AccountLoginPresenter instances for dependency injection. The constructor stores one
 * members injector and two providers, and each get() call pulls a DataManager and an Activity from
 * the providers, builds a new presenter and runs members injection on it. The null checks are Java
 * assert statements, so they only fire when assertions are enabled. create is a static shortcut
 * for the constructor.
 */
package com.app.pinealgland.ui.mine.account.presenter;

import android.app.Activity;

import com.app.pinealgland.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class AccountLoginPresenterFactory implements Factory<AccountLoginPresenter> {
  private final MembersInjector<AccountLoginPresenter> membersInjector;

  private final Provider<DataManager> repositoryProvider;

  private final Provider<Activity> activityProvider;

  public AccountLoginPresenterFactory(
      MembersInjector<AccountLoginPresenter> membersInjector,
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
  public AccountLoginPresenter get() {
    // The arguments go repository first, then activity, matching the order of
    // AccountLoginPresenter's @Inject constructor.
    return MembersInjectors.injectMembers(membersInjector, new AccountLoginPresenter(repositoryProvider.get(), activityProvider.get()));
  }

  public static Factory<AccountLoginPresenter> create(MembersInjector<AccountLoginPresenter> membersInjector ,
      Provider<DataManager> repositoryProvider,
      Provider<Activity> activityProvider) {

      return new AccountLoginPresenterFactory(membersInjector, repositoryProvider, activityProvider);
  }
}
