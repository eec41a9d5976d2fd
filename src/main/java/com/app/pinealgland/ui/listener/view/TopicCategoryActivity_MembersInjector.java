/*
 * Fills TopicCategoryActivity's presenter and event bus fields from two Dagger providers, in that
 * order, each time injectMembers runs; both providers are checked at construction when assertions
 * are on.
 */
package com.app.pinealgland.ui.listener.view;

import com.app.pinealgland.ui.listener.presenter.TopicCategoryPresenter;
import com.squareup.otto.Bus;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class TopicCategoryActivity_MembersInjector implements MembersInjector<TopicCategoryActivity> {
  private final Provider<TopicCategoryPresenter> presenterProvider;

  private final Provider<Bus> busProvider;

  public TopicCategoryActivity_MembersInjector(Provider<TopicCategoryPresenter> presenterProvider, Provider<Bus> busProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert busProvider != null;
    this.busProvider = busProvider;
  }

  public static MembersInjector<TopicCategoryActivity> create(Provider<TopicCategoryPresenter> presenterProvider, Provider<Bus> busProvider) {
    return new TopicCategoryActivity_MembersInjector(presenterProvider, busProvider);
  }

  @Override
  public void injectMembers(TopicCategoryActivity instance) {
    // A null activity fails fast with a NullPointerException.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
    // The bus is fetched from its provider on every call; whether it is one shared Otto Bus
    // depends on how that provider is bound.
    instance.bus = busProvider.get();
  }
}
