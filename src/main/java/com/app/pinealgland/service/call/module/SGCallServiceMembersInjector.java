/*
 * Dagger members injector for SGCallService. It holds providers for the event bus and the
 * VoiceCallManager; injectMembers sets the bus through the AudioPlayService injector and then
 * assigns callPresenter. create is a static factory for it.
 */
package com.app.pinealgland.service.call.module;

import com.app.pinealgland.data.service.AudioPlayService_MembersInjector;
import com.app.pinealgland.injection.util.RxBus;
import com.app.pinealgland.ui.songYu.call.voice.VoiceCallManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SGCallServiceMembersInjector implements MembersInjector<SGCallService>{
  private final Provider<RxBus> busProvider;
  private final Provider<VoiceCallManager> callPresenterProvider;

  public SGCallServiceMembersInjector(Provider<RxBus> busProvider, Provider<VoiceCallManager> callPresenterProvider) {  
    assert busProvider != null;
    this.busProvider = busProvider;  
    assert callPresenterProvider != null;
    this.callPresenterProvider = callPresenterProvider;  
  }

  public static MembersInjector<SGCallService> create(Provider<RxBus> busProvider, Provider<VoiceCallManager> callPresenterProvider) {  
      return new SGCallServiceMembersInjector(busProvider, callPresenterProvider);
  }

  /**
   * Rejects a null instance; each call asks the providers again, so whether values are shared
   * depends on their scoping.
   */
  @Override
  public void injectMembers(SGCallService instance) {  
    if (instance == null) {  
      throw new NullPointerException("Cannot inject members into a null reference");
    }  
    AudioPlayService_MembersInjector.setBus(instance, busProvider);  
    instance.callPresenter = callPresenterProvider.get();
  }

  /**
   * Sets only callPresenter and leaves the inherited bus field untouched.
   */
  public static void injectPresenter(SGCallService instance, Provider<VoiceCallManager> callPresenterProvider) {  
    instance.callPresenter = callPresenterProvider.get();
  }



}
