/*
 * Fills FocusFragment's presenter field from a provider, either for a whole instance through
 * injectMembers or directly through injectPresenter.
 */
package com.app.pinealgland.ui.find.focus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FocusFragmentMembersInjector implements MembersInjector<FocusFragment> {
  private final Provider<FocusFragmentPresenter> presenterProvider;

  public FocusFragmentMembersInjector(Provider<FocusFragmentPresenter> presenterProvider) {  
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<FocusFragment> create(Provider<FocusFragmentPresenter> presenterProvider) {  
      return new FocusFragmentMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(FocusFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again, so whether the fragment gets a new or a shared presenter
    // depends on the provider's scope.
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(FocusFragment instance, Provider<FocusFragmentPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
