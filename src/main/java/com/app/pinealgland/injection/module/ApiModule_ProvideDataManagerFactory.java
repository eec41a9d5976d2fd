/*
 * Calls provideDataManager on every get, so each call creates a new DataManager. The factory holds
 * no cache, so sharing one instance depends on how the caller wraps it.
 */
package com.app.pinealgland.injection.module;

import com.app.pinealgland.data.DataManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiModule_ProvideDataManagerFactory implements Factory<DataManager> {
  private final ApiModule module;

  public ApiModule_ProvideDataManagerFactory(ApiModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public DataManager get() {
    // Null is rejected because provideDataManager carries no @Nullable mark.
    return Preconditions.checkNotNull(
        module.provideDataManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DataManager> create(ApiModule module) {
    return new ApiModule_ProvideDataManagerFactory(module);
  }
}
