/*
 * Dagger Factory for RefreshPresenter. get delegates to newInstance, which builds the presenter
 * from the DataManager provider and then runs the members injector on it; create wires the
 * injector and provider together.
 */
package com.app.pinealgland.ui.listener.presenter;

import com.app.pinealgland.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class RefreshPresenter_Factory implements Factory<RefreshPresenter> {
    private final MembersInjector<RefreshPresenter> membersInjector;
    private final Provider<DataManager> dataProvider;

    @Override
    public RefreshPresenter get() {
        return newInstance();
    }

    public RefreshPresenter_Factory(MembersInjector<RefreshPresenter> membersInjector, Provider<DataManager> dataProvider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert dataProvider != null;
        this.dataProvider = dataProvider;
    }

    public RefreshPresenter newInstance() {
        // A new presenter is built on every call.
        return MembersInjectors.injectMembers(membersInjector, new RefreshPresenter(dataProvider.get()));
    }

    public static Factory<RefreshPresenter> create(MembersInjector<RefreshPresenter> membersInjector, Provider<DataManager> dataProvider) {
        return new RefreshPresenter_Factory(membersInjector, dataProvider);
    }
}
