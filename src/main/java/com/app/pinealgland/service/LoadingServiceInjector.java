/*
 * Member injector for LoadingService: it holds three providers and, in injectMembers, pulls an
 * RxBus, a NetworkBase and a DataManager into the instance's fields, while the static inject
 * helpers each set one field from a provider passed in.
 */
package com.app.pinealgland.service;

import com.app.pinealgland.data.DataManager;
import com.app.pinealgland.injection.util.RxBus;
import com.app.pinealgland.injection.util.network.NetworkBase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoadingServiceInjector implements MembersInjector<LoadingService> {
  private final Provider<RxBus> utilProvider;

  private final Provider<NetworkBase> networkProvider;

  private final Provider<DataManager> dataProvider;

  public LoadingServiceInjector(
      Provider<RxBus> utilProvider,
      Provider<NetworkBase> networkProvider,
      Provider<DataManager> dataProvider) {  
    // These checks run only when the JVM has assertions enabled; with them off a null provider is
    // stored as is and the NullPointerException surfaces at the first get() call.
    assert utilProvider != null;
    this.utilProvider = utilProvider;
    assert networkProvider != null;
    this.networkProvider = networkProvider;
    assert dataProvider != null;
    this.dataProvider = dataProvider;
  }

  public static MembersInjector<LoadingService> create(
      Provider<RxBus> utilProvider,
      Provider<NetworkBase> networkProvider,
      Provider<DataManager> dataProvider) {  
      return new LoadingServiceInjector(utilProvider, networkProvider, dataProvider);
  }

  @Override
  public void injectMembers(LoadingService instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The RxBus provider feeds the field named apiService; the fields are always set in the order
    // util, network, data, each from a fresh get() call.
    instance.apiService = utilProvider.get();
    instance.networkBase = networkProvider.get();
    instance.dataRepository = dataProvider.get();
  }

  public static void injectUtil(LoadingService instance, Provider<RxBus> utilProvider) {  
    instance.apiService = utilProvider.get();
  }

  public static void injectNetwork(LoadingService instance, Provider<NetworkBase> networkProvider) {  
    instance.networkBase = networkProvider.get();
  }

  public static void injectData(LoadingService instance, Provider<DataManager> dataProvider) {  
    instance.dataRepository = dataProvider.get();
  }
}
