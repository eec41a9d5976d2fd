/*
 * Dagger member injector for CustomComboActivity that stores a Provider of CustomComboPresenter
 * and assigns a fresh get result to the activity's presenter field on each injectMembers call.
 */
package com.app.pinealgland.ui.mine.combo.view;

import com.app.pinealgland.ui.mine.combo.presenter.CustomComboPresenter;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class CustomComboActivity_MembersInjector implements MembersInjector<CustomComboActivity> {
  private final Provider<CustomComboPresenter> presenterProvider;

  public CustomComboActivity_MembersInjector(Provider<CustomComboPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CustomComboActivity> create(Provider<CustomComboPresenter> presenterProvider) {
    return new CustomComboActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(CustomComboActivity instance) {
    // A null activity fails immediately with a NullPointerException.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
