/*
 * Dagger Factory for TopicCategoryPresenter, depending only on a DataManager provider. get goes
 * through newInstance, which calls the presenter's constructor with the provider's value and then
 * applies member injection; create builds the factory from both inputs.
 */
package com.app.pinealgland.ui.listener.presenter;

import com.app.pinealgland.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class TopicCategoryPresenter_Factory implements Factory<TopicCategoryPresenter> {
    private final MembersInjector<TopicCategoryPresenter> membersInjector;
    private final Provider<DataManager> dataProvider;

    @Override
    public TopicCategoryPresenter get() {
        return newInstance();
    }

    public TopicCategoryPresenter_Factory(MembersInjector<TopicCategoryPresenter> membersInjector, Provider<DataManager> dataProvider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert dataProvider != null;
        this.dataProvider = dataProvider;
    }

    public TopicCategoryPresenter newInstance() {
        // Asks the provider again on each call, so each get returns a separate presenter.
        return MembersInjectors.injectMembers(membersInjector, new TopicCategoryPresenter(dataProvider.get()));
    }

    public static Factory<TopicCategoryPresenter> create(MembersInjector<TopicCategoryPresenter> membersInjector, Provider<DataManager> dataProvider) {
        return new TopicCategoryPresenter_Factory(membersInjector, dataProvider);
    }
}
