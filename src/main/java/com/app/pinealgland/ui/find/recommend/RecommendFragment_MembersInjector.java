/*
 * Injects the presenter field of RecommendFragment from a provider; the fragment triggers this
 * through its activity component's inject call.
 */
package com.app.pinealgland.ui.find.recommend;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class RecommendFragment_MembersInjector implements MembersInjector<RecommendFragment> {
  private final Provider<RecommendFragmentPresenter> presenterProvider;

  public RecommendFragment_MembersInjector(Provider<RecommendFragmentPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(RecommendFragment instance) {
    // Null instances are rejected with an explicit NullPointerException before any field is
    // assigned.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<RecommendFragment> create(
      Provider<RecommendFragmentPresenter> presenterProvider) {
    return new RecommendFragment_MembersInjector(presenterProvider);
  }

  /**
   * Static variant that sets the same field without the null check, so a null instance fails on
   * the assignment.
   */
  public static void injectFragmentPresenter(
      RecommendFragment instance, Provider<RecommendFragmentPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
