/*
 * Fills the presenter field of GeneralizeDetailsActivity from a Dagger provider captured when the
 * injector is built; create and the constructor produce the same injector.
 */
package com.app.pinealgland.ui.mine.generalize.activity;

import com.app.pinealgland.ui.mine.generalize.presenter.GeneralizeDetailsPresenter;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class GeneralizeDetailsActivity_MembersInjector implements MembersInjector<GeneralizeDetailsActivity> {
  private final Provider<GeneralizeDetailsPresenter> presenterProvider;

  public GeneralizeDetailsActivity_MembersInjector(Provider<GeneralizeDetailsPresenter> presenterProvider) {  
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<GeneralizeDetailsActivity> create(Provider<GeneralizeDetailsPresenter> presenterProvider) {  
      return new GeneralizeDetailsActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(GeneralizeDetailsActivity instance) {  
    // A null activity is rejected with an explicit message, so the failure names its cause instead
    // of surfacing as a bare field access.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again, so whether activities share one presenter depends on how
    // the provider is scoped.
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(GeneralizeDetailsActivity instance, Provider<GeneralizeDetailsPresenter> presenterProvider) {  
    instance.presenter = presenterProvider.get();
  }
}
