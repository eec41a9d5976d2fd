/*
 * Dagger-style members injector that fills an activity's presenter and rxBus fields from two
 * providers, either together through injectMembers or one field at a time through the static
 * inject methods. The value assigned is whatever the provider's get returns at the moment of
 * injection.
 */
package com.app.pinealgland.ui.search;

import com.app.pinealgland.injection.util.RxBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CommonSearchActivity_MembersInjector
    implements MembersInjector<CommonSearchActivity> {
  private final Provider<SearchPresenter> presenterProvider;

  private final Provider<RxBus> helperProvider;

  public CommonSearchActivity_MembersInjector(
      Provider<SearchPresenter> presenterProvider,
      Provider<RxBus> helperProvider) {
    // These assertions only check when assertions are enabled; otherwise a null provider surfaces
    // later as a NullPointerException inside injectMembers.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert helperProvider != null;
    this.helperProvider = helperProvider;
  }

  public static MembersInjector<CommonSearchActivity> create(
      Provider<SearchPresenter> presenterProvider,
      Provider<RxBus> helperProvider) {
    return new CommonSearchActivity_MembersInjector(presenterProvider, helperProvider);
  }

  @Override
  public void injectMembers(CommonSearchActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
    instance.rxBus = helperProvider.get();
  }

  public static void injectPresenter(
      CommonSearchActivity instance, Provider<SearchPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static void injectHelper(
      CommonSearchActivity instance, Provider<RxBus> helperProvider) {
    instance.rxBus = helperProvider.get();
  }
}
