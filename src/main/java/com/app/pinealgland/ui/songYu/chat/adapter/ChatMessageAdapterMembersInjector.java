/*
 * Fills the dataManager field of a ChatMessageAdapter from a DataManager provider, calling the
 * provider once per injection. The static injectRepository does the same for a given instance but
 * skips the null check that injectMembers makes.
 */
package com.app.pinealgland.ui.songYu.chat.adapter;

import javax.inject.Provider;

import com.app.pinealgland.data.DataManager;

import dagger.MembersInjector;

public final class ChatMessageAdapterMembersInjector implements MembersInjector<ChatMessageAdapter> {
  private final Provider<DataManager> repositoryProvider;

  public ChatMessageAdapterMembersInjector(Provider<DataManager> repositoryProvider) {  
    // The assertion runs only with assertions enabled; otherwise a null provider fails later, on
    // get().
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<ChatMessageAdapter> create(Provider<DataManager> repositoryProvider) {  
      return new ChatMessageAdapterMembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(ChatMessageAdapter instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.dataManager = repositoryProvider.get();
  }

  public static void injectRepository(ChatMessageAdapter instance, Provider<DataManager> repositoryProvider) {  
    instance.dataManager = repositoryProvider.get();
  }
}
