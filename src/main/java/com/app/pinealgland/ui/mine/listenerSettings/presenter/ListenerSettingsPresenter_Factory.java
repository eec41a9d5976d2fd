/*
 * Builds a ListenerSettingsPresenter for dependency injection: each get() makes a new instance
 * with a DataManager from the provider, then runs the members injector on it.
 */
package com.app.pinealgland.ui.mine.listenerSettings.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import com.app.pinealgland.data.DataManager;

import javax.inject.Provider;

public final class ListenerSettingsPresenter_Factory implements Factory<ListenerSettingsPresenter> {
  private final MembersInjector<ListenerSettingsPresenter> membersInjector;
  private final Provider<DataManager> dataManagerProvider;

  public ListenerSettingsPresenter_Factory(MembersInjector<ListenerSettingsPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {  
    // These checks only run when Java assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;  
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public ListenerSettingsPresenter get() {  
    // Constructor injection happens first, so fields filled by member injection are set only after
    // the constructor returns.
    return MembersInjectors.injectMembers(membersInjector, new ListenerSettingsPresenter(dataManagerProvider.get()));
  }

  /**
   * Static entry point that wraps the two arguments in a new factory.
   */
  public static Factory<ListenerSettingsPresenter> create(MembersInjector<ListenerSettingsPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
    return new ListenerSettingsPresenter_Factory(membersInjector, dataManagerProvider);
  }
}
