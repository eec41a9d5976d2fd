/*
 * Supplies JoinWorkRoomPresenter instances to Dagger. Each get() builds a new presenter around a
 * DataManager taken from the provider, then runs the members injector over it before returning it.
 */
package com.app.pinealgland.ui.mine.workroom.presenter;

import com.app.pinealgland.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class JoinWorkRoomPresenterFactory implements Factory<JoinWorkRoomPresenter> {
  private final MembersInjector<JoinWorkRoomPresenter> membersInjector;

  private final Provider<DataManager> dataSourceProvider;

  public JoinWorkRoomPresenterFactory(
      MembersInjector<JoinWorkRoomPresenter> membersInjector,
      Provider<DataManager> dataSourceProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataSourceProvider != null;
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public JoinWorkRoomPresenter get() {
    // Field injection runs only after the constructor returns, so injected members are not yet set
    // while the constructor runs.
    return MembersInjectors.injectMembers(
        membersInjector, new JoinWorkRoomPresenter(dataSourceProvider.get()));
  }

  public static Factory<JoinWorkRoomPresenter> create(
      MembersInjector<JoinWorkRoomPresenter> membersInjector,
      Provider<DataManager> dataSourceProvider) {
    return new JoinWorkRoomPresenterFactory(membersInjector, dataSourceProvider);
  }
}
