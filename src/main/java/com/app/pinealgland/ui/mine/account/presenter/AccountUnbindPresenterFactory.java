/*
 * Supplies AccountUnbindPresenter instances for dependency injection. The constructor keeps a
 * members injector and providers for the DataManager and the Activity, and each get() builds a new
 * presenter from fresh provider values and then runs members injection on it. The null checks are
 * assert statements that only run when Java assertions are enabled. create simply forwards to the
 * constructor.
 */
package com.app.pinealgland.ui.mine.account.presenter;

import android.app.Activity;

import com.app.pinealgland.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class AccountUnbindPresenterFactory implements Factory<AccountUnbindPresenter> {
  private final MembersInjector<AccountUnbindPresenter> membersInjector;

  private final Provider<DataManager> repositoryProvider;

  private final Provider<Activity> activityProvider;

  public AccountUnbindPresenterFactory(
      MembersInjector<AccountUnbindPresenter> membersInjector,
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
  public AccountUnbindPresenter get() {
    // The repository is passed before the activity, matching AccountUnbindPresenter's @Inject
    // constructor order.
    return MembersInjectors.injectMembers(membersInjector, new AccountUnbindPresenter(repositoryProvider.get(), activityProvider.get()));
  }

  public static Factory<AccountUnbindPresenter> create(MembersInjector<AccountUnbindPresenter> membersInjector ,
      Provider<DataManager> repositoryProvider,
      Provider<Activity> activityProvider) {

      return new AccountUnbindPresenterFactory(membersInjector, repositoryProvider, activityProvider);
  }
}
