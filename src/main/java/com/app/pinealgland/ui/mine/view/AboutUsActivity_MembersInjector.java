/*
 * Fills the presenter field of an AboutUsActivity from a Provider of AboutUsPresenter. The field
 * is package-visible, so this class in the same package can assign it directly.
 */
package com.app.pinealgland.ui.mine.view;

import com.app.pinealgland.ui.mine.presenter.AboutUsPresenter;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class AboutUsActivity_MembersInjector implements MembersInjector<AboutUsActivity> {
  private final Provider<AboutUsPresenter> presenterProvider;

  public AboutUsActivity_MembersInjector(Provider<AboutUsPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AboutUsActivity> create(Provider<AboutUsPresenter> presenterProvider) {
    return new AboutUsActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(AboutUsActivity instance) {
    // A null target fails with NullPointerException; the provider check above is an assert, which
    // only runs when assertions are enabled.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked again on every call; whether it gives the same instance depends on its
    // scope.
    instance.presenter = presenterProvider.get();
  }
}
