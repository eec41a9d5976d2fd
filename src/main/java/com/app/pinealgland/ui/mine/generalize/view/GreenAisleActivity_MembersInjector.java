/*
 * Fills the presenter field of GreenAisleActivity from a Provider, either through the injector
 * object or through the static injectPresenter helper.
 */
package com.app.pinealgland.ui.mine.generalize.view;

import com.app.pinealgland.ui.mine.generalize.presenter.GreenAislePresenter;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class GreenAisleActivity_MembersInjector implements MembersInjector<GreenAisleActivity> {
  private final Provider<GreenAislePresenter> presenterProvider;

  public GreenAisleActivity_MembersInjector(Provider<GreenAislePresenter> presenterProvider) {
    // This check only runs when Java assertions are enabled.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<GreenAisleActivity> create(Provider<GreenAislePresenter> presenterProvider) {
    return new GreenAisleActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(GreenAisleActivity instance) {
    if (instance == null) {
      // A null target is rejected with an explicit message.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again, so the provider's scoping decides whether activities
    // share one presenter.
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(GreenAisleActivity instance, Provider<GreenAislePresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
