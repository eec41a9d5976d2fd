/*
 * Holds the attached view and the Rx subscriptions for every presenter, with hooks for subclasses.
 * attachView starts a new subscription list, stores the view and then calls onAttachView.
 * detachView clears the view, unsubscribes everything and then calls onDetachView, so getMvpView
 * returns null from then on.
 */
package com.app.pinealgland.ui.base.core;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * A base class for every Presenter in the app. It provides basic functionality, like holding
 * a reference to the attached view
 */
public abstract class BasePresenter<T extends MvpView> implements MvpPresenter<T> {

    private T mvpView;

    protected List<Subscription> subscriptions = new ArrayList<>();

    @Override
    public void attachView(T mvpView) {
        // Subscriptions from an earlier attach are dropped from the list here without being
        // unsubscribed.
        subscriptions = new ArrayList<>();
        this.mvpView = mvpView;
        onAttachView(mvpView);
    }

    public abstract void onAttachView(T mvpView);

    @Override
    public void detachView() {
        mvpView = null;
        unsubscribe();
        onDetachView();


    }

    public abstract void onDetachView();

    /**
     * The list is not cleared, so a second call unsubscribes the same subscriptions again.
     */
    public void unsubscribe() {
        if (subscriptions != null) {
            for (Subscription subscription : subscriptions) {
                subscription.unsubscribe();
            }
        }
    }

    public void addToSubscriptions(Subscription subscription) {
        subscriptions.add(subscription);
    }

    public boolean isViewAttached() {
        return mvpView != null;
    }

    public T getMvpView() {
        return mvpView;
    }

    public void checkViewAttached() {
        if (!isViewAttached()) throw new MvpViewNotAttachedException();
    }

    public static class MvpViewNotAttachedException extends RuntimeException {
        public MvpViewNotAttachedException() {
            super("Please call Presenter.attachView(MvpView) before" +
                    " requesting data to the Presenter");
        }
    }
}
