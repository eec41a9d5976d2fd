/*
 * Fills a PlaceOrderActivity's presenter field from a Provider: the constructor or create stores
 * the provider, and each injectMembers call asks it for a presenter and assigns it.
 */
package com.app.pinealgland.ui.songYu.order.view;

import com.app.pinealgland.ui.songYu.order.presenter.PlaceOrderPresenter;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class PlaceOrderActivity_MembersInjector implements MembersInjector<PlaceOrderActivity> {
  private final Provider<PlaceOrderPresenter> presenterProvider;

  public PlaceOrderActivity_MembersInjector(Provider<PlaceOrderPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PlaceOrderActivity> create(Provider<PlaceOrderPresenter> presenterProvider) {
    return new PlaceOrderActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(PlaceOrderActivity instance) {
    // A null activity is rejected here with an explicit message instead of failing at the field
    // write below.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
