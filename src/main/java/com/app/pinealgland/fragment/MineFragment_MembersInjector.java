/*
 * Injects one field of a MineFragment: each injectMembers call asks the stored DataManager
 * provider once and writes its value to dataRepository.
 */
package com.app.pinealgland.fragment;

import com.app.pinealgland.data.DataManager;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class MineFragment_MembersInjector implements MembersInjector<MineFragment> {
  private final Provider<DataManager> dataRepositoryProvider;

  public MineFragment_MembersInjector(Provider<DataManager> dataRepositoryProvider) {
    assert dataRepositoryProvider != null;
    this.dataRepositoryProvider = dataRepositoryProvider;
  }

  public static MembersInjector<MineFragment> create(Provider<DataManager> dataRepositoryProvider) {
    return new MineFragment_MembersInjector(dataRepositoryProvider);
  }

  @Override
  public void injectMembers(MineFragment instance) {
    // A null fragment fails fast with NullPointerException before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.dataRepository = dataRepositoryProvider.get();
  }
}
