/*
 * Sets ChatMessagePresenter's repository field from a DataManager provider, as a Dagger
 * MembersInjector. injectMembers throws NullPointerException for a null instance before reading
 * the provider, while injectRepositoryField does the same assignment with a provider passed in.
 */
package com.app.pinealgland.ui.songYu.chat.presenter;

import javax.inject.Provider;

import com.app.pinealgland.data.DataManager;

import dagger.MembersInjector;

public final class ChatMessagePresenterMembersInjector implements MembersInjector<ChatMessagePresenter> {
  private final Provider<DataManager> repositoryProvider;

  public ChatMessagePresenterMembersInjector(Provider<DataManager> repositoryProvider) {
    // The assert runs only when assertions are enabled; otherwise a null provider is stored and
    // fails at the first injection.
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<ChatMessagePresenter> create(Provider<DataManager> repositoryProvider) {
    return new ChatMessagePresenterMembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(ChatMessagePresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.repository = repositoryProvider.get();
  }

  public static void injectRepositoryField(ChatMessagePresenter instance, Provider<DataManager> repositoryProvider) {
    instance.repository = repositoryProvider.get();
  }
}
