/*
 * Dagger factory that creates a GeneralizeSettingsPresenter from the DataManager provider's
 * current value and then applies the members injector. Each get call returns a new presenter.
 */
package com.app.pinealgland.ui.mine.generalize.presenter;

import com.app.pinealgland.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class GeneralizeSettingsPresenterFactory implements Factory<GeneralizeSettingsPresenter> {
  private final MembersInjector<GeneralizeSettingsPresenter> membersInjector;
  private final Provider<DataManager> dataManagerProvider;

  public GeneralizeSettingsPresenterFactory(
      MembersInjector<GeneralizeSettingsPresenter> membersInjector,
      Provider<DataManager> dataManagerProvider) {  
    // These asserts take effect only with JVM assertions enabled; otherwise a null provider fails
    // later, in createInstance.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public GeneralizeSettingsPresenter get() {  
    return createInstance();
  }
  
  public GeneralizeSettingsPresenter createInstance() {  
    return MembersInjectors.injectMembers(membersInjector, new GeneralizeSettingsPresenter(dataManagerProvider.get()));
  }

  /**
   * Static entry point that does the same as calling the constructor.
   */
  public static Factory<GeneralizeSettingsPresenter> create(MembersInjector<GeneralizeSettingsPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {  
      return new GeneralizeSettingsPresenterFactory(membersInjector, dataManagerProvider);
  }
}
