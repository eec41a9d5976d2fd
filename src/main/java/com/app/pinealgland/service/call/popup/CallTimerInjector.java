/*
 * Member injector for CallTimer: injectMembers fills dataRepository and voicePresenter from two
 * providers, and the static helpers set either field alone. CallTimer asks the application
 * component to inject it during construction, before any of its timers are started.
 */
package com.app.pinealgland.service.call.popup;

import com.app.pinealgland.data.DataManager;
import com.app.pinealgland.ui.songYu.call.voice.VoiceCallManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CallTimerInjector implements MembersInjector<CallTimer> {
  private final Provider<DataManager> dataRepositoryProvider;

  private final Provider<VoiceCallManager> voicePresenterProvider;

  public CallTimerInjector(
      Provider<DataManager> dataRepositoryProvider,
      Provider<VoiceCallManager> voicePresenterProvider) {  
    // These null checks run only when Java assertions are enabled.
    assert dataRepositoryProvider != null;
    this.dataRepositoryProvider = dataRepositoryProvider;
    assert voicePresenterProvider != null;
    this.voicePresenterProvider = voicePresenterProvider;
  }

  public static MembersInjector<CallTimer> create(
      Provider<DataManager> dataRepositoryProvider,
      Provider<VoiceCallManager> voicePresenterProvider) {  
      return new CallTimerInjector(dataRepositoryProvider, voicePresenterProvider);
  }

  @Override
  public void injectMembers(CallTimer instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection calls get() again, so whether two CallTimers share one DataManager or
    // VoiceCallManager depends on how the providers are scoped.
    instance.dataRepository = dataRepositoryProvider.get();
    instance.voicePresenter = voicePresenterProvider.get();
  }

  public static void injectRepository(CallTimer instance, Provider<DataManager> dataRepositoryProvider) {  
    instance.dataRepository = dataRepositoryProvider.get();
  }

  public static void injectPresenter(CallTimer instance, Provider<VoiceCallManager> voicePresenterProvider) {  
    instance.voicePresenter = voicePresenterProvider.get();
  }
}
