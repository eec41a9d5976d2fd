/*
 * Fills PackageActivity's presenter field. create wraps a Provider, and each injectMembers call
 * takes one presenter from that Provider and assigns it.
 */
package com.app.pinealgland.ui.find.recommend.packagelist;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class PackageActivity_MembersInjector implements MembersInjector<PackageActivity> {
  private final Provider<PackageActivityPresenter> presenterProvider;

  public PackageActivity_MembersInjector(Provider<PackageActivityPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PackageActivity> create(Provider<PackageActivityPresenter> presenterProvider) {
    return new PackageActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(PackageActivity instance) {
    // A null target fails at once with a NullPointerException and a message, before the Provider
    // is asked for anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
