/*
 * Dagger member injector that sets ComboActivity's presenter field to a ComboInfoPresenter taken
 * from the stored Provider. Passing a null activity to injectMembers throws a
 * NullPointerException.
 */
package com.app.pinealgland.ui.mine.combo.view;

import com.app.pinealgland.ui.mine.combo.presenter.ComboInfoPresenter;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class ComboActivity_MembersInjector implements MembersInjector<ComboActivity> {
  private final Provider<ComboInfoPresenter> presenterProvider;

  public ComboActivity_MembersInjector(Provider<ComboInfoPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ComboActivity> create(Provider<ComboInfoPresenter> presenterProvider) {
    return new ComboActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ComboActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again rather than caching a presenter here.
    instance.presenter = presenterProvider.get();
  }
}
