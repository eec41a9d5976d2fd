/*
 * Dependency injector for Account: it takes a DataManager from its provider and assigns it to the
 * instance's public field. Account's constructor triggers it through the application component.
 */
package com.app.pinealgland.global.Account;

import com.app.pinealgland.data.DataManager;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class AccountMembersInjector implements MembersInjector<Account> {
    private final Provider<DataManager> dataManagerProvider;


    @Override
    public void injectMembers(Account instance) {
        injectDataManager(instance);
    }

    public AccountMembersInjector(Provider<DataManager> dataManagerProvider) {
        assert dataManagerProvider != null;
        this.dataManagerProvider = dataManagerProvider;
    }

    public static MembersInjector<Account> create(Provider<DataManager> dataManagerProvider) {
        return new AccountMembersInjector(dataManagerProvider);
    }

    public void injectDataManager(Account instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // A DataManager is fetched from the provider on each injection.
        instance.dataManager = dataManagerProvider.get();
    }

}
