/*
 * Sets QuickMatchResultActivity's RefreshPresenter field from a Dagger provider; create builds the
 * injector and injectMembers does the write, so it must run before the activity touches presenter.
 */
package com.app.pinealgland.ui.listener.view;

import com.app.pinealgland.ui.listener.presenter.RefreshPresenter;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class QuickMatchResultActivity_MembersInjector implements MembersInjector<QuickMatchResultActivity> {
  private final Provider<RefreshPresenter> presenterProvider;

  public QuickMatchResultActivity_MembersInjector(Provider<RefreshPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<QuickMatchResultActivity> create(Provider<RefreshPresenter> presenterProvider) {
    return new QuickMatchResultActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(QuickMatchResultActivity instance) {
    // Null instances are refused with a NullPointerException instead of a failed field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A fresh get on every call; sharing follows the provider's scope.
    instance.presenter = presenterProvider.get();
  }
}
