/*
 * Calls provideVideoCache on every get, so each call builds a new HttpProxyCacheServer over the
 * Application. The factory holds no cache, so one shared server depends on the caller wrapping it.
 */
package com.app.pinealgland.injection.module;

import com.danikula.videocache.HttpProxyCacheServer;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideVideoCacheFactory implements Factory<HttpProxyCacheServer> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideVideoCacheFactory(ApplicationModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public HttpProxyCacheServer get() {
    // Null is rejected because provideVideoCache carries no @Nullable mark.
    return Preconditions.checkNotNull(
        module.provideVideoCache(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<HttpProxyCacheServer> create(ApplicationModule module) {
    return new ApplicationModule_ProvideVideoCacheFactory(module);
  }
}
