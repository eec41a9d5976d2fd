/*
 * Fills the presenter field of a CollectionActivity from a Provider of CollectionPresenter. The
 * provider is kept from construction, and each injectMembers call looks it up once and assigns the
 * result to the activity's package-visible field.
 */
package com.app.pinealgland.ui.mine.view;

import com.app.pinealgland.ui.mine.presenter.CollectionPresenter;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class CollectionActivity_MembersInjector implements MembersInjector<CollectionActivity> {
  private final Provider<CollectionPresenter> presenterProvider;

  public CollectionActivity_MembersInjector(Provider<CollectionPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CollectionActivity> create(Provider<CollectionPresenter> presenterProvider) {
    return new CollectionActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(CollectionActivity instance) {
    // A null target is rejected with NullPointerException before the provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Overwrites any presenter already there with the provider's current result.
    instance.presenter = presenterProvider.get();
  }
}
