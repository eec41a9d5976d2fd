/*
 * Fills the presenter and event-bus fields of an already created LiveRoomActivity from two Dagger
 * providers. The constructor stores both providers. injectMembers asks each provider for a value
 * and writes it into the activity's package-visible fields. The static inject methods do the same
 * for one field at a time.
 */
package com.app.pinealgland.ui.discover.speech.view;

import com.app.pinealgland.ui.discover.speech.presenter.LiveRoomPresenter;
import com.squareup.otto.Bus;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class LiveRoomActivity_MembersInjector implements MembersInjector<LiveRoomActivity> {
  private final Provider<LiveRoomPresenter> presenterProvider;

  private final Provider<Bus> busProvider;

  public LiveRoomActivity_MembersInjector(
      Provider<LiveRoomPresenter> presenterProvider, Provider<Bus> busProvider) {
    // Asserts run only when assertions are enabled, so a null provider can be stored here and then
    // throw a NullPointerException at its first get().
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert busProvider != null;
    this.busProvider = busProvider;
  }

  public static MembersInjector<LiveRoomActivity> create(
      Provider<LiveRoomPresenter> presenterProvider, Provider<Bus> busProvider) {
    return new LiveRoomActivity_MembersInjector(presenterProvider, busProvider);
  }

  @Override
  public void injectMembers(LiveRoomActivity instance) {
    // A null target is rejected before either provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
    instance.bus = busProvider.get();
  }

  /**
   * Sets only the presenter and skips the null-target check that injectMembers makes.
   */
  public static void injectPresenter(
      LiveRoomActivity instance, Provider<LiveRoomPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static void injectBus(LiveRoomActivity instance, Provider<Bus> busProvider) {
    instance.bus = busProvider.get();
  }
}
