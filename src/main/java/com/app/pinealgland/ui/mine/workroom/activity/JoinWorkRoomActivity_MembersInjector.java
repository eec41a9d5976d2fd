/*
 * Fills JoinWorkRoomActivity's package-visible presenter field from a Provider, rejecting a null
 * target with a NullPointerException.
 */
package com.app.pinealgland.ui.mine.workroom.activity;

import com.app.pinealgland.ui.mine.workroom.presenter.JoinWorkRoomPresenter;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class JoinWorkRoomActivity_MembersInjector implements MembersInjector<JoinWorkRoomActivity> {
  private final Provider<JoinWorkRoomPresenter> presenterProvider;

  public JoinWorkRoomActivity_MembersInjector(Provider<JoinWorkRoomPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<JoinWorkRoomActivity> create(Provider<JoinWorkRoomPresenter> presenterProvider) {
    return new JoinWorkRoomActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(JoinWorkRoomActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Takes a value from the provider on each call; whether that value is a new presenter depends
    // on how the provider is scoped.
    instance.presenter = presenterProvider.get();
  }
}
