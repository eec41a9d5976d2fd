/*
 * Sends a like for one experience or topic by id and reports the outcome. The request's
 * subscription is registered with the base presenter, a nonzero response code shows the server
 * message as a toast, and errors are only printed. Attach and detach do no work of their own.
 */
package com.app.pinealgland.ui.listener.view;

import com.app.pinealgland.data.DataManager;
import com.app.pinealgland.data.entity.MessageWrapper;
import com.app.pinealgland.ui.base.core.BasePresenter;
import com.base.pinealagland.util.toast.ToastUtils;

import javax.inject.Inject;

import rx.Subscriber;

/**
 * 给倾听者的经历（TYPE_UNDERGO）或话题（TYPE_TOPIC）点赞。
 */
public class ListenerExperiencePresenter extends BasePresenter<ListenerExperienceView> {
    private final DataManager dataManager;

    @Inject
    public ListenerExperiencePresenter(DataManager dataManager) {
        this.dataManager = dataManager;
    }

    @Override
    public void onAttachView(ListenerExperienceView mvpView) {
    }

    @Override
    public void onDetachView() {
    }

    /**
     * Only a type equal to ListenerExperienceFragment.TYPE_TOPIC takes the topic call; any other
     * value, not just TYPE_UNDERGO, likes an experience.
     */
    public void praise(int type, String id) {
        addToSubscriptions((ListenerExperienceFragment.TYPE_TOPIC == type ? dataManager.praiseUserTopic(id) : dataManager.praiseUserUndergo(id))
                .subscribe(new Subscriber<MessageWrapper>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(MessageWrapper response) {
                        // Code 0 counts as success and shows nothing; e.g. code 1 shows getMsg()
                        // as a toast.
                        if (response.getCode() != 0) {
                            ToastUtils.show(response.getMsg());
                        }
                    }
                }));
    }
}
