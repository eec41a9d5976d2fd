/*
 * Dagger members injector for PromotionHistoryActivity that sets the activity's presenter field
 * from the provider whenever injectMembers runs.
 */
package com.app.pinealgland.ui.mine.generalize.activity;

import com.app.pinealgland.ui.mine.generalize.presenter.PromotionHistoryActivityPresenter;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class PromotionHistoryActivity_MembersInjector implements MembersInjector<PromotionHistoryActivity> {
  private final Provider<PromotionHistoryActivityPresenter> presenterProvider;

  public PromotionHistoryActivity_MembersInjector(Provider<PromotionHistoryActivityPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PromotionHistoryActivity> create(Provider<PromotionHistoryActivityPresenter> presenterProvider) {
    return new PromotionHistoryActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(PromotionHistoryActivity instance) {
    // A null target fails at once instead of being skipped.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called on every injection, so whether instances are shared depends on the
    // provider's scope.
    instance.presenter = presenterProvider.get();
  }
}
