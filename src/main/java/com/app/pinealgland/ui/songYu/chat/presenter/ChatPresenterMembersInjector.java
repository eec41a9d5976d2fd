/*
 * Fills ChatPresenter's apiService field from a DataManager provider and its voiceCall field from
 * a VoiceCallManager provider, as a Dagger MembersInjector. injectMembers throws
 * NullPointerException for a null instance and then assigns both fields, data first. The two
 * static methods each set one field from a provider passed in, so the fields can be injected
 * separately.
 */
package com.app.pinealgland.ui.songYu.chat.presenter;

import javax.inject.Provider;

import com.app.pinealgland.data.DataManager;
import com.app.pinealgland.ui.songYu.call.voice.VoiceCallManager;

import dagger.MembersInjector;

public final class ChatPresenterMembersInjector implements MembersInjector<ChatPresenter> {
  private final Provider<DataManager> dataProvider;

  private final Provider<VoiceCallManager> voiceProvider;

  public ChatPresenterMembersInjector(Provider<DataManager> dataProvider,
      Provider<VoiceCallManager> voiceProvider) {
    // Each assert checks only when assertions are enabled, so a null provider may still be stored.
    assert dataProvider != null;
    this.dataProvider = dataProvider;
    assert voiceProvider != null;
    this.voiceProvider = voiceProvider;
  }

  public static MembersInjector<ChatPresenter> create(Provider<DataManager> dataProvider,
      Provider<VoiceCallManager> voiceProvider) {
    return new ChatPresenterMembersInjector(dataProvider, voiceProvider);
  }

  @Override
  public void injectMembers(ChatPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection calls get() on the providers again, so whether instances are shared depends
    // on how they were bound.
    instance.apiService = dataProvider.get();
    instance.voiceCall = voiceProvider.get();
  }

  public static void injectDataField(ChatPresenter instance, Provider<DataManager> dataProvider) {
    instance.apiService = dataProvider.get();
  }

  public static void injectVoiceField(ChatPresenter instance,
      Provider<VoiceCallManager> voiceProvider) {
    instance.voiceCall = voiceProvider.get();
  }
}
