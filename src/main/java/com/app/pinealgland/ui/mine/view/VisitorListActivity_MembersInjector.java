/*
 * Sets VisitorListActivity's presenter field from a Provider<VisitorListActivityPresenter> on
 * every injectMembers call. create wraps the constructor. A null activity throws
 * NullPointerException, and the provider is checked only by an assert, which runs only when
 * assertions are enabled.
 */
package com.app.pinealgland.ui.mine.view;

import com.app.pinealgland.ui.mine.presenter.VisitorListActivityPresenter;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class VisitorListActivity_MembersInjector implements MembersInjector<VisitorListActivity> {
  private final Provider<VisitorListActivityPresenter> presenterProvider;

  public VisitorListActivity_MembersInjector(Provider<VisitorListActivityPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<VisitorListActivity> create(Provider<VisitorListActivityPresenter> presenterProvider) {
    return new VisitorListActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(VisitorListActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
