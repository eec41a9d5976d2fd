/*
 * Dagger Factory for QuickMatchPresenter, which needs only a DataManager. get delegates to
 * newInstance, which constructs the presenter from the provider's value and then applies the
 * members injector; create bundles the injector and provider into a factory.
 */
package com.app.pinealgland.ui.listener.presenter;

import com.app.pinealgland.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class QuickMatchPresenter_Factory implements Factory<QuickMatchPresenter> {
    private final MembersInjector<QuickMatchPresenter> membersInjector;
    private final Provider<DataManager> dataProvider;

    @Override
    public QuickMatchPresenter get() {
        return newInstance();
    }

    public QuickMatchPresenter_Factory(MembersInjector<QuickMatchPresenter> membersInjector, Provider<DataManager> dataProvider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert dataProvider != null;
        this.dataProvider = dataProvider;
    }

    public QuickMatchPresenter newInstance() {
        // The provider is queried on each call, so every get returns a new presenter.
        return MembersInjectors.injectMembers(membersInjector, new QuickMatchPresenter(dataProvider.get()));
    }

    public static Factory<QuickMatchPresenter> create(MembersInjector<QuickMatchPresenter> membersInjector, Provider<DataManager> dataProvider) {
        return new QuickMatchPresenter_Factory(membersInjector, dataProvider);
    }
}
