/*
 * Builds a VoiceCallManager by first pulling a CallSignaling from the given provider and passing
 * it to provideVoiceCallManager. Each get therefore creates a new manager. Whether managers share
 * one signalling object depends on whether that provider caches.
 */
package com.app.pinealgland.injection.module;

import com.app.pinealgland.ui.songYu.call.communication.CallSignaling;
import com.app.pinealgland.ui.songYu.call.voice.VoiceCallManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ApplicationModule_ProvideVoiceCallManagerFactory implements Factory<VoiceCallManager> {
  private final ApplicationModule module;

  /**
   * Kept as a Provider so the signalling binding is resolved at each get, not when this factory is
   * built.
   */
  private final Provider<CallSignaling> communicationProvider;

  public ApplicationModule_ProvideVoiceCallManagerFactory(ApplicationModule module, Provider<CallSignaling> communicationProvider) {
    assert module != null;
    this.module = module;
    // Like the module check, this only runs with assertions enabled. Otherwise a null provider
    // fails on the first get.
    assert communicationProvider != null;
    this.communicationProvider = communicationProvider;
  }

  @Override
  public VoiceCallManager get() {
    // The signalling object is fetched before the module call, so a failure inside CallSignaling
    // creation surfaces here first.
    return Preconditions.checkNotNull(
        module.provideVoiceCallManager(communicationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<VoiceCallManager> create(ApplicationModule module, Provider<CallSignaling> communicationProvider) {
    return new ApplicationModule_ProvideVoiceCallManagerFactory(module, communicationProvider);
  }
}
