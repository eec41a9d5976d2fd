/*
 * Copies a GeneralizeSettingsPresenter from the stored Dagger provider into
 * GeneralizeSettingsActivity.presenter, either through the MembersInjector contract or through a
 * static helper that takes its own provider.
 */
package com.app.pinealgland.ui.mine.generalize.activity;

import com.app.pinealgland.ui.mine.generalize.presenter.GeneralizeSettingsPresenter;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class GeneralizeSettingsActivity_MembersInjector implements MembersInjector<GeneralizeSettingsActivity> {
  private final Provider<GeneralizeSettingsPresenter> presenterProvider;

  public GeneralizeSettingsActivity_MembersInjector(Provider<GeneralizeSettingsPresenter> presenterProvider) {  
    // Assertions are normally off on Android, so this check does not stop a null provider in
    // ordinary runs.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<GeneralizeSettingsActivity> create(Provider<GeneralizeSettingsPresenter> presenterProvider) {  
      return new GeneralizeSettingsActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(GeneralizeSettingsActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  /**
   * Skips the null check of injectMembers, so a null activity fails with a plain
   * NullPointerException on assignment.
   */
  public static void injectPresenter(GeneralizeSettingsActivity instance, Provider<GeneralizeSettingsPresenter> presenterProvider) {  
    instance.presenter = presenterProvider.get();
  }
}
