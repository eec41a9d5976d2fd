package com.app.pinealgland.data.service;

import com.app.pinealgland.injection.util.RxBus;
import com.danikula.videocache.g;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class AudioPlayServiceForeground_MembersInjector implements MembersInjector<AudioPlayServiceForeground> {
  private final Provider<RxBus> busProvider;
  private final Provider<g> proxyProvider;

  public AudioPlayServiceForeground_MembersInjector(Provider<RxBus> busProvider, Provider<g> proxyProvider) {  
    assert busProvider != null;
    this.busProvider = busProvider;  
    assert proxyProvider != null;
    this.proxyProvider = proxyProvider;
  }

  public static MembersInjector<AudioPlayServiceForeground> create(Provider<RxBus> busProvider, Provider<g> proxyProvider) {  
      return new AudioPlayServiceForeground_MembersInjector(busProvider, proxyProvider);
  }

  @Override
  public void injectMembers(AudioPlayServiceForeground instance) {  
    if (instance == null) {  
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mBus = busProvider.get();
    instance.mEventBus = busProvider.get();
    instance.mProxyServer = proxyProvider.get();
  }

  public static void setBus(AudioPlayServiceForeground instance, Provider<RxBus> busProvider) {
    instance.mEventBus = busProvider.get();
  }

  public static void setProxyServer(AudioPlayServiceForeground instance, Provider<g> proxyProvider) {
    instance.mProxyServer = proxyProvider.get();
  }
}
