/*
 * Sets the dataManager field of a StatisticsUtils instance from a DataManager Provider, either
 * through the MembersInjector interface or through the static injectUtils helper.
 */
package com.app.pinealgland.utils;

import com.app.pinealgland.data.DataManager;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class StatisticsUtilsMembersInjector implements MembersInjector<StatisticsUtils> {
  private final Provider<DataManager> dataProvider;

  public StatisticsUtilsMembersInjector(Provider<DataManager> dataProvider) {  
    // Java assertions run only when enabled, so a null provider normally passes here and fails
    // later on get().
    assert dataProvider != null;
    this.dataProvider = dataProvider;
  }

  public static MembersInjector<StatisticsUtils> create(Provider<DataManager> dataProvider) {  
      return new StatisticsUtilsMembersInjector(dataProvider);
  }

  @Override
  public void injectMembers(StatisticsUtils instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.dataManager = dataProvider.get();
  }

  public static void injectUtils(StatisticsUtils instance, Provider<DataManager> dataProvider) {  
    // Skips the null check in injectMembers, so a null instance causes a NullPointerException on
    // the field write.
    instance.dataManager = dataProvider.get();
  }
}
