/*
 * Fills the bus field of a LiveRoomService from a Provider<Bus>, either through injectMembers on a
 * non-null instance or through the static injectBus helper; each call asks the provider again, so
 * the provider's scoping decides whether instances share one Bus.
 */
package com.app.pinealgland.service;

import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LiveRoomServiceInjector implements MembersInjector<LiveRoomService> {
  private final Provider<Bus> busProvider;

  public LiveRoomServiceInjector(Provider<Bus> busProvider) {  
    assert busProvider != null;
    this.busProvider = busProvider;
  }

  public static MembersInjector<LiveRoomService> create(Provider<Bus> busProvider) {  
      return new LiveRoomServiceInjector(busProvider);
  }

  @Override
  public void injectMembers(LiveRoomService instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.bus = busProvider.get();
  }

  public static void injectBus(LiveRoomService instance, Provider<Bus> busProvider) {  
    instance.bus = busProvider.get();
  }
}
