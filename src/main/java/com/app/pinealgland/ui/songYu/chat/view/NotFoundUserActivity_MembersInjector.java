/*
 * Injects NotFoundUserActivity's presenter from a Provider of ChatPresenter2: create builds the
 * injector, and injectMembers assigns the field.
 */
package com.app.pinealgland.ui.songYu.chat.view;

import com.app.pinealgland.ui.songYu.chat.presenter.ChatPresenter2;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class NotFoundUserActivity_MembersInjector implements MembersInjector<NotFoundUserActivity> {
  private final Provider<ChatPresenter2> presenterProvider;

  public NotFoundUserActivity_MembersInjector(Provider<ChatPresenter2> presenterProvider) {
    // A Java assert only runs with assertions enabled, so otherwise a null provider passes here.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<NotFoundUserActivity> create(Provider<ChatPresenter2> presenterProvider) {
    return new NotFoundUserActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(NotFoundUserActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called on each injection; the provider decides whether instances are shared.
    instance.presenter = presenterProvider.get();
  }
}
