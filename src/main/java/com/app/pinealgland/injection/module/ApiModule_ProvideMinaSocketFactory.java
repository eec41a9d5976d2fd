/*
 * Calls provideMinaSocket on every get, so each call creates a new MinaSocket. The factory holds
 * no cache, so one shared socket depends on the caller wrapping it.
 */
package com.app.pinealgland.injection.module;

import com.app.pinealgland.utils.socket.MinaSocket;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiModule_ProvideMinaSocketFactory implements Factory<MinaSocket> {
  private final ApiModule module;

  public ApiModule_ProvideMinaSocketFactory(ApiModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public MinaSocket get() {
    // Null is rejected because provideMinaSocket carries no @Nullable mark.
    return Preconditions.checkNotNull(
        module.provideMinaSocket(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MinaSocket> create(ApiModule module) {
    return new ApiModule_ProvideMinaSocketFactory(module);
  }
}
