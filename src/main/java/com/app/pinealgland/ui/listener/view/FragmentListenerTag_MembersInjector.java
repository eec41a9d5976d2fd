/*
 * Dagger members injector that sets FragmentListenerTag's InternshipPresenter from a provider; the
 * fragment asks its activity component to inject it before it calls attachView.
 */
package com.app.pinealgland.ui.listener.view;

import com.app.pinealgland.ui.listener.presenter.InternshipPresenter;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class FragmentListenerTag_MembersInjector implements MembersInjector<FragmentListenerTag> {
  private final Provider<InternshipPresenter> presenterProvider;

  public FragmentListenerTag_MembersInjector(Provider<InternshipPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<FragmentListenerTag> create(Provider<InternshipPresenter> presenterProvider) {
    return new FragmentListenerTag_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(FragmentListenerTag instance) {
    // A null fragment is rejected before any field is set; each call takes a presenter from the
    // provider, so sharing follows its scope.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
