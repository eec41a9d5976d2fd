/*
 * Supplies AccountPasswordPresenter instances for dependency injection. The constructor keeps a
 * members injector plus providers for the Activity and the DataManager, and each get() builds a
 * new presenter from fresh provider values and then runs members injection on it. The null checks
 * are assert statements, so they only run when Java assertions are enabled. The static create
 * method just calls the constructor.
 */
package com.app.pinealgland.ui.mine.account.presenter;

import android.app.Activity;

import com.app.pinealgland.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class AccountPasswordPresenterFactory implements Factory<AccountPasswordPresenter> {
  private final MembersInjector<AccountPasswordPresenter> membersInjector;

  private final Provider<Activity> activityProvider;

  private final Provider<DataManager> repositoryProvider;

  public AccountPasswordPresenterFactory(
      MembersInjector<AccountPasswordPresenter> membersInjector,
      Provider<Activity> activityProvider,
      Provider<DataManager> repositoryProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public AccountPasswordPresenter get() {
    // Here the activity comes before the repository, matching the AccountPasswordPresenter
    // constructor; the login and unbind factories use the opposite order.
    return MembersInjectors.injectMembers(membersInjector, new AccountPasswordPresenter(activityProvider.get(), repositoryProvider.get()));
  }

  public static Factory<AccountPasswordPresenter> create(MembersInjector<AccountPasswordPresenter> membersInjector ,
      Provider<Activity> activityProvider,
      Provider<DataManager> repositoryProvider) {

      return new AccountPasswordPresenterFactory(membersInjector, activityProvider, repositoryProvider);
  }
}
