/*
 * Dagger factory for AttendanceDao. Each get call builds a new DAO around whatever helper the
 * provider returns, so whether the helper is shared depends on that provider, not on this class.
 */
package com.app.pinealgland.data.local;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AttendanceDaoFactory implements Factory<AttendanceDao> {
  private final Provider<DbOpenHelper> dbOpenHelperProvider;

  public AttendanceDaoFactory(Provider<DbOpenHelper> dbOpenHelperProvider) {
    assert dbOpenHelperProvider != null;
    this.dbOpenHelperProvider = dbOpenHelperProvider;
  }

  @Override
  public AttendanceDao get() {
    return new AttendanceDao(dbOpenHelperProvider.get());
  }

  public static Factory<AttendanceDao> create(Provider<DbOpenHelper> dbOpenHelperProvider) {
    return new AttendanceDaoFactory(dbOpenHelperProvider);
  }
}
