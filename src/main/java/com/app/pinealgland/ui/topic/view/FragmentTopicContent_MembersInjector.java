package com.app.pinealgland.ui.topic.view;

import com.app.pinealgland.ui.topic.presenter.FeelingActivityPresenter;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class FragmentTopicContent_MembersInjector implements MembersInjector<FragmentTopicContent> {
  private final Provider<FeelingActivityPresenter> presenterProvider;

  public FragmentTopicContent_MembersInjector(Provider<FeelingActivityPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<FragmentTopicContent> create(Provider<FeelingActivityPresenter> presenterProvider) {
    return new FragmentTopicContent_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(FragmentTopicContent instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
