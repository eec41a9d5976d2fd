/*
 * Dagger members injector that sets ListenerExperienceFragment's presenter from a provider of
 * ListenerExperiencePresenter.
 */
package com.app.pinealgland.ui.listener.view;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ListenerExperienceFragment_MembersInjector implements MembersInjector<ListenerExperienceFragment> {
  private final Provider<ListenerExperiencePresenter> presenterProvider;

  public ListenerExperienceFragment_MembersInjector(Provider<ListenerExperiencePresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ListenerExperienceFragment> create(Provider<ListenerExperiencePresenter> presenterProvider) {
    return new ListenerExperienceFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ListenerExperienceFragment instance) {
    // A null fragment is rejected before any field is written; each call pulls a presenter from
    // the provider, so whether one is shared depends on its scope.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
