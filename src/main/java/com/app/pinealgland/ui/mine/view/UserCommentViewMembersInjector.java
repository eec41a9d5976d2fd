/*
 * Sets UserCommentView.dataManager from a Provider, asking it anew on each call. An instance from
 * create or the constructor does this through injectMembers. The static injectDataManager does the
 * same without building an injector. injectMembers throws NullPointerException for a null
 * instance, and the constructor checks the provider only with an assert.
 */
package com.app.pinealgland.ui.mine.view;

import dagger.MembersInjector;

import com.app.pinealgland.data.DataManager;

import javax.inject.Provider;

public final class UserCommentViewMembersInjector implements MembersInjector<UserCommentView> {
  private final Provider<DataManager> dataManagerProvider;

  public UserCommentViewMembersInjector(Provider<DataManager> dataManagerProvider) {
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public void injectMembers(UserCommentView instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.dataManager = dataManagerProvider.get();
  }

  public static MembersInjector<UserCommentView> create(Provider<DataManager> dataManagerProvider) {
    return new UserCommentViewMembersInjector(dataManagerProvider);
  }

  public static void injectDataManager(UserCommentView instance, Provider<DataManager> dataManagerProvider) {
    instance.dataManager = dataManagerProvider.get();
  }
}
