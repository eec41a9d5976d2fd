/*
 * Dagger injector that sets MineCenterActivity's presenter field from a provider each time
 * injectMembers runs. The provider decides whether the presenter is new or shared.
 */
package com.app.pinealgland.ui.mine.view;

import com.app.pinealgland.ui.mine.presenter.MineCenterPresenter;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class MineCenterActivity_MembersInjector implements MembersInjector<MineCenterActivity> {
  private final Provider<MineCenterPresenter> presenterProvider;

  public MineCenterActivity_MembersInjector(Provider<MineCenterPresenter> presenterProvider) {
    // The assert runs only when Java assertions are enabled, so a null provider otherwise fails
    // later, in injectMembers.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MineCenterActivity> create(Provider<MineCenterPresenter> presenterProvider) {
    return new MineCenterActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MineCenterActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // One provider call per injection, so injecting the same activity twice replaces its
    // presenter.
    instance.presenter = presenterProvider.get();
  }
}
