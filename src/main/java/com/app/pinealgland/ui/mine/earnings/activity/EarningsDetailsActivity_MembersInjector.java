/*
 * Dagger member injector that assigns EarningsDetailsActivity's presenter field from a Provider of
 * EarningsDetailsPresenter. The provider is kept from construction and queried on every
 * injectMembers call.
 */
package com.app.pinealgland.ui.mine.earnings.activity;

import com.app.pinealgland.ui.mine.earnings.presenter.EarningsDetailsPresenter;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class EarningsDetailsActivity_MembersInjector implements MembersInjector<EarningsDetailsActivity> {
  private final Provider<EarningsDetailsPresenter> presenterProvider;

  public EarningsDetailsActivity_MembersInjector(Provider<EarningsDetailsPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<EarningsDetailsActivity> create(Provider<EarningsDetailsPresenter> presenterProvider) {
    return new EarningsDetailsActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(EarningsDetailsActivity instance) {
    // A null activity throws before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
