/*
 * Sets MyOrderActivity's listPresenter and presenter fields from two providers when injectMembers
 * is called; create() is a static factory for the same injector.
 */
package com.app.pinealgland.ui.mine.order.view;

import com.app.pinealgland.ui.mine.order.presenter.MyOrderListPresenter;
import com.app.pinealgland.ui.mine.order.presenter.MyOrderPresenter;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class MyOrderActivity_MembersInjector implements MembersInjector<MyOrderActivity> {
  private final Provider<MyOrderListPresenter> listPresenterProvider;

  private final Provider<MyOrderPresenter> presenterProvider;

  public MyOrderActivity_MembersInjector(Provider<MyOrderListPresenter> listPresenterProvider, Provider<MyOrderPresenter> presenterProvider) {
    // Each provider is checked only by assert, which runs only when assertions are enabled.
    assert listPresenterProvider != null;
    this.listPresenterProvider = listPresenterProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MyOrderActivity> create(Provider<MyOrderListPresenter> listPresenterProvider, Provider<MyOrderPresenter> presenterProvider) {
    return new MyOrderActivity_MembersInjector(listPresenterProvider, presenterProvider);
  }

  @Override
  public void injectMembers(MyOrderActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection calls get() on both providers, so whether presenter instances are shared is
    // decided by the providers.
    instance.listPresenter = listPresenterProvider.get();
    instance.presenter = presenterProvider.get();
  }
}
