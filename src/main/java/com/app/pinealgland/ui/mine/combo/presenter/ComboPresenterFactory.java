/*
 * Creates ComboPresenter instances for dependency injection. Each get() builds a new presenter
 * from the provided DataManager and then applies the members injector to it.
 */
package com.app.pinealgland.ui.mine.combo.presenter;

import com.app.pinealgland.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ComboPresenterFactory implements Factory<ComboPresenter> {
  private final MembersInjector<ComboPresenter> membersInjector;

  private final Provider<DataManager> dataManagerProvider;

  public ComboPresenterFactory(MembersInjector<ComboPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
    // The asserts check arguments only when Java assertions are enabled at runtime.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public ComboPresenter get() {
    return createPresenter();
  }

  public ComboPresenter createPresenter() {
    // A new presenter is built per call, and dataManagerProvider.get() is queried each time.
    return MembersInjectors.injectMembers(membersInjector, new ComboPresenter(dataManagerProvider.get()));
  }

  /**
   * Static factory method that returns the instance typed as Factory.
   */
  public static Factory<ComboPresenter> create(MembersInjector<ComboPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {

    return new ComboPresenterFactory(membersInjector, dataManagerProvider);
  }
}
