/*
 * Injects MsgListManager's dataManager and bus fields from two Providers, calling each get() once
 * per injection. A null target is rejected with NullPointerException. create is a static factory
 * for the same constructor.
 */
package com.app.pinealgland.utils.im;

import com.app.pinealgland.data.DataManager;
import com.app.pinealgland.injection.util.RxBus;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class MsgListManagerMembersInjector implements MembersInjector<MsgListManager> {
    private final Provider<DataManager> dataManagerProvider;
    private final Provider<RxBus> busProvider;

    public MsgListManagerMembersInjector(Provider<DataManager> dataManagerProvider, Provider<RxBus> busProvider) {
        assert dataManagerProvider != null;
        this.dataManagerProvider = dataManagerProvider;
        assert busProvider != null;
        this.busProvider = busProvider;
    }

    public static MembersInjector<MsgListManager> create(Provider<DataManager> dataManagerProvider, Provider<RxBus> busProvider) {
        return new MsgListManagerMembersInjector(dataManagerProvider, busProvider);
    }

    @Override
    public void injectMembers(MsgListManager instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Both fields are set in turn; a provider that throws leaves the other field unset.
        instance.dataManager = dataManagerProvider.get();
        instance.bus = busProvider.get();
    }
}
