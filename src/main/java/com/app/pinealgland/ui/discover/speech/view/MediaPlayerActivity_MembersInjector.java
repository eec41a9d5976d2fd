/*
 * Fills the presenter and event-bus fields of a MediaPlayerActivity from two Dagger providers. The
 * constructor stores the providers, and injectMembers requests one value from each and assigns it
 * to the activity's package-visible fields. The two static methods assign a single field each,
 * without the null-target check.
 */
package com.app.pinealgland.ui.discover.speech.view;

import com.app.pinealgland.ui.discover.speech.presenter.MediaPlayerActivityPresenter;
import com.squareup.otto.Bus;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class MediaPlayerActivity_MembersInjector implements
    MembersInjector<MediaPlayerActivity> {
  private final Provider<MediaPlayerActivityPresenter> presenterProvider;

  private final Provider<Bus> busProvider;

  public MediaPlayerActivity_MembersInjector(
      Provider<MediaPlayerActivityPresenter> presenterProvider, Provider<Bus> busProvider) {
    // With assertions disabled a null provider passes this point and only fails when injectMembers
    // calls get() on it.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert busProvider != null;
    this.busProvider = busProvider;
  }

  public static MembersInjector<MediaPlayerActivity> create(
      Provider<MediaPlayerActivityPresenter> presenterProvider, Provider<Bus> busProvider) {
    return new MediaPlayerActivity_MembersInjector(presenterProvider, busProvider);
  }

  @Override
  public void injectMembers(MediaPlayerActivity instance) {
    // The null check comes first, so neither provider is consulted for a null target.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
    instance.bus = busProvider.get();
  }

  public static void injectPresenter(
      MediaPlayerActivity instance, Provider<MediaPlayerActivityPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  /**
   * Sets only the bus field; the presenter is left as it was.
   */
  public static void injectBus(MediaPlayerActivity instance, Provider<Bus> busProvider) {
    instance.bus = busProvider.get();
  }
}
