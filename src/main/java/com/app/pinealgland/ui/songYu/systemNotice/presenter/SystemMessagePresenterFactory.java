/*
 * Creates SystemMessagePresenter instances for Dagger. Each call to get asks the four providers
 * for fresh values, passes them to the @Inject constructor, and then lets the MembersInjector fill
 * any injected members of the new object. The static create method is the entry point for building
 * the factory from its providers.
 */
package com.app.pinealgland.ui.songYu.systemNotice.presenter;

import android.app.Activity;

import com.app.pinealgland.data.DataManager;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class SystemMessagePresenterFactory implements Factory<SystemMessagePresenter> {
    private final MembersInjector<SystemMessagePresenter> membersInjector;
    private final Provider<DataManager> dataManagerProvider;
    private final Provider<Activity> activityProvider;
    private final Provider<Bus> busProvider;
    private final Provider<SystemMessageActivityAdapter> adapterProvider;

    public SystemMessagePresenterFactory(MembersInjector<SystemMessagePresenter> membersInjector,
                                         Provider<DataManager> dataManagerProvider,
                                         Provider<Activity> activityProvider,
                                         Provider<Bus> busProvider,
                                         Provider<SystemMessageActivityAdapter> adapterProvider) {
        // These assert statements only check for null when the JVM runs with assertions enabled.
        // Otherwise a null provider shows up later, as a NullPointerException in createPresenter.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert dataManagerProvider != null;
        this.dataManagerProvider = dataManagerProvider;
        assert activityProvider != null;
        this.activityProvider = activityProvider;
        assert busProvider != null;
        this.busProvider = busProvider;
        assert adapterProvider != null;
        this.adapterProvider = adapterProvider;
    }

    @Override
    public SystemMessagePresenter get() {
        return createPresenter();
    }

    /**
     * Each call builds a new presenter. The order of providers must match the constructor order:
     * DataManager, Activity, Bus, adapter.
     */
    public SystemMessagePresenter createPresenter() {
        return MembersInjectors.injectMembers(
                membersInjector,
                new SystemMessagePresenter(
                        dataManagerProvider.get(),
                        activityProvider.get(),
                        busProvider.get(),
                        adapterProvider.get()));
    }

    public static Factory<SystemMessagePresenter> create(MembersInjector<SystemMessagePresenter> membersInjector, Provider<DataManager> dataManagerProvider, Provider<Activity> activityProvider, Provider<Bus> busProvider, Provider<SystemMessageActivityAdapter> adapterProvider) {
        return new SystemMessagePresenterFactory(membersInjector, dataManagerProvider, activityProvider, busProvider, adapterProvider);
    }
}
