/*
 * Dagger-style members injector that writes AlipayHelper's package-private dataManager field from
 * a provider, so it must stay in the same package.
 */
package com.app.pinealgland.alipay;

import com.app.pinealgland.data.DataManager;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class AlipayHelperMembersInjector implements MembersInjector<AlipayHelper> {
    private final Provider<DataManager> dataManagerProvider;

    public AlipayHelperMembersInjector(Provider<DataManager> dataManagerProvider) {
        assert dataManagerProvider != null;
        this.dataManagerProvider = dataManagerProvider;
    }

    public static MembersInjector<AlipayHelper> create(Provider<DataManager> dataManagerProvider) {
        return new AlipayHelperMembersInjector(dataManagerProvider);
    }

    @Override
    public void injectMembers(AlipayHelper instance) {
        // A null instance is rejected before the provider is asked for anything.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.dataManager = dataManagerProvider.get();
    }
}
