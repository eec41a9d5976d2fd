/*
 * Dagger injector that fills the single presenter field of a LiveRoomCallActivity from a provider.
 * injectMembers checks the target for null first, while the static injectPresenter writes the
 * field directly.
 */
package com.app.pinealgland.ui.discover.speech.view;

import javax.inject.Provider;

import com.app.pinealgland.ui.discover.speech.presenter.LiveRoomCallPresenter;

import dagger.MembersInjector;

public final class LiveRoomCallActivity_MembersInjector implements
    MembersInjector<LiveRoomCallActivity> {
  private final Provider<LiveRoomCallPresenter> presenterProvider;

  public LiveRoomCallActivity_MembersInjector(Provider<LiveRoomCallPresenter> presenterProvider) {
    // Assertions are usually off at runtime, so a null provider is only caught when get() is
    // called on it.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<LiveRoomCallActivity> create(
      Provider<LiveRoomCallPresenter> presenterProvider) {
    return new LiveRoomCallActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(LiveRoomCallActivity instance) {
    // Throws before the provider is asked, so no presenter is obtained for a null target.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }

    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      LiveRoomCallActivity instance, Provider<LiveRoomCallPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
