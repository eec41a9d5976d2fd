/*
 * Shows a page in the com.tencent.smtt WebView from a start intent that can also carry a title, a
 * skip button and a share button. setUpView creates the presenter, binds ReceiveMsgService and
 * registers the broadcast receiver, and RBaseActivity then calls setUpData, which reads the extras
 * and loads the page. Page JavaScript calls JsBridge methods, which mostly post to the UI thread
 * and hand the call to the presenter. The service connection passes the worker interface to the
 * presenter once the service is bound. onDestroy releases the receiver, the binding and the
 * presenter, then destroys the WebView.
 */
package com.app.pinealgland.tools.web;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.data.entity.IWorkerService;
import com.app.pinealgland.data.service.ReceiveMsgService;
import com.app.pinealgland.injection.util.network.NetworkBase;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.app.pinealgland.ui.base.widgets.CustomProgressbar;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 通用网页页面。页面里的 JS 通过 "pinealgland" 对象调用 SimpleWebActivityPresenter 的动作；
 * ReceiveMsgService 通过 IWorkerService 提供账号、分享等操作，并用广播（getRadioIntent）让本页执行 JS、关闭等。
 * 相对地址（不以 http、file、javascript 开头）按 NetworkBase.getDOMAIN() 补全。
 */
public class SimpleWebActivity extends RBaseActivity implements SimpleWebMvpView {

    /**
     * Extra keys written by the getStartIntent and newStartIntent builders and read back in
     * setUpData.
     */
    private static final String ARG_TITLE = "com.app.pinealgland.tools.web.SimpleWebActivity.ARG_TITLE";
    private static final String ARG_URL = "com.app.pinealgland.tools.web.SimpleWebActivity.ARG_URL";
    private static final String ARG_SKIP_TYPE = "com.app.pinealgland.tools.web.SimpleWebActivity.ARG_SKIP_TYPE";
    private static final String ARG_SKIP_TEXT = "com.app.pinealgland.tools.web.SimpleWebActivity.ARG_SKIP_TEXT";
    private static final String ARG_SHARE = "com.app.pinealgland.tools.web.SimpleWebActivity.ARG_SHARE";

    /**
     * Broadcast actions handled by callbackReceiver; ACTION_LOAD_URL reads ARG_COMMON_URL and
     * ACTION_SET_AUDIT reads ARG_COMMON_BOOLEAN.
     */
    private static final String ACTION_LOAD_URL = "com.app.pinealgland.tools.web.SimpleWebActivity.IWebViewCallBackAction.ACTION_LOAD_URL";
    private static final String ACTION_SET_AUDIT = "com.app.pinealgland.tools.web.SimpleWebActivity.IWebViewCallBackAction.ACTION_SET_AUDIT";
    private static final String ACTION_FINISH = "com.app.pinealgland.tools.web.SimpleWebActivity.IWebViewCallBackAction.ACTION_FINISH";
    private static final String ARG_COMMON_URL = "common_arguments_url";
    private static final String ARG_COMMON_BOOLEAN = "common_arguments_boolean";

    /**
     * onActivityResult treats these codes, together with the presenter's START_PAY_CODE, as
     * results that reload the page.
     */
    private static final int REQUEST_CODE_ADD_TOPIC = 101;
    private static final int REQUEST_CODE_PAID = 2;

    /**
     * 右上角“跳过”按钮的动作
     */
    public enum SKIP_TYPE {
        /**
         * 跳过实习期任务：关闭页面
         */
        TYPE_UPGRADE
    }

    /**
     * 应用内网页的相对地址
     */
    public static class WebUrls {
        /**
         * Relative paths; when one is passed as the start URL, resolveUrl puts
         * NetworkBase.getDOMAIN() in front of it.
         */
        public static final String PAY_SUCCESS = "html/pay/paySuccess.html";
        public static final String MEMBER_CENTER = "html/member/center.html";
        public static final String NORMAL_QUESTION = "html/help/question.html";
        public static final String RECHARGE_AGREEMENT = "html/protocol/recharge.html";
        public static final String RANK_LIST = "html/rank/list.html";
        public static final String QUICK_MATCH_TIPS = "html/help/quickMatch.html";
        public static final String EXPLAIN_STORE = "html/earnings/store.html";
        public static final String EXPLAIN_LEVEL_0 = "html/earnings/level0.html";
        public static final String EXPLAIN_LEVEL_1 = "html/earnings/level1.html";
        public static final String EXPLAIN_LEVEL_2 = "html/earnings/level2.html";
        public static final String GENERALIZE_TERMS = "html/generalize/terms.html";
        public static final String GENERALIZE_HELP = "html/generalize/help.html";
        public static final String TOP_UP_RECORD = "html/generalize/topUpRecord.html";
        public static final String TOP_UP_AGREEMENT = "html/protocol/topUp.html";
        public static final String JACKAROO_PAGE = "html/jackaroo/index.html";
        public static final String SCORE_LEARN_MORE = "html/score/learnMore.html";
        public static final String INTRODUCE_URL = "html/listener/introduce.html";
        public static final String LISTENER_PLEDGE_URL = "html/protocol/listenerPledge.html";
    }

    TextView toolbarTitle;
    Toolbar toolbar;
    CustomProgressbar webLoadingPb;
    WebView contentWv;
    TextView reconnectTv;
    LinearLayout errorDataLl;
    TextView actionSendTv;
    ImageView shareIv;
    ImageView ivPsy;
    RelativeLayout rootContainerRl;

    private SimpleWebActivityPresenter presenter;
    /**
     * Null until ReceiveMsgService is bound and again after it disconnects;
     * JsBridge.getCertificateList checks it before use.
     */
    private IWorkerService mIMyService;
    private String url;
    private String title;
    private SKIP_TYPE skipType;

    /**
     * Keeps the presenter's copy of the worker service in step with the binding, and clears that
     * copy on disconnect.
     */
    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mIMyService = IWorkerService.Stub.asInterface(service);
            presenter.setWorkerService(mIMyService);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mIMyService = null;
            presenter.setWorkerService(null);
        }
    };

    /**
     * Registered in setUpView and unregistered in onDestroy, so broadcasts reach this page only
     * while it exists.
     */
    private final BroadcastReceiver callbackReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The intent filter admits only these three actions, so the switch never sees a null
            // action here.
            switch (intent.getAction()) {
                case ACTION_LOAD_URL:
                    contentWv.loadUrl(intent.getStringExtra(ARG_COMMON_URL));
                    break;
                case ACTION_SET_AUDIT:
                    // Writes true or false into the script text as a literal and calls the page's
                    // android.setAudit with it; a missing extra gives false.
                    contentWv.loadUrl("javascript:android.setAudit(" + intent.getBooleanExtra(ARG_COMMON_BOOLEAN, false) + ")");
                    break;
                case ACTION_FINISH:
                    finish();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Passes a null title, so onReceivedTitle fills the toolbar with the page's own title.
     */
    public static Intent getStartIntent(Context context, String url) {
        return getStartIntent(context, null, url);
    }

    /**
     * @param title 为空时显示网页自己的标题
     */
    public static Intent getStartIntent(Context context, String title, String url) {
        Intent intent = new Intent(context, SimpleWebActivity.class);
        intent.putExtra(ARG_TITLE, title);
        intent.putExtra(ARG_URL, url);
        return intent;
    }

    /**
     * 右上角带一个“跳过”按钮
     *
     * @param skipText 按钮文字
     */
    public static Intent getStartIntent(Context context, String title, String url, SKIP_TYPE skipType, String skipText) {
        // setUpData shows the button only when both the skip type and non-empty text are present.
        Intent intent = getStartIntent(context, title, url);
        intent.putExtra(ARG_SKIP_TYPE, skipType);
        intent.putExtra(ARG_SKIP_TEXT, skipText);
        return intent;
    }

    /**
     * 右上角带分享按钮
     */
    public static Intent newStartIntent(Context context, String url) {
        Intent intent = getStartIntent(context, url);
        intent.putExtra(ARG_SHARE, true);
        return intent;
    }

    /**
     * 发给网页页面的广播（只在本应用内），由调用方设置 action 和参数
     */
    public static Intent getRadioIntent(Context context) {
        // Setting the package keeps the broadcast inside this app; the caller still sets the
        // action and extras that the receiver matches on.
        return new Intent().setPackage(context.getPackageName());
    }

    public IWorkerService getmIMyService() {
        return mIMyService;
    }

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_simple_web);
    }

    @Override
    protected void setUpView() {
        // The presenter must exist before bindService, because onServiceConnected calls
        // presenter.setWorkerService.
        presenter = new SimpleWebActivityPresenter(this);
        presenter.attachView(this);
        bindService(new Intent(this, ReceiveMsgService.class), serviceConnection, Context.BIND_AUTO_CREATE);
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_LOAD_URL);
        filter.addAction(ACTION_SET_AUDIT);
        filter.addAction(ACTION_FINISH);
        registerReceiver(callbackReceiver, filter);

        WebSettings settings = contentWv.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Exposes JsBridge to page scripts as the object pinealgland; only methods marked
        // @JavascriptInterface can be called from the page.
        contentWv.addJavascriptInterface(new JsBridge(), "pinealgland");
        contentWv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // A load error swaps the WebView for the error view; reconnect_tv in onClick swaps
                // them back.
                errorDataLl.setVisibility(View.VISIBLE);
                contentWv.setVisibility(View.GONE);
            }
        });
        contentWv.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                webLoadingPb.setProgress(newProgress);
                // The bar hides once progress reaches 100 and shows again when a new load reports
                // less.
                webLoadingPb.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String webTitle) {
                // A title passed in the intent wins; the page's title is used only when none was
                // given.
                if (TextUtils.isEmpty(title)) {
                    toolbarTitle.setText(webTitle);
                }
            }
        });
        // Clicks on these views arrive in onClick(int) through RBaseActivity.addClickListener.
        addClickListener(reconnectTv, actionSendTv, shareIv);
        ivPsy.setVisibility(View.GONE);
    }

    @Override
    protected void setUpData() {
        title = getIntent().getStringExtra(ARG_TITLE);
        // Completes relative addresses before loading; for example, WebUrls.RANK_LIST becomes
        // getDOMAIN() followed by "html/rank/list.html".
        url = resolveUrl(getIntent().getStringExtra(ARG_URL));
        toolbarTitle.setText(title);
        // The enum travels as a Serializable extra; when it is absent the cast gives null, which
        // hides the skip button.
        skipType = (SKIP_TYPE) getIntent().getSerializableExtra(ARG_SKIP_TYPE);
        String skipText = getIntent().getStringExtra(ARG_SKIP_TEXT);
        if (skipType != null && !TextUtils.isEmpty(skipText)) {
            actionSendTv.setText(skipText);
            actionSendTv.setVisibility(View.VISIBLE);
        } else {
            actionSendTv.setVisibility(View.GONE);
        }
        shareIv.setVisibility(getIntent().getBooleanExtra(ARG_SHARE, false) ? View.VISIBLE : View.GONE);
        contentWv.loadUrl(url);
    }

    private static String resolveUrl(String url) {
        // null and anything starting with "http" (which covers https), "file:" or "javascript:"
        // pass through unchanged; any other string is treated as a path under the domain.
        if (url == null || url.startsWith("http") || url.startsWith("file:") || url.startsWith("javascript:")) {
            return url;
        }
        return NetworkBase.getDOMAIN() + url;
    }

    @Override
    public void onClick(int id) {
        switch (id) {
            // Hides the error view and retries the page that failed.
            case R.id.reconnect_tv:
                errorDataLl.setVisibility(View.GONE);
                contentWv.setVisibility(View.VISIBLE);
                contentWv.reload();
                break;
            case R.id.action_send_tv:
                // TYPE_UPGRADE is the only skip type, and its action is to close the page.
                if (skipType == SKIP_TYPE.TYPE_UPGRADE) {
                    finish();
                }
                break;
            case R.id.share_iv:
                // Shares the current URL, using the intent title or the page's title when no
                // intent title was given.
                presenter.onlyShare(this, title, null, TextUtils.isEmpty(title) ? contentWv.getTitle() : title,
                        contentWv.getUrl(), null, null);
                break;
            default:
                break;
        }
    }

    @Override
    public void showMainLoading(boolean show, String hint) {
        if (show) {
            showLoading(hint);
        } else {
            hideLoading();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 支付、发话题回来后刷新页面
        if (resultCode == Activity.RESULT_OK && (requestCode == SimpleWebActivityPresenter.START_PAY_CODE
                || requestCode == REQUEST_CODE_PAID || requestCode == REQUEST_CODE_ADD_TOPIC)) {
            contentWv.reload();
        }
    }

    @Override
    public void onBackPressed() {
        // Back walks the WebView history first and closes the activity only when the history is
        // empty.
        if (contentWv.canGoBack()) {
            contentWv.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases what setUpView acquired (receiver, service binding, presenter) before
        // destroying the WebView.
        unregisterReceiver(callbackReceiver);
        unbindService(serviceConnection);
        presenter.detachView();
        contentWv.destroy();
        super.onDestroy();
    }

    /**
     * 网页调用的方法，都切到主线程交给 presenter
     */
    private class JsBridge {

        /**
         * The page calls these methods off the main thread, so each one posts its presenter call
         * to the UI thread.
         */
        @JavascriptInterface
        public void gotoChatActivity(final String uid, final String username, final String usertx) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    presenter.gotoChatActivity(SimpleWebActivity.this, uid, username, usertx);
                }
            });
        }

        @JavascriptInterface
        public void gotoNewAddTopicActivity() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    presenter.gotoNewAddTopicActivity(SimpleWebActivity.this);
                }
            });
        }

        @JavascriptInterface
        public void gotoTopicContent(final String id) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    presenter.gotoTopicContent(SimpleWebActivity.this, id);
                }
            });
        }

        @JavascriptInterface
        public void gotoArticleContent(final String articleId) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    presenter.gotoArticleContent(SimpleWebActivity.this, articleId);
                }
            });
        }

        @JavascriptInterface
        public void gotoPromoList() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    presenter.gotoPromoList(SimpleWebActivity.this);
                }
            });
        }

        @JavascriptInterface
        public void gotoAudio(final String id) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    presenter.gotoAudio(SimpleWebActivity.this, id);
                }
            });
        }

        @JavascriptInterface
        public void gotoDemandContent(final String id) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    presenter.gotoDemandContent(SimpleWebActivity.this, id);
                }
            });
        }

        @JavascriptInterface
        public void gotoLiveApply(final String id) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    presenter.gotoLiveApply(SimpleWebActivity.this, id);
                }
            });
        }

        @JavascriptInterface
        public void gotoGroupApply(final String id) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    presenter.gotoGroupApply(SimpleWebActivity.this, id);
                }
            });
        }

        /**
         * The page supplies every share field itself, unlike the toolbar share button, which
         * passes only a title and the URL.
         */
        @JavascriptInterface
        public void onlyShare(final String desc, final String imgUrl, final String title, final String link,
                              final String uid, final String serveUid) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    presenter.onlyShare(SimpleWebActivity.this, desc, imgUrl, title, link, uid, serveUid);
                }
            });
        }

        /**
         * Hands the page's payment parameters to the presenter; onActivityResult reloads this page
         * when a pay request returns RESULT_OK.
         */
        @JavascriptInterface
        public void gotoPay(final String uid, final String serveUid, final String type, final String needmoney,
                            final String param, final String describe, final String picUrl, final String textFrom) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    presenter.gotoPay(SimpleWebActivity.this, uid, serveUid, type, needmoney, param, describe, picUrl, textFrom);
                }
            });
        }

        @JavascriptInterface
        public void gotoPaid(final String money) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    presenter.gotoPaid(money);
                }
            });
        }

        /**
         * Maps the page's logOut to the presenter's no-argument changeAccount.
         */
        @JavascriptInterface
        public void logOut() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    presenter.changeAccount();
                }
            });
        }

        @JavascriptInterface
        public void changeAccount(final String uid, final String key) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    presenter.changeAccount(uid, key);
                }
            });
        }

        @JavascriptInterface
        public void postShareOrder() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    presenter.postShareOrder();
                }
            });
        }

        @JavascriptInterface
        public void changeEmail(final String email) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    presenter.changeEmail(email);
                }
            });
        }

        /**
         * Returns its value to the script directly, so unlike the other methods it runs on the
         * bridge thread instead of posting to the UI thread.
         */
        @JavascriptInterface
        public boolean isListener() {
            return presenter.isListener();
        }

        /**
         * 资质审核状态：服务查到后通过 ACTION_SET_AUDIT 回调页面的 android.setAudit
         */
        @JavascriptInterface
        public void getCertificateList() {
            // Does nothing while the service is unbound, so in that case the page gets no setAudit
            // callback.
            if (mIMyService != null) {
                try {
                    mIMyService.getCertificateList();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
