package com.app.pinealgland.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.data.DataManager;
import com.app.pinealgland.http.HttpClient;
import com.app.pinealgland.utils.StatisticsUtils;

import javax.inject.Inject;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Base of the app's fragments: the application's HttpClient and DataManager, subscriptions that
 * end with the fragment, and the app's statistics.
 */
public class BaseFragment extends Fragment {
    @Inject
    public HttpClient httpClient;
    @Inject
    public DataManager dataManager;

    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppApplication.getComponent().inject(this);
    }

    @Override
    public void onDestroy() {
        subscriptions.unsubscribe();
        super.onDestroy();
    }

    public void addSubscription(Subscription subscription) {
        subscriptions.add(subscription);
    }

    /**
     * Uploads the statistics event of this screen (e.g. "5" for the mine tab).
     */
    protected void appStatistics(String type, boolean leaving) {
        StatisticsUtils.getInstance().uploadData(type);
    }
}
