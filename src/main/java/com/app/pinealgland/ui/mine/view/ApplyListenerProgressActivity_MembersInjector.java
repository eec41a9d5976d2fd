/*
 * Fills the presenter field of an ApplyListenerProgressActivity from a Provider of
 * ApplyListenerProgressPresenter. The static create factory and the constructor do the same thing;
 * injectMembers does the work and can run more than once on the same activity.
 */
package com.app.pinealgland.ui.mine.view;

import com.app.pinealgland.ui.mine.presenter.ApplyListenerProgressPresenter;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class ApplyListenerProgressActivity_MembersInjector implements MembersInjector<ApplyListenerProgressActivity> {
  private final Provider<ApplyListenerProgressPresenter> presenterProvider;

  public ApplyListenerProgressActivity_MembersInjector(Provider<ApplyListenerProgressPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ApplyListenerProgressActivity> create(Provider<ApplyListenerProgressPresenter> presenterProvider) {
    return new ApplyListenerProgressActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ApplyListenerProgressActivity instance) {
    // A null target is rejected with NullPointerException before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call overwrites the field with a fresh provider lookup.
    instance.presenter = presenterProvider.get();
  }
}
