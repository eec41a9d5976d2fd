/*
 * Builds a new ComboInfoPresenter on each get() call. It passes a DataManager from the provider
 * into the constructor and then runs the members injector over the new instance, the usual Dagger
 * factory pattern for an @Inject constructor.
 */
package com.app.pinealgland.ui.mine.combo.presenter;

import com.app.pinealgland.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ComboInfoPresenterFactory implements Factory<ComboInfoPresenter> {
  private final MembersInjector<ComboInfoPresenter> membersInjector;

  private final Provider<DataManager> dataManagerProvider;

  public ComboInfoPresenterFactory(MembersInjector<ComboInfoPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
    // These asserts run only when assertions are enabled; otherwise null arguments are stored
    // unchecked.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public ComboInfoPresenter get() {
    return createPresenter();
  }

  public ComboInfoPresenter createPresenter() {
    // No instance is cached. The provider is queried and a fresh presenter is built on every call.
    return MembersInjectors.injectMembers(membersInjector, new ComboInfoPresenter(dataManagerProvider.get()));
  }

  /**
   * Static entry point that returns the factory typed as the Factory interface.
   */
  public static Factory<ComboInfoPresenter> create(MembersInjector<ComboInfoPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {

    return new ComboInfoPresenterFactory(membersInjector, dataManagerProvider);
  }
}
