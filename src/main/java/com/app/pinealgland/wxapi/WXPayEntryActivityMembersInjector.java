/*
 * Sets a WXPayEntryActivity's dataManager field from a provider. create and the constructor only
 * store the provider, and each injectMembers call asks it for a fresh value.
 */
package com.app.pinealgland.wxapi;

import com.app.pinealgland.data.DataManager;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class WXPayEntryActivityMembersInjector implements MembersInjector<WXPayEntryActivity> {
    private final Provider<DataManager> dataManagerProvider;

    public WXPayEntryActivityMembersInjector(Provider<DataManager> dataManagerProvider) {
        // A Java assert runs only when assertions are enabled, so otherwise a null provider gets
        // through here and fails later in injectMembers.
        assert dataManagerProvider != null;
        this.dataManagerProvider = dataManagerProvider;
    }

    public static MembersInjector<WXPayEntryActivity> create(Provider<DataManager> dataManagerProvider) {
        return new WXPayEntryActivityMembersInjector(dataManagerProvider);
    }

    @Override
    public void injectMembers(WXPayEntryActivity instance) {
        // A null instance fails here with a clear message rather than at the field write.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.dataManager = dataManagerProvider.get();
    }
}
