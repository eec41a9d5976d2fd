/*
 * Dagger members injector for SocketUtil that keeps one provider per injected field. injectMembers
 * rejects a null instance, then calls get() on each provider and assigns dataService, networkBase,
 * account, socket and context in that order. The static inject* helpers each set a single field
 * and do not check the instance for null.
 */
package com.app.pinealgland.utils.socket;

import android.content.Context;

import com.app.pinealgland.data.DataManager;
import com.app.pinealgland.global.Account.Account;
import com.app.pinealgland.injection.util.network.NetworkBase;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class SocketUtilMembersInjector implements MembersInjector<SocketUtil> {
    private final Provider<DataManager> dataServiceProvider;
    private final Provider<NetworkBase> networkBaseProvider;
    private final Provider<Account> accountProvider;
    private final Provider<MinaSocket> socketProvider;
    private final Provider<Context> contextProvider;

    /**
     * The asserts run only when the JVM has assertions enabled; otherwise a null provider is
     * stored and fails later at get().
     */
    public SocketUtilMembersInjector(Provider<DataManager> dataServiceProvider, Provider<NetworkBase> networkBaseProvider, Provider<Account> accountProvider, Provider<MinaSocket> socketProvider, Provider<Context> contextProvider) {
        assert dataServiceProvider != null;
        this.dataServiceProvider = dataServiceProvider;
        assert networkBaseProvider != null;
        this.networkBaseProvider = networkBaseProvider;
        assert accountProvider != null;
        this.accountProvider = accountProvider;
        assert socketProvider != null;
        this.socketProvider = socketProvider;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    /**
     * Static factory that returns a new injector on each call; its argument order matches the
     * constructor, with the context provider last.
     */
    public static MembersInjector<SocketUtil> create(Provider<DataManager> dataServiceProvider, Provider<NetworkBase> networkBaseProvider, Provider<Account> accountProvider, Provider<MinaSocket> socketProvider,Provider<Context> contextProvider) {
        return new SocketUtilMembersInjector(dataServiceProvider, networkBaseProvider, accountProvider, socketProvider,contextProvider);
    }

    @Override
    public void injectMembers(SocketUtil instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Every injectMembers call asks each provider again rather than reusing values from an
        // earlier injection.
        instance.dataService = dataServiceProvider.get();
        instance.networkBase = networkBaseProvider.get();
        instance.account = accountProvider.get();
        instance.socket = socketProvider.get();
        instance.context = contextProvider.get();
    }

    /**
     * Each single-field helper replaces only its own field and leaves the others as they were.
     */
    public static void injectDataService(SocketUtil instance, Provider<DataManager> dataServiceProvider) {
        instance.dataService = dataServiceProvider.get();
    }

    public static void injectNetworkBase(SocketUtil instance, Provider<NetworkBase> networkBaseProvider) {
        instance.networkBase = networkBaseProvider.get();
    }

    public static void injectAccount(SocketUtil instance, Provider<Account> accountProvider) {
        instance.account = accountProvider.get();
    }

    public static void injectSocket(SocketUtil instance, Provider<MinaSocket> socketProvider) {
        instance.socket = socketProvider.get();
    }


    public static void injectContext(SocketUtil instance, Provider<Context> contextProvider) {
        instance.context = contextProvider.get();
    }
}
