/*
 * Fills QuickMatchActivity's presenter field from a Dagger provider: create wraps the provider,
 * and injectMembers pulls a presenter from it each time it runs.
 */
package com.app.pinealgland.ui.listener.view;

import com.app.pinealgland.ui.listener.presenter.QuickMatchPresenter;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class QuickMatchActivity_MembersInjector implements MembersInjector<QuickMatchActivity> {
  private final Provider<QuickMatchPresenter> presenterProvider;

  public QuickMatchActivity_MembersInjector(Provider<QuickMatchPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<QuickMatchActivity> create(Provider<QuickMatchPresenter> presenterProvider) {
    return new QuickMatchActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(QuickMatchActivity instance) {
    // A null activity is rejected up front with a NullPointerException instead of failing on the
    // field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again, so whether instances are shared depends on the provider's
    // scope.
    instance.presenter = presenterProvider.get();
  }
}
