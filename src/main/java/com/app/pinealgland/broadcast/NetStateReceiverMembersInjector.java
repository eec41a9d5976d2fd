/*
 * Dagger-style members injector that writes NetStateReceiver's package-private bus field from a
 * provider.
 */
package com.app.pinealgland.broadcast;

import com.app.pinealgland.injection.util.RxBus;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class NetStateReceiverMembersInjector implements MembersInjector<NetStateReceiver> {
    private final Provider<RxBus> busProvider;

    public NetStateReceiverMembersInjector(Provider<RxBus> busProvider) {
        // This is checked only when assertions are enabled.
        assert busProvider != null;
        this.busProvider = busProvider;
    }

    public static MembersInjector<NetStateReceiver> create(Provider<RxBus> busProvider) {
        return new NetStateReceiverMembersInjector(busProvider);
    }

    @Override
    public void injectMembers(NetStateReceiver instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each call asks the provider again, so injecting on every broadcast replaces the bus
        // reference each time.
        instance.bus = busProvider.get();
    }
}
