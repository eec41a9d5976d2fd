/*
 * Sets the presenter field of an ActivityComment from a Provider of ActivityCommentPresenter, one
 * provider lookup per injectMembers call. create is a factory that does the same as the
 * constructor.
 */
package com.app.pinealgland.ui.mine.view;

import com.app.pinealgland.ui.mine.presenter.ActivityCommentPresenter;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class ActivityComment_MembersInjector implements MembersInjector<ActivityComment> {
  private final Provider<ActivityCommentPresenter> presenterProvider;

  public ActivityComment_MembersInjector(Provider<ActivityCommentPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ActivityComment> create(Provider<ActivityCommentPresenter> presenterProvider) {
    return new ActivityComment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ActivityComment instance) {
    // A null target is rejected before any provider lookup.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assigns the package-visible field directly; the presenter is whatever the provider returns
    // at this moment.
    instance.presenter = presenterProvider.get();
  }
}
