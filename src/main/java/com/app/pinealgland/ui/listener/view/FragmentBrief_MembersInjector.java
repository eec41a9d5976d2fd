/*
 * Dagger members injector that fills FragmentBrief's presenter field from a Provider;
 * injectMembers must run on a non-null fragment before that presenter is used.
 */
package com.app.pinealgland.ui.listener.view;

import com.app.pinealgland.ui.listener.presenter.FragmentBriefPresenter;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class FragmentBrief_MembersInjector implements MembersInjector<FragmentBrief> {
  private final Provider<FragmentBriefPresenter> presenterProvider;

  public FragmentBrief_MembersInjector(Provider<FragmentBriefPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<FragmentBrief> create(Provider<FragmentBriefPresenter> presenterProvider) {
    return new FragmentBrief_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(FragmentBrief instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection asks the provider again, so whether fragments share one presenter depends on
    // the provider's scope.
    instance.presenter = presenterProvider.get();
  }
}
