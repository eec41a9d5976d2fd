/*
 * Dagger injector that fills the presenter field of an UploadRadioResourceActivity from a
 * provider. injectMembers rejects a null activity and then assigns the provider's value. The
 * static injectPresenter does the same assignment with no null check.
 */
package com.app.pinealgland.ui.discover.speech.view;

import javax.inject.Provider;

import com.app.pinealgland.ui.discover.speech.presenter.UploadRadioResourcePresenter;

import dagger.MembersInjector;

public final class UploadRadioResourceActivity_MembersInjector implements
    MembersInjector<UploadRadioResourceActivity> {
  private final Provider<UploadRadioResourcePresenter> presenterProvider;

  public UploadRadioResourceActivity_MembersInjector(
      Provider<UploadRadioResourcePresenter> presenterProvider) {
    // When assertions are off, a null provider is accepted and the failure moves to the first
    // get().
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<UploadRadioResourceActivity> create(
      Provider<UploadRadioResourcePresenter> presenterProvider) {
    return new UploadRadioResourceActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(UploadRadioResourceActivity instance) {
    // Fails fast on a null activity before requesting a presenter.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }

    instance.presenter = presenterProvider.get();
  }

  /**
   * Static variant for callers that hold their own provider; a null instance here surfaces as a
   * NullPointerException on assignment.
   */
  public static void injectPresenter(
      UploadRadioResourceActivity instance,
      Provider<UploadRadioResourcePresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
