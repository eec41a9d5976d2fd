/*
 * Sets the repository field of a DynaLoader from a Provider<DataManager>. The constructor or
 * create stores the provider, and injectMembers assigns a fresh get() result after a null check.
 * injectRepository does the same assignment for a provider passed in directly.
 */
package com.app.pinealgland.utils;

import com.app.pinealgland.data.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DynaLoaderMembersInjector implements MembersInjector<DynaLoader> {
  private final Provider<DataManager> repositoryProvider;

  public DynaLoaderMembersInjector(Provider<DataManager> repositoryProvider) {
    // The assert only runs when Java assertions are enabled.
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<DynaLoader> create(Provider<DataManager> repositoryProvider) {
    return new DynaLoaderMembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(DynaLoader instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.repository = repositoryProvider.get();
  }

  /**
   * This static variant skips the null check, so a null instance throws NullPointerException at
   * the assignment.
   */
  public static void injectRepository(DynaLoader instance, Provider<DataManager> repositoryProvider) {
    instance.repository = repositoryProvider.get();
  }
}
