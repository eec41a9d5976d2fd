/*
 * Supplies AccountSettingPresenter instances for dependency injection. The constructor keeps a
 * members injector and providers for the Activity and the DataManager. Each get() call builds a
 * new presenter from fresh provider values and then applies members injection. The null checks use
 * assert, so they are active only when Java assertions are enabled, and create is a static wrapper
 * around the constructor.
 */
package com.app.pinealgland.ui.mine.account.presenter;

import android.app.Activity;

import com.app.pinealgland.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class AccountSettingPresenterFactory implements Factory<AccountSettingPresenter> {
  private final MembersInjector<AccountSettingPresenter> membersInjector;

  private final Provider<Activity> activityProvider;

  private final Provider<DataManager> repositoryProvider;

  public AccountSettingPresenterFactory(
      MembersInjector<AccountSettingPresenter> membersInjector,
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
  public AccountSettingPresenter get() {
    // The activity comes from the provider as a plain Activity; the presenter's constructor casts
    // it to AccountSettingActivity, so a different activity fails here.
    return MembersInjectors.injectMembers(membersInjector, new AccountSettingPresenter(activityProvider.get(), repositoryProvider.get()));
  }

  public static Factory<AccountSettingPresenter> create(MembersInjector<AccountSettingPresenter> membersInjector ,
      Provider<Activity> activityProvider,
      Provider<DataManager> repositoryProvider) {

      return new AccountSettingPresenterFactory(membersInjector, activityProvider, repositoryProvider);
  }
}
