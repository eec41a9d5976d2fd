/*
 * Dagger members injector for ReceiveMsgService. It holds three providers, and injectMembers
 * copies one value from each into the fields eventPoster, httpApi and callManager. The static
 * setters each refill a single field from a given provider and leave the other two unchanged.
 */
package com.app.pinealgland.data.service;

import com.app.pinealgland.data.DataManager;
import com.app.pinealgland.injection.util.RxBus;
import com.app.pinealgland.ui.songYu.call.voice.VoiceCallManager;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class ReceiveMsgService_MembersInjector implements MembersInjector<ReceiveMsgService> {
  private final Provider<RxBus> busProvider;
  private final Provider<DataManager> repositoryProvider;
  private final Provider<VoiceCallManager> voiceHandlerProvider;

  /**
   * The null asserts on the providers take effect only when assertions are enabled.
   */
  public ReceiveMsgService_MembersInjector(Provider<RxBus> busProvider, Provider<DataManager> repositoryProvider, Provider<VoiceCallManager> voiceHandlerProvider) {  
    assert busProvider != null;
    this.busProvider = busProvider;  
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;  
    assert voiceHandlerProvider != null;
    this.voiceHandlerProvider = voiceHandlerProvider;
  }

  public static MembersInjector<ReceiveMsgService> create(Provider<RxBus> busProvider, Provider<DataManager> repositoryProvider, Provider<VoiceCallManager> voiceHandlerProvider) {  
      return new ReceiveMsgService_MembersInjector(busProvider, repositoryProvider, voiceHandlerProvider);
  }

  @Override
  public void injectMembers(ReceiveMsgService instance) {  
    // A null instance raises a NullPointerException before any provider is queried.
    if (instance == null) {  
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The field names differ from the provider names: the bus goes to eventPoster, the DataManager
    // to httpApi and the VoiceCallManager to callManager.
    instance.eventPoster = busProvider.get();
    instance.httpApi = repositoryProvider.get();
    instance.callManager = voiceHandlerProvider.get();
  }

  public static void setBus(ReceiveMsgService instance, Provider<RxBus> busProvider) {
    instance.eventPoster = busProvider.get();
  }

  public static void setRepository(ReceiveMsgService instance, Provider<DataManager> repositoryProvider) {
    instance.httpApi = repositoryProvider.get();
  }

  public static void setVoiceHandler(ReceiveMsgService instance, Provider<VoiceCallManager> voiceHandlerProvider) {
    instance.callManager = voiceHandlerProvider.get();
  }
}
