/*
 * Dagger member injector that gives BalanceProgressActivity its presenter field from a Provider of
 * BalanceProgressPresenter. create and the constructor only keep the provider, and injectMembers
 * asks it for an instance each time.
 */
package com.app.pinealgland.ui.mine.earnings.activity;

import com.app.pinealgland.ui.mine.earnings.presenter.BalanceProgressPresenter;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class BalanceProgressActivity_MembersInjector implements MembersInjector<BalanceProgressActivity> {
  private final Provider<BalanceProgressPresenter> presenterProvider;

  public BalanceProgressActivity_MembersInjector(Provider<BalanceProgressPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<BalanceProgressActivity> create(Provider<BalanceProgressPresenter> presenterProvider) {
    return new BalanceProgressActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(BalanceProgressActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Repeated injection calls get again, so sharing follows the provider's scope.
    instance.presenter = presenterProvider.get();
  }
}
