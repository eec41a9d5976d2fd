/*
 * Sets the presenter field of a SystemMessageActivity from a Provider. The constructor or create
 * stores the provider, and each injectMembers call asks it for a presenter and assigns it, so the
 * field stays unset until injectMembers has run.
 */
package com.app.pinealgland.ui.songYu.systemNotice.view;

import com.app.pinealgland.ui.songYu.systemNotice.presenter.SystemMessagePresenter;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class SystemMessageActivity_MembersInjector implements MembersInjector<SystemMessageActivity> {
  private final Provider<SystemMessagePresenter> presenterProvider;

  public SystemMessageActivity_MembersInjector(Provider<SystemMessagePresenter> presenterProvider) {
    // The assert only runs when Java assertions are enabled; otherwise a null provider is stored
    // and fails later at get.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SystemMessageActivity> create(Provider<SystemMessagePresenter> presenterProvider) {
    return new SystemMessageActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SystemMessageActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get is called on every injection; whether this returns a new or a shared presenter depends
    // on the provider.
    instance.presenter = presenterProvider.get();
  }
}
