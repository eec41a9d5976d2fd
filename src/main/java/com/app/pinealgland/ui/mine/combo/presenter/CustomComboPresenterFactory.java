/*
 * Supplies CustomComboPresenter instances for injection. Each get() constructs a new presenter
 * from the DataManager provider and then applies the members injector, so every caller receives
 * its own instance.
 */
package com.app.pinealgland.ui.mine.combo.presenter;

import com.app.pinealgland.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class CustomComboPresenterFactory implements Factory<CustomComboPresenter> {
    private final MembersInjector<CustomComboPresenter> membersInjector;

    private final Provider<DataManager> dataManagerProvider;

    public CustomComboPresenterFactory(MembersInjector<CustomComboPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
        // Null checks here depend on assertions being enabled; without them nulls pass through
        // silently.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert dataManagerProvider != null;
        this.dataManagerProvider = dataManagerProvider;
    }

    @Override
    public CustomComboPresenter get() {
        return createPresenter();
    }

    public CustomComboPresenter createPresenter() {
        // The provider is asked for a DataManager on every call, and no presenter is reused.
        return MembersInjectors.injectMembers(membersInjector, new CustomComboPresenter(dataManagerProvider.get()));
    }

    /**
     * Static creation method that exposes the factory through the Factory interface.
     */
    public static Factory<CustomComboPresenter> create(MembersInjector<CustomComboPresenter> membersInjector,
                                                       Provider<DataManager> dataManagerProvider) {

        return new CustomComboPresenterFactory(membersInjector, dataManagerProvider);
    }
}
