/*
 * Fills WorkRoomServiceActivity's package-visible dataManager field from a Provider of
 * DataManager, and throws a NullPointerException when given a null activity.
 */
package com.app.pinealgland.ui.mine.workroom.activity;

import com.app.pinealgland.data.DataManager;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class WorkRoomServiceActivity_MembersInjector implements MembersInjector<WorkRoomServiceActivity> {
  private final Provider<DataManager> dataManagerProvider;

  public WorkRoomServiceActivity_MembersInjector(Provider<DataManager> dataManagerProvider) {
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  public static MembersInjector<WorkRoomServiceActivity> create(Provider<DataManager> dataManagerProvider) {
    return new WorkRoomServiceActivity_MembersInjector(dataManagerProvider);
  }

  @Override
  public void injectMembers(WorkRoomServiceActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The DataManager comes from the provider on each call, so scoping decides whether instances
    // share it.
    instance.dataManager = dataManagerProvider.get();
  }
}
