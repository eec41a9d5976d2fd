/*
 * Fills the repository field of a LimitCounter from a DataManager provider, taking a fresh value
 * from the provider on each injection.
 */
package com.app.pinealgland.ui.songYu.chat.Counter;

import javax.inject.Provider;

import com.app.pinealgland.data.DataManager;

import dagger.MembersInjector;

public final class LimitCounterMembersInjector implements MembersInjector<LimitCounter> {
  private final Provider<DataManager> repositoryProvider;

  public LimitCounterMembersInjector(Provider<DataManager> repositoryProvider) {  
    // The assert only runs when assertions are enabled, so otherwise a null provider is accepted
    // until get() is called.
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<LimitCounter> create(Provider<DataManager> repositoryProvider) {  
      return new LimitCounterMembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(LimitCounter instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.repository = repositoryProvider.get();
  }

  /**
   * Unlike injectMembers, this static form does not check the instance for null.
   */
  public static void injectRepository(LimitCounter instance, Provider<DataManager> repositoryProvider) {  
    instance.repository = repositoryProvider.get();
  }
}
