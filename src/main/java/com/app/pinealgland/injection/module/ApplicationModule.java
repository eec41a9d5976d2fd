/*
 * Binds process-wide objects built around one Application. It wires call handling so that
 * VoiceCallManager is constructed over the graph's CallSignaling binding, here a
 * CompositeSignaling. Most bindings are scoped to one per component. Application, Context and
 * Account are handed out on each request without caching.
 */
package com.app.pinealgland.injection.module;

import android.app.Application;
import android.content.Context;

import com.app.pinealgland.global.Account.Account;
import com.app.pinealgland.injection.ApplicationContext;
import com.app.pinealgland.ui.songYu.call.communication.CallSignaling;
import com.app.pinealgland.ui.songYu.call.communication.CompositeSignaling;
import com.app.pinealgland.ui.songYu.call.voice.VoiceCallManager;
import com.danikula.videocache.HttpProxyCacheServer;
import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * Provide application-level dependencies.
 */
@Module
public class ApplicationModule {
    protected final Application mApplication;

    public ApplicationModule(Application application) {
        mApplication = application;
    }

    @Provides
    Application provideApplication() {
        return mApplication;
    }

    @Provides
    @ApplicationContext
    Context provideContext() {
        return mApplication;
    }

    /**
     * Events are posted from services and IM threads as well as from screens.
     */
    @Provides
    @Singleton
    Bus provideBus() {
        // ThreadEnforcer.ANY allows register and post from any thread. Otto calls subscribers on
        // the posting thread, so handlers may run off the main thread.
        return new Bus(ThreadEnforcer.ANY);
    }

    /**
     * Unscoped, so sharing is decided by Account.getInstance, not by the graph.
     */
    @Provides
    Account provideAccount() {
        return Account.getInstance();
    }

    /**
     * Invites go out through IM and the socket as well as through the signalling service.
     */
    @Provides
    @Singleton
    CallSignaling provideCallSignaling() {
        return new CompositeSignaling();
    }

    /**
     * The CallSignaling argument is the scoped CompositeSignaling above, so within one component
     * the manager and any other user of CallSignaling share one signalling object.
     */
    @Provides
    @Singleton
    VoiceCallManager provideVoiceCallManager(CallSignaling communication) {
        return new VoiceCallManager(communication);
    }

    @Provides
    @Singleton
    HttpProxyCacheServer provideVideoCache() {
        // Given the Application rather than a screen, so the scoped server keeps no reference to
        // an Activity.
        return new HttpProxyCacheServer(mApplication);
    }
}
