/*
 * Fills TransactionStatisticsActivity's presenter field with a fresh TradeStatisticsPresenter from
 * the provider on each injectMembers call. create only wraps the constructor. Passing a null
 * activity throws NullPointerException. The constructor checks the provider with a Java assert,
 * which runs only when assertions are enabled.
 */
package com.app.pinealgland.ui.mine.view;

import com.app.pinealgland.ui.mine.presenter.TradeStatisticsPresenter;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class TransactionStatisticsActivity_MembersInjector implements MembersInjector<TransactionStatisticsActivity> {
  private final Provider<TradeStatisticsPresenter> presenterProvider;

  public TransactionStatisticsActivity_MembersInjector(Provider<TradeStatisticsPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<TransactionStatisticsActivity> create(Provider<TradeStatisticsPresenter> presenterProvider) {
    return new TransactionStatisticsActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(TransactionStatisticsActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
