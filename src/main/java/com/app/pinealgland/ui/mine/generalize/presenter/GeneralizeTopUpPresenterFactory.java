/*
 * Dagger factory that creates a GeneralizeTopUpPresenter from the DataManager provider's current
 * value and then runs the members injector on it. Each get call returns a new presenter.
 */
package com.app.pinealgland.ui.mine.generalize.presenter;

import com.app.pinealgland.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class GeneralizeTopUpPresenterFactory implements Factory<GeneralizeTopUpPresenter> {
  private final MembersInjector<GeneralizeTopUpPresenter> membersInjector;
  private final Provider<DataManager> dataManagerProvider;

  public GeneralizeTopUpPresenterFactory(
      MembersInjector<GeneralizeTopUpPresenter> membersInjector,
      Provider<DataManager> dataManagerProvider) {  
    // These asserts run only with JVM assertions enabled; otherwise a null provider fails later,
    // in createInstance.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public GeneralizeTopUpPresenter get() {  
    return createInstance();
  }
  
  public GeneralizeTopUpPresenter createInstance() {  
    return MembersInjectors.injectMembers(membersInjector, new GeneralizeTopUpPresenter(dataManagerProvider.get()));
  }

  /**
   * Static entry point that does the same as calling the constructor.
   */
  public static Factory<GeneralizeTopUpPresenter> create(MembersInjector<GeneralizeTopUpPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {  
      return new GeneralizeTopUpPresenterFactory(membersInjector, dataManagerProvider);
  }
}
