/*
 * Dagger members injector for FragmentIndex: it holds providers for the presenter and the Otto
 * event bus, and injectMembers assigns one instance of each to the fragment's fields.
 */
package com.app.pinealgland.ui.listener.view;

import com.app.pinealgland.ui.listener.presenter.MockListenerListActivityPresenter;
import com.squareup.otto.Bus;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class FragmentIndex_MembersInjector implements MembersInjector<FragmentIndex> {
  private final Provider<MockListenerListActivityPresenter> presenterProvider;

  private final Provider<Bus> eventBusProvider;

  /**
   * Java assertions only run when enabled, so with them off a null provider fails later, at its
   * get() call.
   */
  public FragmentIndex_MembersInjector(Provider<MockListenerListActivityPresenter> presenterProvider, Provider<Bus> eventBusProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<FragmentIndex> create(Provider<MockListenerListActivityPresenter> presenterProvider, Provider<Bus> eventBusProvider) {
    return new FragmentIndex_MembersInjector(presenterProvider, eventBusProvider);
  }

  @Override
  public void injectMembers(FragmentIndex instance) {
    // A null fragment is rejected up front, before either field is written, so injection never
    // stops halfway.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
    instance.eventBus = eventBusProvider.get();
  }
}
