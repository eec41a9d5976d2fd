/*
 * Sets FindFragment's presenter and bus fields from two providers each time injectMembers runs;
 * create builds the same injector.
 */
package com.app.pinealgland.ui.find;

import com.squareup.otto.Bus;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class FindFragment_MembersInjector implements MembersInjector<FindFragment> {
  private final Provider<FindPresenter> presenterProvider;

  private final Provider<Bus> busProvider;

  public FindFragment_MembersInjector(Provider<FindPresenter> presenterProvider, Provider<Bus> busProvider) {
    // The asserts run only when assertions are enabled; otherwise a null provider is stored and
    // fails later at injection.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert busProvider != null;
    this.busProvider = busProvider;
  }

  public static MembersInjector<FindFragment> create(Provider<FindPresenter> presenterProvider, Provider<Bus> busProvider) {
    return new FindFragment_MembersInjector(presenterProvider, busProvider);
  }

  @Override
  public void injectMembers(FindFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection calls get again, so whether instances are shared depends on the providers.
    instance.presenter = presenterProvider.get();
    instance.bus = busProvider.get();
  }
}
