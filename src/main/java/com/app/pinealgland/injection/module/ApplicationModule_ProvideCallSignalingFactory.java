/*
 * Calls provideCallSignaling on every get, so each call creates a new CompositeSignaling. One
 * shared signalling object depends on the caller caching this factory's result.
 */
package com.app.pinealgland.injection.module;

import com.app.pinealgland.ui.songYu.call.communication.CallSignaling;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideCallSignalingFactory implements Factory<CallSignaling> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideCallSignalingFactory(ApplicationModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public CallSignaling get() {
    // Null is rejected because provideCallSignaling carries no @Nullable mark.
    return Preconditions.checkNotNull(
        module.provideCallSignaling(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CallSignaling> create(ApplicationModule module) {
    return new ApplicationModule_ProvideCallSignalingFactory(module);
  }
}
