/*
 * Fills AddPackageActivity's presenter field from a Provider fixed at construction; the activity's
 * inject call runs injectMembers, which queries the provider each time.
 */
package com.app.pinealgland.ui.find.addpackage;

import com.app.pinealgland.ui.mine.combo.presenter.ComboPresenter;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class AddPackageActivity_MembersInjector implements MembersInjector<AddPackageActivity> {
  private final Provider<ComboPresenter> presenterProvider;

  public AddPackageActivity_MembersInjector(Provider<ComboPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AddPackageActivity> create(Provider<ComboPresenter> presenterProvider) {
    return new AddPackageActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(AddPackageActivity instance) {
    if (instance == null) {
      // A null activity fails here at once rather than later, when presenter would be used.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider afresh, so whether the activity gets a shared or a new
    // ComboPresenter depends on the provider.
    instance.presenter = presenterProvider.get();
  }
}
