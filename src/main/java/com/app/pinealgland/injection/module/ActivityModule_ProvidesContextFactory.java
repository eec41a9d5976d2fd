/*
 * Supplies the screen as a Context by calling providesContext on every get, and turns a null
 * result into a NullPointerException.
 */
package com.app.pinealgland.injection.module;

import android.content.Context;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityModule_ProvidesContextFactory implements Factory<Context> {
  private final ActivityModule module;

  public ActivityModule_ProvidesContextFactory(ActivityModule module) {
    // assert only runs when assertions are enabled, so a null module is otherwise stored and fails
    // on the first get.
    assert module != null;
    this.module = module;
  }

  @Override
  public Context get() {
    return Preconditions.checkNotNull(
        module.providesContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Context> create(ActivityModule module) {
    return new ActivityModule_ProvidesContextFactory(module);
  }
}
