/*
 * Dagger factory that builds a ListenerSettingPresenter. Each get() takes a DataManager from the
 * provider, constructs the presenter with it, and then runs the members injector on the new
 * instance.
 */
package com.app.pinealgland.ui.mine.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import com.app.pinealgland.data.DataManager;

import javax.inject.Provider;

public final class ListenerSettingPresenterFactory implements Factory<ListenerSettingPresenter> {
  private final MembersInjector<ListenerSettingPresenter> membersInjector;
  private final Provider<DataManager> dataManagerProvider;

  public ListenerSettingPresenterFactory(MembersInjector<ListenerSettingPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
    // These asserts only check for null when assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

	@Override
  public ListenerSettingPresenter get() {
    // Every call builds a new presenter and pulls a new value from the provider.
    return MembersInjectors.injectMembers(membersInjector, new ListenerSettingPresenter(dataManagerProvider.get()));
  }

  public static Factory<ListenerSettingPresenter> create(MembersInjector<ListenerSettingPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
    return new ListenerSettingPresenterFactory(membersInjector, dataManagerProvider);
  }
}
