/*
 * Dagger Factory for InternshipPresenter. get delegates to newInstance, which takes a DataManager
 * and an Activity from the providers, calls the injected constructor, and then runs the members
 * injector on the new object. The static create method wires the three dependencies into a
 * factory.
 */
package com.app.pinealgland.ui.listener.presenter;

import android.app.Activity;

import com.app.pinealgland.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class InternshipPresenter_Factory implements Factory<InternshipPresenter> {
    private final MembersInjector<InternshipPresenter> membersInjector;
    private final Provider<DataManager> dataProvider;
    private final Provider<Activity> activityProvider;

    @Override
    public InternshipPresenter get() {
        return newInstance();
    }

    public InternshipPresenter_Factory(MembersInjector<InternshipPresenter> membersInjector, Provider<DataManager> dataProvider, Provider<Activity> activityProvider) {
        // These asserts reject null dependencies only when Java assertions are enabled.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert dataProvider != null;
        this.dataProvider = dataProvider;
        assert activityProvider != null;
        this.activityProvider = activityProvider;
    }

    public InternshipPresenter newInstance() {
        // The providers are asked again on every call, so each call builds a new presenter;
        // whether the dependencies are shared depends on each provider.
        return MembersInjectors.injectMembers(membersInjector, new InternshipPresenter(dataProvider.get(), activityProvider.get()));
    }

    public static Factory<InternshipPresenter> create(MembersInjector<InternshipPresenter> membersInjector, Provider<DataManager> dataProvider, Provider<Activity> activityProvider) {
        return new InternshipPresenter_Factory(membersInjector, dataProvider, activityProvider);
    }
}
