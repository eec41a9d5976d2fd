/*
 * Shows the first step of the application: a web page describing the process, a title bar and a
 * consent line linking to two agreements. The continue button calls the host activity's
 * onProtocolAccepted only while the checkbox is ticked, and each tick change is also written to
 * shared preferences. The host must implement ProtocolListener, which onAttach checks. Views are
 * bound in initViews and released in onDestroyView, where the web view is also torn down. Both the
 * header back arrow and the back key go to the activity's onBackPressed.
 */
package com.app.pinealgland.ui.listener.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.app.pinealgland.R;
import com.app.pinealgland.injection.util.network.NetworkBase;
import com.app.pinealgland.tools.web.SimpleWebActivity;
import com.app.pinealgland.ui.base.core.RBaseFragment;
import com.base.pinealagland.util.file.SharePref;
import com.base.pinealagland.util.toast.ToastUtils;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 实现关于申请流程的web内容
 */
public class FragmentApplyListenerWeb extends RBaseFragment {

    //此fragment对应tag
    public static final String TAG = FragmentApplyListenerWeb.class.getSimpleName();

    /**
     * Key under which the checkbox state is stored; this class writes it on each change but never
     * reads it.
     */
    private static final String PREF_APPLY_AGREEMENT = FragmentApplyListenerWeb.class.getName() + ".PREF_APPLY_AGREEMENT";
    private static final String PROCESS_URL = "http://www.listener-app.example/html/process/";

    @BindView(R.id.protocol_cb)
    CheckBox protocolCb;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.title_des_tv)
    TextView titleDesTv;
    @BindView(R.id.back_btn_iv)
    ImageView backBtnIv;
    @BindView(R.id.content_wv)
    WebView contentWv;
    @BindView(R.id.continue_tv)
    TextView continueTv;
    @BindView(R.id.web_loading_pb)
    ProgressBar webLoadingPb;
    @BindView(R.id.agreement_tv)
    TextView agreementTv;
    /**
     * Host activity, set in onAttach and cleared in onDetach, so it is null outside that window.
     */
    private ProtocolListener listener;
    private Unbinder unbinder;

    /**
     * The arguments bundle is empty, and nothing reads from it.
     */
    public static FragmentApplyListenerWeb newInstance() {
        FragmentApplyListenerWeb fragment = new FragmentApplyListenerWeb();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public FragmentApplyListenerWeb() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            //do nothing
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fragment_apply_listener_web;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Binding must come first, since every view field used below is null until bind runs.
        unbinder = ButterKnife.bind(this, rootView);

        //设定webview
        contentWv.loadUrl(PROCESS_URL);
        // Loads each navigated URL inside this web view and returns true, so links stay in the
        // page rather than opening elsewhere.
        contentWv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                webView.loadUrl(s);
                return true;
            }
        });
        contentWv.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int i) {
                super.onProgressChanged(webView, i);
                if (100 == i) {
                    if (webLoadingPb != null) {
                        webLoadingPb.setVisibility(View.GONE);
                    }
                } else {
                    if (webLoadingPb != null) {
                        webLoadingPb.setProgress(i);
                    }
                }
            }
        });

        //设定titlebar
        titleTv.setText("青柠倾听者");
        titleDesTv.setText("自由高薪不坐班, 就上青柠来接单");
        backBtnIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        //设定按键过滤
        rootView.setFocusable(true);
        // The root view must be focusable in touch mode to receive key events at all, or the
        // listener below never fires.
        rootView.setFocusableInTouchMode(true);
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Both key-down and key-up of back are consumed, but the activity is told only on
                // key-up, so one press pops once rather than twice.
                boolean handled = false;
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        getActivity().onBackPressed();
                    }
                    handled = true;
                }
                return handled;
            }
        });

        //设定continue
        continueTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When unchecked, only a toast is shown and there is no navigation.
                if (protocolCb.isChecked()) {
                    listener.onProtocolAccepted();
                } else {
                    ToastUtils.show("请同意服务协议");
                    return;
                }
            }
        });

        //设定协议
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // Despite its name, this span and the pledge span both use the green text colour.
        ForegroundColorSpan grayColor = new ForegroundColorSpan(getResources().getColor(R.color.text_color_green));
        builder.clear();
        builder.append("同意");
        SpannableString serverAgreementString = new SpannableString("《心理咨询在线平台倾听者服务协议》");
        // Each title gets a colour span and a clickable span over its full length;
        // EXCLUSIVE_EXCLUSIVE keeps text appended later from taking them on.
        serverAgreementString.setSpan(grayColor, 0, serverAgreementString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        serverAgreementString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                startActivity(SimpleWebActivity.getStartIntent(getContext(), NetworkBase.getDOMAIN() + "index/protocol"));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, 0, serverAgreementString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(serverAgreementString);
        builder.append("\n及");
        SpannableString serverPledgeString = new SpannableString("《倾听者承诺书》");
        serverPledgeString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_color_green)), 0, serverPledgeString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        serverPledgeString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                startActivity(SimpleWebActivity.getStartIntent(getContext(), SimpleWebActivity.WebUrls.LISTENER_PLEDGE_URL));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, 0, serverPledgeString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(serverPledgeString);
        agreementTv.setText(builder);
        //首先设置该属性取消TextView点击后的的选中颜色
        agreementTv.setHighlightColor(Color.TRANSPARENT);
        // LinkMovementMethod routes taps to the ClickableSpans; without it neither title responds
        // to clicks.
        agreementTv.setMovementMethod(LinkMovementMethod.getInstance());
        protocolCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Saved on every toggle, then the continue button's background is switched between
                // the focused and unfocused green drawables.
                SharePref.getInstance().setBoolean(PREF_APPLY_AGREEMENT, isChecked);
                if (isChecked) {
                    continueTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_btn_focused_green));
                } else {
                    continueTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_btn_unfocused_green));
                }
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws on attach, so a host without the callback fails before any click can reach a
        // missing listener.
        if (context instanceof ProtocolListener) {
            listener = (ProtocolListener) context;
        } else {
            throw new UnsupportedOperationException("必须实现子Fragment接口");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The web view is stopped, stripped of its clients and destroyed before unbinding, while
        // the field still holds it; after unbind it would be null.
        if (contentWv != null) {
            contentWv.stopLoading();
            contentWv.setWebChromeClient((WebChromeClient) null);
            contentWv.setWebViewClient((WebViewClient) null);
            contentWv.destroy();
        }
        // unbinder stays null if initViews never ran.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Implemented by the hosting activity to move past the agreement step.
     */
    public interface ProtocolListener {
        void onProtocolAccepted();
    }
}
