/*
 * Builds PayPresenter instances for the dependency graph. Each get call takes a fresh DataManager
 * from its provider, passes it to the constructor, and then runs the members injector on the new
 * presenter. create is a static shortcut for the constructor. The asserts reject null arguments
 * only when Java assertions are enabled.
 */
package com.app.pinealgland.ui.songYu.pay.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import com.app.pinealgland.data.DataManager;

import javax.inject.Provider;

/**
 * A {@link dagger.internal.Factory} for PayPresenter constructed as per JSR-330.
 */
public final class PayPresenterFactory implements Factory<PayPresenter> {
  private final MembersInjector<PayPresenter> membersInjector;

  private final Provider<DataManager> dataManagerProvider;

  public PayPresenterFactory(
      MembersInjector<PayPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public PayPresenter get() {
    return MembersInjectors.injectMembers(membersInjector, new PayPresenter(dataManagerProvider.get()));
  }

  public static Factory<PayPresenter> create(
      MembersInjector<PayPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
    return new PayPresenterFactory(membersInjector, dataManagerProvider);
  }
}
