/*
 * Sets TurnOrderActivity's presenter field from a Provider<TurnOrderPresenter>, asking the
 * provider again on every injectMembers call. create simply wraps the constructor. A null activity
 * throws NullPointerException. The provider is checked only by an assert, which runs only when
 * assertions are enabled.
 */
package com.app.pinealgland.ui.mine.view;

import com.app.pinealgland.ui.mine.presenter.TurnOrderPresenter;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class TurnOrderActivity_MembersInjector implements MembersInjector<TurnOrderActivity> {
  private final Provider<TurnOrderPresenter> presenterProvider;

  public TurnOrderActivity_MembersInjector(Provider<TurnOrderPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<TurnOrderActivity> create(Provider<TurnOrderPresenter> presenterProvider) {
    return new TurnOrderActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(TurnOrderActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
