/*
 * Assigns GeneralizeTopUpActivity.presenter from a Dagger provider captured at construction; the
 * activity can use its presenter only after this injection has run.
 */
package com.app.pinealgland.ui.mine.generalize.activity;

import com.app.pinealgland.ui.mine.generalize.presenter.GeneralizeTopUpPresenter;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class GeneralizeTopUpActivity_MembersInjector implements MembersInjector<GeneralizeTopUpActivity> {
  private final Provider<GeneralizeTopUpPresenter> presenterProvider;

  public GeneralizeTopUpActivity_MembersInjector(Provider<GeneralizeTopUpPresenter> presenterProvider) {  
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<GeneralizeTopUpActivity> create(Provider<GeneralizeTopUpPresenter> presenterProvider) {  
      return new GeneralizeTopUpActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(GeneralizeTopUpActivity instance) {  
    // A null target fails fast with a named message instead of an anonymous field-access failure.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  /**
   * Static variant that uses the caller's own provider and does no null check.
   */
  public static void injectPresenter(GeneralizeTopUpActivity instance, Provider<GeneralizeTopUpPresenter> presenterProvider) {  
    instance.presenter = presenterProvider.get();
  }
}
