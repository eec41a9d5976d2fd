package com.app.pinealgland.bankpay;

import com.app.pinealgland.data.DataManager;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class BankCardPayHelper_MembersInjector implements MembersInjector<BankCardPayHelper> {
  private final Provider<DataManager> repositoryProvider;

  public BankCardPayHelper_MembersInjector(Provider<DataManager> repositoryProvider) {
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public void injectMembers(BankCardPayHelper instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.repository = repositoryProvider.get();
  }

  public static MembersInjector<BankCardPayHelper> create(Provider<DataManager> repositoryProvider) {
    return new BankCardPayHelper_MembersInjector(repositoryProvider);
  }

  public static void injectRepository(BankCardPayHelper instance, Provider<DataManager> repositoryProvider) {
    instance.repository = repositoryProvider.get();
  }
}
