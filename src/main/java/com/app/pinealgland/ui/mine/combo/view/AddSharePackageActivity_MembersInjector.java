/*
 * Dagger member injector that fills AddSharePackageActivity's presenter field with a
 * ComboPresenter from the Provider it was built with. create and the constructor only store the
 * provider, and each injectMembers call asks it for an instance.
 */
package com.app.pinealgland.ui.mine.combo.view;

import com.app.pinealgland.ui.mine.combo.presenter.ComboPresenter;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class AddSharePackageActivity_MembersInjector implements MembersInjector<AddSharePackageActivity> {
  private final Provider<ComboPresenter> presenterProvider;

  public AddSharePackageActivity_MembersInjector(Provider<ComboPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AddSharePackageActivity> create(Provider<ComboPresenter> presenterProvider) {
    return new AddSharePackageActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(AddSharePackageActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get runs on every injection, so whether instances are shared depends on the provider's
    // scope.
    instance.presenter = presenterProvider.get();
  }
}
