/*
 * Declares the application-wide object graph, built from ApplicationModule and ApiModule. Accessor
 * methods hand out shared services: the event bus, data manager, HTTP clients, account, video
 * cache and voice call manager. Each inject overload fills the injectable fields of an object that
 * was already built elsewhere, such as an activity, service or presenter. The Singleton scope ties
 * scoped bindings to one component instance, so callers must build one component and keep reusing
 * it to share those instances.
 */
package com.app.pinealgland.injection.component;

import android.app.Application;
import android.content.Context;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.activity.BaseActivity;
import com.app.pinealgland.agoranative.AgoraSignalManager;
import com.app.pinealgland.agoranative.CallEventDispatcher;
import com.app.pinealgland.alipay.AlipayHelper;
import com.app.pinealgland.bankpay.BankCardPayHelper;
import com.app.pinealgland.broadcast.NetStateReceiver;
import com.app.pinealgland.data.DataManager;
import com.app.pinealgland.data.service.AudioPlayService;
import com.app.pinealgland.data.service.AudioPlayServiceForeground;
import com.app.pinealgland.data.service.ReceiveMsgService;
import com.app.pinealgland.fragment.BaseFragment;
import com.app.pinealgland.global.Account.Account;
import com.app.pinealgland.http.HttpClient;
import com.app.pinealgland.injection.ApplicationContext;
import com.app.pinealgland.injection.module.ApiModule;
import com.app.pinealgland.injection.module.ApplicationModule;
import com.app.pinealgland.injection.util.network.NetworkBase;
import com.app.pinealgland.mine.activity.BPresender.BaseUpgradeVipListenerPresender;
import com.app.pinealgland.nimingban.wxapi.WXPayEntryActivity;
import com.app.pinealgland.service.LiveRoomService;
import com.app.pinealgland.service.LoadingService;
import com.app.pinealgland.service.call.module.SGCallService;
import com.app.pinealgland.service.call.popup.CallTimer;
import com.app.pinealgland.ui.base.core.RBaseFragment;
import com.app.pinealgland.ui.base.widgets.WindowUtils;
import com.app.pinealgland.ui.mine.listenerSettings.activity.PriceSettingPresenter;
import com.app.pinealgland.ui.mine.view.UserCommentView;
import com.app.pinealgland.ui.songYu.call.actor.SGCall;
import com.app.pinealgland.ui.songYu.call.audio.AgoraAudio;
import com.app.pinealgland.ui.songYu.call.voice.SGCall_State;
import com.app.pinealgland.ui.songYu.call.voice.VoiceCallManager;
import com.app.pinealgland.ui.songYu.chat.Counter.LimitCounter;
import com.app.pinealgland.ui.songYu.chat.adapter.ChatMessageAdapter;
import com.app.pinealgland.ui.songYu.chat.presenter.ChatMessagePresenter;
import com.app.pinealgland.ui.songYu.chat.presenter.ChatPresenter;
import com.app.pinealgland.utils.DynaLoader;
import com.app.pinealgland.utils.StatisticsUtils;
import com.app.pinealgland.utils.WebActivityUtils;
import com.app.pinealgland.utils.glide.OkHttpStreamFetcher;
import com.app.pinealgland.utils.im.MsgListManager;
import com.app.pinealgland.utils.socket.MinaSocket;
import com.app.pinealgland.utils.socket.SocketUtil;
import com.app.pinealgland.weex.WeexHttpAdapter;
import com.app.pinealgland.widget.BaseWidget;
import com.app.pinealgland.widget.dialog.LoadingLibDialogActivity;
import com.danikula.videocache.HttpProxyCacheServer;
import com.squareup.otto.Bus;

import dagger.Component;

import javax.inject.Singleton;

import okhttp3.OkHttpClient;

/**
 * A component whose lifetime is the life of the application.
 */
@Singleton
@Component(modules = {ApplicationModule.class, ApiModule.class})
public interface AppComponent {

    // The ApplicationContext qualifier selects the Context binding marked with the same qualifier,
    // so this accessor cannot be satisfied by any other Context binding.
    @ApplicationContext
    Context applicationContext();

    Application application();

    Bus eventBus();

    DataManager dataManager();

    HttpProxyCacheServer videoCache();

    OkHttpClient httpCallFactory();

    NetworkBase networkBase();

    HttpClient httpClient();

    Account account();

    // Hands out the same VoiceCallManager binding that the call-related inject overloads use for
    // their fields.
    VoiceCallManager voiceCall();

    // Members injection is matched on the declared parameter type, so each overload fills only the
    // fields that type declares, not fields added by a subclass.
    void inject(AppApplication target);

    void inject(StatisticsUtils target);

    void inject(OkHttpStreamFetcher target);

    void inject(HttpClient target);

    void inject(BankCardPayHelper bankCardPayHelper);

    void inject(LoadingService target);

    void inject(MinaSocket target);

    void inject(ReceiveMsgService target);

    void  inject(AgoraSignalManager target);

    void inject(NetStateReceiver receiver);

    void inject(Account account);

    void inject(SGCall sgCall);

    void inject(UserCommentView presenter);

    void inject(PriceSettingPresenter presenter);

    void inject(WeexHttpAdapter weexHttpAdapter);

    void inject(VoiceCallManager voiceCallManager);

    void inject(SocketUtil socketUtil);

    void inject(DataManager dataManager);

    void inject(AlipayHelper alipayHelper);

    // A subclass of BaseActivity passed here gets only the fields declared on BaseActivity and its
    // supertypes.
    void inject(BaseActivity activity);

    void inject(WindowUtils windowUtils);

    void inject(SGCallService sgCallService);

    void inject(ChatMessageAdapter chatMessageAdapter);

    void inject(ChatMessagePresenter chatMessagePresenter);

    void inject(DynaLoader dynaLoader);

    void inject(MsgListManager msgListManager);

    void inject(LimitCounter limitCounter);

    void inject(LiveRoomService liveRoomService);

    void inject(AudioPlayService audioPlayService);

    void inject(AudioPlayServiceForeground audioPlayServiceForeground);

    void inject(SGCall_State sgCallState);

    void inject(CallTimer callTimer);

    void inject(ChatPresenter chatPresenter);

    void inject(BaseUpgradeVipListenerPresender target);

    // As with BaseActivity, a BaseFragment subclass gets only the inherited BaseFragment fields
    // from this overload.
    void inject(BaseFragment fragment);

    // Three different WXPayEntryActivity classes from separate packages each get an overload, and
    // the caller's static type picks which one runs.
    void inject(com.app.pinealgland.wxapi.WXPayEntryActivity wxpayCallbackEntry);

    void inject(WXPayEntryActivity defaultPayEntry);

    // RBaseFragment is a separate base from BaseFragment, so fragments extending it need this
    // overload rather than the BaseFragment one.
    void inject(RBaseFragment target);

    void inject(WebActivityUtils target);

    void inject(BaseWidget target);

    void inject(AgoraAudio target);

    void inject(CallEventDispatcher target);

    void inject(LoadingLibDialogActivity target);

    void inject(com.app.pinealgland.xinlizixun.wxapi.WXPayEntryActivity target);
}
