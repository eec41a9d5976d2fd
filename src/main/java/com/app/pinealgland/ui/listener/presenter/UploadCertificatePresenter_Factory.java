/*
 * Dagger Factory for UploadCertificatePresenter. create stores a members injector with DataManager
 * and Activity providers. get delegates to newInstance, which constructs the presenter from both
 * provider values and then runs member injection on it.
 */
package com.app.pinealgland.ui.listener.presenter;

import android.app.Activity;

import com.app.pinealgland.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class UploadCertificatePresenter_Factory implements Factory<UploadCertificatePresenter> {
    private final MembersInjector<UploadCertificatePresenter> membersInjector;
    private final Provider<DataManager> dataProvider;
    private final Provider<Activity> activityProvider;

    @Override
    public UploadCertificatePresenter get() {
        return newInstance();
    }

    public UploadCertificatePresenter_Factory(MembersInjector<UploadCertificatePresenter> membersInjector, Provider<DataManager> dataProvider, Provider<Activity> activityProvider) {
        // These null checks take effect only when Java assertions are enabled.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert dataProvider != null;
        this.dataProvider = dataProvider;
        assert activityProvider != null;
        this.activityProvider = activityProvider;
    }

    public UploadCertificatePresenter newInstance() {
        // Passes the DataManager first and the Activity second, and asks both providers again on
        // every call.
        return MembersInjectors.injectMembers(membersInjector, new UploadCertificatePresenter(dataProvider.get(), activityProvider.get()));
    }

    public static Factory<UploadCertificatePresenter> create(MembersInjector<UploadCertificatePresenter> membersInjector, Provider<DataManager> dataProvider, Provider<Activity> activityProvider) {
        return new UploadCertificatePresenter_Factory(membersInjector, dataProvider, activityProvider);
    }
}
