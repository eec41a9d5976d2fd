/*
 * Supplies the Account by calling provideAccount on every get, which returns Account.getInstance.
 * A null result becomes a NullPointerException.
 */
package com.app.pinealgland.injection.module;

import com.app.pinealgland.global.Account.Account;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideAccountFactory implements Factory<Account> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideAccountFactory(ApplicationModule module) {
    // assert only runs when assertions are enabled, so a null module is otherwise stored and fails
    // on the first get.
    assert module != null;
    this.module = module;
  }

  @Override
  public Account get() {
    return Preconditions.checkNotNull(
        module.provideAccount(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Account> create(ApplicationModule module) {
    return new ApplicationModule_ProvideAccountFactory(module);
  }
}
