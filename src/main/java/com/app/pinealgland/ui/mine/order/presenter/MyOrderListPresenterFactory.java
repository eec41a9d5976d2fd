/*
 * Dagger factory that builds MyOrderListPresenter. get delegates to createInstance, which
 * constructs the presenter from the DataManager and Activity providers and then runs the members
 * injector on it.
 */
package com.app.pinealgland.ui.mine.order.presenter;

import android.app.Activity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import com.app.pinealgland.data.DataManager;

public final class MyOrderListPresenterFactory implements Factory {
    private final MembersInjector<MyOrderListPresenter> membersInjector;
    private final Provider<DataManager> repositoryProvider;
    private final Provider<Activity> activityProvider;

    @Override
    public Object get() {
        return createInstance();
    }

    public MyOrderListPresenterFactory(MembersInjector<MyOrderListPresenter> membersInjector, Provider<DataManager> repositoryProvider, Provider<Activity> activityProvider) {
        // These checks run only when Java assertions are enabled; otherwise null providers are
        // stored as given.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
        assert activityProvider != null;
        this.activityProvider = activityProvider;
    }

    public MyOrderListPresenter createInstance() {
        // Each call queries both providers again and produces a new presenter instance.
        return MembersInjectors.injectMembers(membersInjector, new MyOrderListPresenter(repositoryProvider.get(), activityProvider.get()));
    }

    /**
     * Static entry point that wraps the three dependencies in a new factory.
     */
    public static Factory<MyOrderListPresenter> create(MembersInjector<MyOrderListPresenter> membersInjector, Provider<DataManager> repositoryProvider, Provider<Activity> activityProvider) {
        return new MyOrderListPresenterFactory(membersInjector, repositoryProvider, activityProvider);
    }
}
