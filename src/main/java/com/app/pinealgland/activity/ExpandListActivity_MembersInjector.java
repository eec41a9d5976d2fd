/*
 * Sets the presenter field of an ExpandListActivity from a Provider when injectMembers is called,
 * and throws a NullPointerException for a null activity. The field is package-private, so this
 * injector must stay in the activity's package to assign it.
 */
package com.app.pinealgland.activity;

import com.app.pinealgland.ui.mine.presenter.GuoBiTopUpRecordPresenter;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class ExpandListActivity_MembersInjector implements MembersInjector<ExpandListActivity> {
  private final Provider<GuoBiTopUpRecordPresenter> presenterProvider;

  public ExpandListActivity_MembersInjector(Provider<GuoBiTopUpRecordPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ExpandListActivity> create(Provider<GuoBiTopUpRecordPresenter> presenterProvider) {
    return new ExpandListActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ExpandListActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
