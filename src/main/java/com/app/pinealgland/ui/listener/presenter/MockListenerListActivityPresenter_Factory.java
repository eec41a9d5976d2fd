/*
 * Dagger Factory for MockListenerListActivityPresenter. create stores a members injector plus
 * Activity and DataManager providers. get delegates to newInstance, which builds the presenter
 * from fresh provider values and then runs member injection on it.
 */
package com.app.pinealgland.ui.listener.presenter;

import android.app.Activity;

import com.app.pinealgland.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class MockListenerListActivityPresenter_Factory implements Factory<MockListenerListActivityPresenter> {
    private final MembersInjector<MockListenerListActivityPresenter> membersInjector;
    private final Provider<Activity> activityProvider;
    private final Provider<DataManager> dataProvider;

    @Override
    public MockListenerListActivityPresenter get() {
        return newInstance();
    }

    public MockListenerListActivityPresenter_Factory(MembersInjector<MockListenerListActivityPresenter> membersInjector, Provider<Activity> activityProvider, Provider<DataManager> dataProvider) {
        // These null checks run only when Java assertions are enabled.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert activityProvider != null;
        this.activityProvider = activityProvider;
        assert dataProvider != null;
        this.dataProvider = dataProvider;
    }

    public MockListenerListActivityPresenter newInstance() {
        // Passes the Activity first and the DataManager second, the reverse of
        // InternshipPresenter_Factory. The members injector runs after construction.
        return MembersInjectors.injectMembers(membersInjector, new MockListenerListActivityPresenter(activityProvider.get(), dataProvider.get()));
    }

    public static Factory<MockListenerListActivityPresenter> create(MembersInjector<MockListenerListActivityPresenter> membersInjector, Provider<Activity> activityProvider, Provider<DataManager> dataProvider) {
        return new MockListenerListActivityPresenter_Factory(membersInjector, activityProvider, dataProvider);
    }
}
