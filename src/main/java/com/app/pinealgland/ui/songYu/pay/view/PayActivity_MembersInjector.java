/*
 * Sets PayActivity's presenter field from a provider. injectMembers rejects a null activity with a
 * NullPointerException, then assigns one presenter from presenterProvider.get(). injectActivity
 * makes the same assignment without the null check. The field is package-private, so these
 * assignments compile only from the activity's package.
 */
package com.app.pinealgland.ui.songYu.pay.view;

import dagger.MembersInjector;

import com.app.pinealgland.ui.songYu.pay.presenter.PayPresenter;

import javax.inject.Provider;

public final class PayActivity_MembersInjector implements MembersInjector<PayActivity> {
  private final Provider<PayPresenter> presenterProvider;

  public PayActivity_MembersInjector(Provider<PayPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PayActivity> create(Provider<PayPresenter> presenterProvider) {
    return new PayActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(PayActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }



  public static void injectActivity(PayActivity payActivity, Provider<PayPresenter> presenterProvider) {
      payActivity.presenter = presenterProvider.get();
  }
}
