/*
 * Dagger members injector that fills both bus fields and the proxy server of
 * AudioPlayServiceForeground from two providers, either all at once through injectMembers or one
 * at a time through the static setters.
 */
package com.app.pinealgland.data.service;

import com.app.pinealgland.injection.util.RxBus;
import com.danikula.videocache.HttpProxyCacheServer;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class AudioPlayServiceForeground_MembersInjector implements MembersInjector<AudioPlayServiceForeground> {
  private final Provider<RxBus> busProvider;
  private final Provider<HttpProxyCacheServer> proxyProvider;

  /**
   * The assert checks run only when assertions are enabled; otherwise the providers are stored
   * unchecked.
   */
  public AudioPlayServiceForeground_MembersInjector(Provider<RxBus> busProvider, Provider<HttpProxyCacheServer> proxyProvider) {  
    assert busProvider != null;
    this.busProvider = busProvider;  
    assert proxyProvider != null;
    this.proxyProvider = proxyProvider;
  }

  public static MembersInjector<AudioPlayServiceForeground> create(Provider<RxBus> busProvider, Provider<HttpProxyCacheServer> proxyProvider) {  
      return new AudioPlayServiceForeground_MembersInjector(busProvider, proxyProvider);
  }

  @Override
  public void injectMembers(AudioPlayServiceForeground instance) {  
    if (instance == null) {  
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each bus field gets its own busProvider.get() call, so whether both hold one instance
    // depends on the provider's scope.
    instance.mBus = busProvider.get();
    instance.mEventBus = busProvider.get();
    instance.mProxyServer = proxyProvider.get();
  }

  /**
   * Sets only mEventBus; the inherited mBus is left untouched.
   */
  public static void setBus(AudioPlayServiceForeground instance, Provider<RxBus> busProvider) {
    instance.mEventBus = busProvider.get();
  }

  public static void setProxyServer(AudioPlayServiceForeground instance, Provider<HttpProxyCacheServer> proxyProvider) {
    instance.mProxyServer = proxyProvider.get();
  }
}
