/*
 * Fills WorkRoomMoreSettingsActivity's package-visible presenter field from a Provider of
 * WorkRoomMorePresenter, rejecting a null target with a NullPointerException.
 */
package com.app.pinealgland.ui.mine.workroom.activity;

import com.app.pinealgland.ui.mine.workroom.presenter.WorkRoomMorePresenter;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class WorkRoomMoreSettingsActivity_MembersInjector implements MembersInjector<WorkRoomMoreSettingsActivity> {
  private final Provider<WorkRoomMorePresenter> presenterProvider;

  public WorkRoomMoreSettingsActivity_MembersInjector(Provider<WorkRoomMorePresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<WorkRoomMoreSettingsActivity> create(Provider<WorkRoomMorePresenter> presenterProvider) {
    return new WorkRoomMoreSettingsActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(WorkRoomMoreSettingsActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Takes a value from the provider on each call; whether that value is a new instance depends
    // on the provider's scope.
    instance.presenter = presenterProvider.get();
  }
}
