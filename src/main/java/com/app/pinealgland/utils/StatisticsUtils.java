/*
 * Sends analytics events through the injected DataManager and subscribes with handlers that
 * discard results and only print errors. The instance is a double-checked-lock singleton whose
 * constructor asks the app component to fill dataManager, so getInstance needs that component to
 * exist. Event calls build a small parameter map for uploadStatistics, while call reports go
 * through reportCallReceived.
 */
package com.app.pinealgland.utils;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.data.DataManager;
import com.app.pinealgland.model.CallModel;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import rx.functions.Action1;

/**
 * 行为统计上报。上报结果不影响界面：成功与失败都只丢弃。
 */
public class StatisticsUtils {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile StatisticsUtils instance;

    @Inject
    DataManager dataManager;

    private StatisticsUtils() {
        AppApplication.getComponent().inject(this);
    }

    public static StatisticsUtils getInstance() {
        if (instance == null) {
            synchronized (StatisticsUtils.class) {
                if (instance == null) {
                    instance = new StatisticsUtils();
                }
            }
        }
        return instance;
    }

    /**
     * 上报一个事件，type 为事件编号（如 "1010" 结束订单）。
     */
    public void uploadData(String type) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        upload(params);
    }

    /**
     * 上报一个针对某个用户的事件，position 为其在列表中的位置。
     */
    public void uploadData(String type, String targetUid, String position) {
        // A null targetUid or position goes into the map as a null value; HashMap accepts it.
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("targetUid", targetUid);
        params.put("position", position);
        upload(params);
    }

    /**
     * 收到来电邀请。
     */
    public void onReceived(CallModel model) {
        uploadStatisticsData(model, "1");
    }

    /**
     * 通话过程统计，type 为阶段编号（"2" 为 10 秒内未接通）。
     */
    public void uploadStatisticsData(CallModel model, String type) {
        // Passing an error action as well keeps a failed report from reaching RxJava's
        // missing-handler error, which would throw.
        dataManager.reportCallReceived(model, type).subscribe(IGNORE, IGNORE_ERROR);
    }

    private void upload(Map<String, String> params) {
        dataManager.uploadStatistics(params).subscribe(IGNORE, IGNORE_ERROR);
    }

    private static final Action1<Object> IGNORE = new Action1<Object>() {
        @Override
        public void call(Object o) {
        }
    };

    /**
     * Errors are only printed, so a failed upload never reaches the caller.
     */
    private static final Action1<Throwable> IGNORE_ERROR = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            throwable.printStackTrace();
        }
    };
}
