/*
 * Dagger factory for OrderDetailPresenter. createInstance builds the presenter from the
 * DataManager provider alone and then runs the members injector on it, and get delegates to
 * createInstance.
 */
package com.app.pinealgland.ui.mine.order.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import com.app.pinealgland.data.DataManager;

public final class OrderDetailPresenterFactory implements Factory {
    private final MembersInjector<OrderDetailPresenter> membersInjector;
    private final Provider<DataManager> repositoryProvider;

    @Override
    public Object get() {
        return createInstance();
    }

    public OrderDetailPresenterFactory(MembersInjector<OrderDetailPresenter> membersInjector, Provider<DataManager> repositoryProvider) {
        // Active only when Java assertions are enabled.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
    }

    public OrderDetailPresenter createInstance() {
        // No Activity is passed here; the presenter receives its activity later through bindView.
        return MembersInjectors.injectMembers(membersInjector, new OrderDetailPresenter(repositoryProvider.get()));
    }

    /**
     * Static helper that wraps both dependencies in a new factory.
     */
    public static Factory<OrderDetailPresenter> create(MembersInjector<OrderDetailPresenter> membersInjector, Provider<DataManager> repositoryProvider) {
        return new OrderDetailPresenterFactory(membersInjector, repositoryProvider);
    }
}
