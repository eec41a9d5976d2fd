/*
 * Fills the presenter field of a BlackOrderActivity from a Provider of BlackOrderPresenter.
 * Construction keeps the provider; each injectMembers call asks it for a presenter and stores the
 * result in the activity's package-visible field.
 */
package com.app.pinealgland.ui.mine.view;

import com.app.pinealgland.ui.mine.presenter.BlackOrderPresenter;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class BlackOrderActivity_MembersInjector implements MembersInjector<BlackOrderActivity> {
  private final Provider<BlackOrderPresenter> presenterProvider;

  public BlackOrderActivity_MembersInjector(Provider<BlackOrderPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<BlackOrderActivity> create(Provider<BlackOrderPresenter> presenterProvider) {
    return new BlackOrderActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(BlackOrderActivity instance) {
    // A null target is rejected before any lookup.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The scope of the provider decides whether activities share one presenter.
    instance.presenter = presenterProvider.get();
  }
}
