package com.app.pinealgland.injection.util;

import com.squareup.otto.Bus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Posts events to the app's otto Bus from any thread: the event is handed to the bus on the main
 * thread, which otto requires.
 */
public class RxBus {

    private final Bus bus;

    public RxBus(Bus bus) {
        this.bus = bus;
    }

    public void post(Object event) {
        Observable.just(event)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        bus.post(o);
                    }
                });
    }
}
