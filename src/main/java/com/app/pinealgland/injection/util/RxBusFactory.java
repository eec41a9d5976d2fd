package com.app.pinealgland.injection.util;

import com.squareup.otto.Bus;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Dagger factory of {@link RxBus}: each get() wraps the Bus the provider gives.
 */
public final class RxBusFactory implements Factory<RxBus> {

    private final Provider<Bus> busProvider;

    public RxBusFactory(Provider<Bus> busProvider) {
        this.busProvider = busProvider;
    }

    @Override
    public RxBus get() {
        return new RxBus(busProvider.get());
    }

    public static Factory<RxBus> create(Provider<Bus> busProvider) {
        return new RxBusFactory(busProvider);
    }
}
