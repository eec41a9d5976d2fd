/*
 * Dagger member injector that sets EarningsActivity's presenter field to an EarningsPresenter from
 * the stored Provider. It rejects a null activity with a NullPointerException.
 */
package com.app.pinealgland.ui.mine.earnings.activity;

import com.app.pinealgland.ui.mine.earnings.presenter.EarningsPresenter;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class EarningsActivity_MembersInjector implements MembersInjector<EarningsActivity> {
  private final Provider<EarningsPresenter> presenterProvider;

  public EarningsActivity_MembersInjector(Provider<EarningsPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<EarningsActivity> create(Provider<EarningsPresenter> presenterProvider) {
    return new EarningsActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(EarningsActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection asks the provider anew instead of caching.
    instance.presenter = presenterProvider.get();
  }
}
