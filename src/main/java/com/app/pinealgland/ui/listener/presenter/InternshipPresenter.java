/*
 * Sends a listener application to the server through DataManager, either in full with a voice
 * price and content or in a basic form. Each submit combines the caller's client and mobile values
 * with form values read from SharePref under fixed keys. The view's loading state is shown when
 * the request is subscribed and hidden on error or on the reply. A reply with a non-zero code is
 * shown as a toast. With code 0 and isPass "1", the account logs in again and the user is led to
 * the internship task web page; otherwise the account is set to type "2" and the view shows its
 * result dialog.
 */
package com.app.pinealgland.ui.listener.presenter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.data.DataManager;
import com.app.pinealgland.global.Account.Account;
import com.app.pinealgland.injection.util.network.NetworkBase;
import com.app.pinealgland.tools.web.SimpleWebActivity;
import com.app.pinealgland.ui.base.core.BasePresenter;
import com.app.pinealgland.ui.base.core.MvpView;
import com.app.pinealgland.ui.listener.view.InternshipView;
import com.app.pinealgland.widget.dialog.InternshipDialog;
import com.base.pinealagland.util.NumberUtils;
import com.base.pinealagland.util.file.SharePref;
import com.base.pinealagland.util.toast.ToastUtils;

import javax.inject.Inject;

import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;

/**
 * Holds the DataManager used by both submit calls and the Activity that starts the web page, sends
 * broadcasts and is finished on success. Every callback casts getMvpView() to InternshipView.
 */
public class InternshipPresenter extends BasePresenter {
    private DataManager dataManager;
    private Activity activity;
    /**
     * Reassigned each time showInternshipDialog runs; the dialog's own click listener reads this
     * field to dismiss it.
     */
    private InternshipDialog dialog;

    @Override
    public void onAttachView(MvpView mvpView) {
        // The cast throws ClassCastException if the attached view is not an InternshipView.
        bindListenerView((InternshipView) mvpView);
    }

    /**
     * Injected constructor; InternshipPresenter_Factory calls it with the DataManager and Activity
     * taken from its providers.
     */
    @Inject
    public InternshipPresenter(DataManager dataManager, Activity activity) {
        this.dataManager = dataManager;
        this.activity = activity;
    }

    public void bindListenerView(final InternshipView view) {
    }

    @Override
    public void onDetachView() {

    }

    /**
     * Seven of the request values come from SharePref, so the earlier screens must have saved them
     * before this is called. The caller's voice price and content go second and third, and client
     * and mobile go last.
     */
    public void submitFullInfo(String client, String mobile, String voice_price, String voice_content) {
        addToSubscriptions(dataManager.submitListenerInfo(SharePref.getInstance().getString("com.app.pinealgland.ui.listener.view.FragmentTopics.PREF_PRO_CONTENT"), voice_price, voice_content,
                SharePref.getInstance().getString("com.app.pinealgland.ui.listener.view.FragmentIntroduce.PREF_SAVED_INTRODUCE"), SharePref.getInstance().getString("com.app.pinealgland.ui.listener.view.FragmentBrief.PREF_IS_LOCAL_NICK"),
                SharePref.getInstance().getString("com.app.pinealgland.ui.listener.view.FragmentBrief.PREF_IS_LOCAL_SEX"), SharePref.getInstance().getString("com.app.pinealgland.ui.listener.view.FragmentBrief.PREF_IS_LOCAL_BIRTH"),
                SharePref.getInstance().getString("com.app.pinealgland.ui.listener.view.FragmentTopics.PREF_HOME_CONTENT"), SharePref.getInstance().getString("com.app.pinealgland.ui.listener.view.FragmentTopics.PREF_EDU_CONTENT")
                , client, mobile).doOnSubscribe(new Action0() {
            // Turns the loading indicator on as soon as the request is subscribed, before any
            // reply arrives.
            @Override
            public void call() {
                ((InternshipView) getMvpView()).showMainLoading(true);
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new rx.Subscriber() {

            // Nothing happens on completion; the indicator is cleared in onError or handleResult
            // instead.
            @Override
            public void onCompleted() {

            }

            // On failure only the loading indicator is cleared, and no message reaches the user.
            @Override
            public void onError(Throwable e) {
                ((InternshipView) getMvpView()).showMainLoading(false);
            }

            @Override
            public void onNext(Object o) {
                // The observable is untyped, so each item is cast to JSONObject here; any other
                // type throws ClassCastException.
                handleResult((JSONObject) o);
            }

            public void handleResult(JSONObject object) {
                ((InternshipView) getMvpView()).showMainLoading(false);
                // optInt returns 0 when code is missing, so such a reply counts as success. For
                // example, {"code":0,"data":{"isPass":"1"}} takes the passed branch, while
                // {"code":0,"data":{"isPass":"0"}} takes the else branch.
                if (object.optInt("code") != 0) {
                    // The server's msg text is shown to the user unchanged.
                    ToastUtils.show(object.optString("msg"));
                } else {
                    // Passed: open the internship task page right away
                    if ("1".equals(object.optJSONObject("data").optString("isPass"))) {
                        // The page URL is the NetworkBase domain plus the task path, with
                        // firstVisit=1 and the current uid. It opens with the upgrade skip type
                        // and a skip-button label.
                        activity.startActivity(SimpleWebActivity.getStartIntent(activity, "实习期任务", NetworkBase.getDOMAIN() + "html/jackaroo/index.html?firstVisit=1&uid=" + Account.getInstance().getUid(), SimpleWebActivity.SKIP_TYPE.TYPE_UPGRADE, "跳过实习期"));
                        // Logging in again refreshes the account. Only a successful login sends
                        // the refresh_mine broadcast, and a failed login is ignored.
                        Account.getInstance().login(new Account.LoginCallback() {
                            @Override
                            public void onSuccess() {
                                Intent intent = new Intent("refresh_mine");
                                AppApplication.getAppContext().sendBroadcast(intent);
                            }

                            @Override
                            public void onFailure(String msg) {

                            }
                        });
                        // The activity finishes right after starting the page and the login call,
                        // without waiting for the login to return.
                        activity.finish();
                    } else {
                        // Not passed: the saved birth value is parsed into the account, the
                        // account type becomes "2", and a broadcast with action checking is sent
                        // before the result dialog is shown.
                        final String birth = SharePref.getInstance()
                                .getString("com.app.pinealgland.ui.listener.view.FragmentBrief.PREF_IS_LOCAL_BIRTH");
                        Account.getInstance().setBirthday(NumberUtils.parseBirth(birth));
                        Account.getInstance().setType("2");
                        Intent intent = new Intent();
                        intent.setAction("checking");
                        activity.sendBroadcast(intent);
                        ((InternshipView) getMvpView()).showResultDialog();
                    }
                }
            }
        }));
    }

    /**
     * The basic form sends no voice price or content. The caller gives mobile and client, but
     * client goes third and mobile last. The other eight values come from SharePref, including one
     * key that submitFullInfo does not read.
     */
    public void submitBasicInfo(String mobile, String client) {
        addToSubscriptions(dataManager.submitListenerBasicInfo(SharePref.getInstance().getString("com.app.pinealgland.ui.listener.view.FragmentTopics.PREF_PRO_CONTENT"),
                SharePref.getInstance().getString("com.app.pinealgland.ui.listener.view.FragmentIntroduce.PREF_SAVED_WHERE"), client, SharePref.getInstance().getString("com.app.pinealgland.ui.listener.view.FragmentIntroduce.PREF_SAVED_INTRODUCE"),
                SharePref.getInstance().getString("com.app.pinealgland.ui.listener.view.FragmentBrief.PREF_IS_LOCAL_NICK"), SharePref.getInstance().getString("com.app.pinealgland.ui.listener.view.FragmentBrief.PREF_IS_LOCAL_SEX"), SharePref.getInstance().getString("com.app.pinealgland.ui.listener.view.FragmentBrief.PREF_IS_LOCAL_BIRTH"),
                SharePref.getInstance().getString("com.app.pinealgland.ui.listener.view.FragmentTopics.PREF_HOME_CONTENT"), SharePref.getInstance().getString("com.app.pinealgland.ui.listener.view.FragmentTopics.PREF_EDU_CONTENT"),
                mobile)
                .doOnSubscribe(new Action0() {
                    // Shows the loading indicator when the request is subscribed.
                    @Override
                    public void call() {
                        ((InternshipView) getMvpView()).showMainLoading(true);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    // An error only clears the loading indicator.
                    @Override
                    public void onError(Throwable e) {
                        ((InternshipView) getMvpView()).showMainLoading(false);
                    }

                    @Override
                    public void onNext(Object o) {
                        // Casts each item to JSONObject, as in submitFullInfo.
                        handleResult((JSONObject) o);
                    }

                    public void handleResult(JSONObject object) {
                        ((InternshipView) getMvpView()).showMainLoading(false);
                        // Same three outcomes as submitFullInfo: a non-zero code gives a toast,
                        // isPass "1" is the passed branch, and anything else is the checking
                        // branch.
                        if (object.optInt("code") != 0) {
                            ToastUtils.show(object.optString("msg"));
                        } else {
                            // Passed: show the dialog that leads to the internship task page
                            if ("1".equals(object.optJSONObject("data").optString("isPass"))) {
                                // Unlike submitFullInfo, the passed branch does not leave the
                                // screen at once. It refreshes the login, sending refresh_mine
                                // only on success, and then shows a dialog.
                                Account.getInstance().login(new Account.LoginCallback() {
                                    @Override
                                    public void onSuccess() {
                                        Intent intent = new Intent("refresh_mine");
                                        AppApplication.getAppContext().sendBroadcast(intent);
                                    }

                                    @Override
                                    public void onFailure(String msg) {

                                    }
                                });
                                // The dialog's button opens the task page and finishes the
                                // activity.
                                showInternshipDialog();
                            } else {
                                // Same not-passed handling as submitFullInfo: the birth value is
                                // parsed, the type is set to "2", a checking broadcast goes out,
                                // and the result dialog is shown.
                                final String birth = SharePref.getInstance().getString("com.app.pinealgland.ui.listener.view.FragmentBrief.PREF_IS_LOCAL_BIRTH");
                                Account.getInstance().setBirthday(NumberUtils.parseBirth(birth));
                                Account.getInstance().setType("2");
                                Intent intent = new Intent();
                                intent.setAction("checking");
                                activity.sendBroadcast(intent);
                                ((InternshipView) getMvpView()).showResultDialog();
                            }
                        }
                    }
                }));
    }

    /**
     * Builds the dialog with a click listener that opens the same internship task page that
     * submitFullInfo opens directly.
     */
    private void showInternshipDialog() {
        dialog = new InternshipDialog(activity, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(SimpleWebActivity.getStartIntent(activity, "实习期任务", NetworkBase.getDOMAIN() + "html/jackaroo/index.html?firstVisit=1&uid=" + Account.getInstance().getUid(), SimpleWebActivity.SKIP_TYPE.TYPE_UPGRADE, "跳过实习期"));
                // The dialog is dismissed before the activity finishes.
                dialog.dismiss();
                activity.finish();
            }
        });
        // Not cancelable, so the back key cannot close the dialog and its button is the only way
        // out.
        dialog.setCancelable(false);
        dialog.show();
    }
}
