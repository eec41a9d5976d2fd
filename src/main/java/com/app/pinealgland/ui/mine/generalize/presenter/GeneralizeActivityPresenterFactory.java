/*
 * Dagger factory that builds a GeneralizeActivityPresenter from the DataManager provider's current
 * value and then runs the members injector on it. No instance is cached, so every get call returns
 * a new presenter.
 */
package com.app.pinealgland.ui.mine.generalize.presenter;

import com.app.pinealgland.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class GeneralizeActivityPresenterFactory implements Factory<GeneralizeActivityPresenter> {
  private final MembersInjector<GeneralizeActivityPresenter> membersInjector;
  private final Provider<DataManager> dataManagerProvider;

  public GeneralizeActivityPresenterFactory(
      MembersInjector<GeneralizeActivityPresenter> membersInjector,
      Provider<DataManager> dataManagerProvider) {  
    // These asserts run only when the JVM has assertions enabled; otherwise null providers are
    // accepted and fail later in createInstance.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public GeneralizeActivityPresenter get() {  
    return createInstance();
  }
  
  public GeneralizeActivityPresenter createInstance() {  
    return MembersInjectors.injectMembers(membersInjector, new GeneralizeActivityPresenter(dataManagerProvider.get()));
  }

  /**
   * Static entry point that does the same as calling the constructor.
   */
  public static Factory<GeneralizeActivityPresenter> create(MembersInjector<GeneralizeActivityPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {  
      return new GeneralizeActivityPresenterFactory(membersInjector, dataManagerProvider);
  }
}
