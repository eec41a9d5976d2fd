/*
 * Dagger-style members injector for DataManager. injectMembers writes both the networkBase and
 * localSource fields, while each of the two static methods writes just one field from the given
 * provider.
 */
package com.app.pinealgland.data;

import com.app.pinealgland.data.local.AttendanceDao;
import com.app.pinealgland.injection.util.network.NetworkBase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DataManagerMembersInjector implements MembersInjector<DataManager> {
  private final Provider<NetworkBase> networkBaseProvider;

  private final Provider<AttendanceDao> localSourceProvider;

  public DataManagerMembersInjector(
      Provider<NetworkBase> networkBaseProvider, Provider<AttendanceDao> localSourceProvider) {
    // Asserts only run with assertions enabled; otherwise a null provider is stored and fails at
    // the first get.
    assert networkBaseProvider != null;
    this.networkBaseProvider = networkBaseProvider;
    assert localSourceProvider != null;
    this.localSourceProvider = localSourceProvider;
  }

  public static MembersInjector<DataManager> create(
      Provider<NetworkBase> networkBaseProvider, Provider<AttendanceDao> localSourceProvider) {
    return new DataManagerMembersInjector(networkBaseProvider, localSourceProvider);
  }

  @Override
  public void injectMembers(DataManager instance) {
    // A null instance fails before either provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.networkBase = networkBaseProvider.get();
    instance.localSource = localSourceProvider.get();
  }

  public static void injectNetworkBase(
      DataManager instance, Provider<NetworkBase> networkBaseProvider) {
    // There is no null check here, so a null instance throws NullPointerException on the field
    // write.
    instance.networkBase = networkBaseProvider.get();
  }

  public static void injectLocalSource(
      DataManager instance, Provider<AttendanceDao> localSourceProvider) {
    instance.localSource = localSourceProvider.get();
  }
}
