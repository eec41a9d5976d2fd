/*
 * Supplies GeneralizeActivity with its presenter. A Dagger provider is stored once at
 * construction, and each injection call assigns the provider's result to the activity's presenter
 * field.
 */
package com.app.pinealgland.ui.mine.generalize.activity;

import com.app.pinealgland.ui.mine.generalize.presenter.GeneralizeActivityPresenter;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class GeneralizeActivity_MembersInjector implements MembersInjector<GeneralizeActivity> {
  private final Provider<GeneralizeActivityPresenter> presenterProvider;

  public GeneralizeActivity_MembersInjector(Provider<GeneralizeActivityPresenter> presenterProvider) {  
    // The assert runs only when assertions are enabled, so in ordinary runs a null provider shows
    // up later, at injection time.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<GeneralizeActivity> create(Provider<GeneralizeActivityPresenter> presenterProvider) {  
      return new GeneralizeActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(GeneralizeActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  /**
   * Unlike injectMembers, this static form takes its own provider and does no null check on the
   * activity.
   */
  public static void injectPresenter(GeneralizeActivity instance, Provider<GeneralizeActivityPresenter> presenterProvider) {  
    instance.presenter = presenterProvider.get();
  }
}
