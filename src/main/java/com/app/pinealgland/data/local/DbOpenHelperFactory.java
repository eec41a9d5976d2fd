package com.app.pinealgland.data.local;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Dagger factory for DbOpenHelper. get constructs a helper from the provided context, then passes
 * it to the members injector before returning it, so any injected members are set on the new
 * instance. Each call makes a new helper, so this factory alone does not enforce the Singleton
 * scope.
 */
public final class DbOpenHelperFactory implements Factory<DbOpenHelper> {
  private final MembersInjector<DbOpenHelper> dbOpenHelperMembersInjector;

  private final Provider<Context> contextProvider;

  public DbOpenHelperFactory(
      MembersInjector<DbOpenHelper> dbOpenHelperMembersInjector, Provider<Context> contextProvider) {
    // A null argument fails here only when assertions are enabled; otherwise the failure shows up
    // later, in get.
    assert dbOpenHelperMembersInjector != null;
    this.dbOpenHelperMembersInjector = dbOpenHelperMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public DbOpenHelper get() {
    return MembersInjectors.injectMembers(
        dbOpenHelperMembersInjector, new DbOpenHelper(contextProvider.get()));
  }

  public static Factory<DbOpenHelper> create(
      MembersInjector<DbOpenHelper> dbOpenHelperMembersInjector, Provider<Context> contextProvider) {
    return new DbOpenHelperFactory(dbOpenHelperMembersInjector, contextProvider);
  }
}
