/*
 * Dagger factory that builds a GuoBiTopUpRecordPresenter. Each get() takes a DataManager from the
 * provider, passes it to the constructor, and then runs the members injector on the new instance.
 */
package com.app.pinealgland.ui.mine.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import com.app.pinealgland.data.DataManager;

import javax.inject.Provider;

public final class GuoBiTopUpRecordPresenterFactory implements Factory<GuoBiTopUpRecordPresenter> {
  private final MembersInjector<GuoBiTopUpRecordPresenter> membersInjector;
  private final Provider<DataManager> dataManagerProvider;

  public GuoBiTopUpRecordPresenterFactory(MembersInjector<GuoBiTopUpRecordPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
    // These asserts only check for null when the JVM runs with assertions enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

	@Override
  public GuoBiTopUpRecordPresenter get() {
    // Injection runs after construction, so injected fields are set only once the constructor has
    // finished.
    return MembersInjectors.injectMembers(membersInjector, new GuoBiTopUpRecordPresenter(dataManagerProvider.get()));
  }

  public static Factory<GuoBiTopUpRecordPresenter> create(MembersInjector<GuoBiTopUpRecordPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
    return new GuoBiTopUpRecordPresenterFactory(membersInjector, dataManagerProvider);
  }
}
