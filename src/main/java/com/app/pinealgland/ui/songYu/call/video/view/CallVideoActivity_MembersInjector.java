/*
 * Supplies a CallVideoActivity with its presenter field from a Dagger provider. The create factory
 * and the constructor build the same injector, and injectMembers rejects a null activity with a
 * NullPointerException.
 */
package com.app.pinealgland.ui.songYu.call.video.view;

import com.app.pinealgland.ui.songYu.call.voice.presenter.VoiceCallPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CallVideoActivity_MembersInjector implements MembersInjector<CallVideoActivity> {
  private final Provider<VoiceCallPresenter> presenterProvider;

  public CallVideoActivity_MembersInjector(Provider<VoiceCallPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CallVideoActivity> create(Provider<VoiceCallPresenter> presenterProvider) {
    return new CallVideoActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(CallVideoActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Calls get() on each injection, so the presenter's lifetime follows the provider's scope
    // rather than this injector.
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(CallVideoActivity instance, Provider<VoiceCallPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
