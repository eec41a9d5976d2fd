/*
 * Dagger members injector that sets AudioPlayService.mBus from an RxBus provider, through
 * injectMembers or the static setBus.
 */
package com.app.pinealgland.data.service;

import com.app.pinealgland.injection.util.RxBus;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class AudioPlayService_MembersInjector implements MembersInjector<AudioPlayService> {
  private final Provider<RxBus> busProvider;

  public AudioPlayService_MembersInjector(Provider<RxBus> busProvider) {  
    assert busProvider != null;
    this.busProvider = busProvider;
  }

  public static MembersInjector<AudioPlayService> create(Provider<RxBus> busProvider) {  
      return new AudioPlayService_MembersInjector(busProvider);
  }

  @Override
  public void injectMembers(AudioPlayService instance) {  
    // A null target fails with a NullPointerException before the provider is asked for a value.
    if (instance == null) {  
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mBus = busProvider.get();
  }

  public static void setBus(AudioPlayService instance, Provider<RxBus> busProvider) {
    instance.mBus = busProvider.get();
  }
}
