/*
 * Declares how the network layer's objects are built. DataManager, MinaSocket, NetworkBase and
 * OkHttpClient are scoped to one per component, while HttpClient is built anew for each request.
 * The OkHttpClient is not built here but taken from the NetworkBase instance.
 */
package com.app.pinealgland.injection.module;

import com.app.pinealgland.data.DataManager;
import com.app.pinealgland.http.HttpClient;
import com.app.pinealgland.injection.util.network.NetworkBase;
import com.app.pinealgland.utils.socket.MinaSocket;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import okhttp3.OkHttpClient;

/**
 * Provide the network and data dependencies: the backend's Retrofit services behind
 * DataManager, the OkHttp client, and the app's socket.
 */
@Module
public class ApiModule {

    @Provides
    @Singleton
    DataManager provideDataManager() {
        return new DataManager();
    }

    /**
     * Unscoped, so each injection point gets its own fresh HttpClient.
     */
    @Provides
    HttpClient provideHttpClient() {
        return new HttpClient();
    }

    @Provides
    @Singleton
    MinaSocket provideMinaSocket() {
        return new MinaSocket();
    }

    @Provides
    @Singleton
    NetworkBase provideNetworkBase() {
        return new NetworkBase();
    }

    @Provides
    @Singleton
    OkHttpClient provideOkHttp(NetworkBase networkBase) {
        return networkBase.getClient();
    }
}
