/*
 * Dagger members injector that fills SGCall.dataManager from a Provider<DataManager>, calling
 * get() once per injection; create is a static factory for it.
 */
package com.app.pinealgland.ui.songYu.call.actor;

import com.app.pinealgland.data.DataManager;

import javax.inject.Provider;

import dagger.MembersInjector;

/**
 * A class defining how the DataManager can be injected as dependency.
 *
 */

public final class SGCallMembersInjector implements MembersInjector<SGCall> {
    private final Provider<DataManager> dataManagerProvider;
    public SGCallMembersInjector(Provider<DataManager> dataManagerProvider) {
        // This check runs only when Java assertions are enabled.
        assert dataManagerProvider != null;
        this.dataManagerProvider = dataManagerProvider;
    }
    @Override
    public void injectMembers(SGCall instance) {
        injectDataManager(instance);
    }
    public static MembersInjector<SGCall> create(
            Provider<DataManager> dataManagerProvider) {
        return new SGCallMembersInjector(dataManagerProvider);
    }
    public void injectDataManager(SGCall instance) {
        // A null target throws NullPointerException before the provider is consulted.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.dataManager = dataManagerProvider.get();
    }
}
