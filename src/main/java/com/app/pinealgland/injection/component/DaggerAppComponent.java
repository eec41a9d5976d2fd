/*
 * Builds the object graph declared by AppComponent from one ApplicationModule and one ApiModule. A
 * Builder checks the modules, the private constructor hands them to initialize, and initialize
 * wires every Provider and MembersInjector field once, in dependency order. Bindings wrapped in
 * DoubleCheck are created lazily on first get and then reused for the life of this component; the
 * others go back to their module factory on every get. After construction, each accessor only
 * calls get on one provider, and each inject overload only delegates to one stored injector or to
 * a no-op injector.
 */
package com.app.pinealgland.injection.component;

import android.app.Application;
import android.content.Context;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.activity.BaseActivity;
import com.app.pinealgland.activity.BaseActivityMembersInjector;
import com.app.pinealgland.agoranative.AgoraSignalInjector;
import com.app.pinealgland.agoranative.AgoraSignalManager;
import com.app.pinealgland.agoranative.CallEventDispatcher;
import com.app.pinealgland.agoranative.CallEventDispatcherInjector;
import com.app.pinealgland.alipay.AlipayHelper;
import com.app.pinealgland.alipay.AlipayHelperMembersInjector;
import com.app.pinealgland.bankpay.BankCardPayHelper;
import com.app.pinealgland.bankpay.BankCardPayHelper_MembersInjector;
import com.app.pinealgland.broadcast.NetStateReceiver;
import com.app.pinealgland.broadcast.NetStateReceiverMembersInjector;
import com.app.pinealgland.data.DataManager;
import com.app.pinealgland.data.DataManagerMembersInjector;
import com.app.pinealgland.data.local.AttendanceDao;
import com.app.pinealgland.data.local.AttendanceDaoFactory;
import com.app.pinealgland.data.local.DbOpenHelper;
import com.app.pinealgland.data.local.DbOpenHelperFactory;
import com.app.pinealgland.data.service.AudioPlayService;
import com.app.pinealgland.data.service.AudioPlayServiceForeground;
import com.app.pinealgland.data.service.AudioPlayServiceForeground_MembersInjector;
import com.app.pinealgland.data.service.AudioPlayService_MembersInjector;
import com.app.pinealgland.data.service.ReceiveMsgService;
import com.app.pinealgland.data.service.ReceiveMsgService_MembersInjector;
import com.app.pinealgland.fragment.BaseFragment;
import com.app.pinealgland.fragment.BaseFragmentMembersInjector;
import com.app.pinealgland.global.Account.Account;
import com.app.pinealgland.global.Account.AccountMembersInjector;
import com.app.pinealgland.http.HttpClient;
import com.app.pinealgland.http.HttpClientMembersInjector;
import com.app.pinealgland.injection.module.ApiModule;
import com.app.pinealgland.injection.module.ApiModule_ProvideDataManagerFactory;
import com.app.pinealgland.injection.module.ApiModule_ProvideHttpClientFactory;
import com.app.pinealgland.injection.module.ApiModule_ProvideMinaSocketFactory;
import com.app.pinealgland.injection.module.ApiModule_ProvideNetworkBaseFactory;
import com.app.pinealgland.injection.module.ApiModule_ProvideOkHttpFactory;
import com.app.pinealgland.injection.module.ApplicationModule;
import com.app.pinealgland.injection.module.ApplicationModule_ProvideAccountFactory;
import com.app.pinealgland.injection.module.ApplicationModule_ProvideApplicationFactory;
import com.app.pinealgland.injection.module.ApplicationModule_ProvideBusFactory;
import com.app.pinealgland.injection.module.ApplicationModule_ProvideCallSignalingFactory;
import com.app.pinealgland.injection.module.ApplicationModule_ProvideContextFactory;
import com.app.pinealgland.injection.module.ApplicationModule_ProvideVideoCacheFactory;
import com.app.pinealgland.injection.module.ApplicationModule_ProvideVoiceCallManagerFactory;
import com.app.pinealgland.injection.util.RxBus;
import com.app.pinealgland.injection.util.RxBusFactory;
import com.app.pinealgland.injection.util.network.NetworkBase;
import com.app.pinealgland.mine.activity.BPresender.BaseUpgradeVipListenerPresender;
import com.app.pinealgland.nimingban.wxapi.WXPayEntryActivity;
import com.app.pinealgland.service.LiveRoomService;
import com.app.pinealgland.service.LiveRoomServiceInjector;
import com.app.pinealgland.service.LoadingService;
import com.app.pinealgland.service.LoadingServiceInjector;
import com.app.pinealgland.service.call.module.SGCallService;
import com.app.pinealgland.service.call.module.SGCallServiceMembersInjector;
import com.app.pinealgland.service.call.popup.CallTimer;
import com.app.pinealgland.service.call.popup.CallTimerInjector;
import com.app.pinealgland.ui.base.core.RBaseFragment;
import com.app.pinealgland.ui.base.widgets.WindowUtils;
import com.app.pinealgland.ui.base.widgets.WindowUtilsMembersInjector;
import com.app.pinealgland.ui.mine.listenerSettings.activity.PriceSettingPresenter;
import com.app.pinealgland.ui.mine.listenerSettings.activity.PriceSettingPresenterMembersInjector;
import com.app.pinealgland.ui.mine.view.UserCommentView;
import com.app.pinealgland.ui.mine.view.UserCommentViewMembersInjector;
import com.app.pinealgland.ui.songYu.call.actor.SGCall;
import com.app.pinealgland.ui.songYu.call.actor.SGCallMembersInjector;
import com.app.pinealgland.ui.songYu.call.audio.AgoraAudio;
import com.app.pinealgland.ui.songYu.call.audio.AgoraAudioMembersInjector;
import com.app.pinealgland.ui.songYu.call.communication.CallSignaling;
import com.app.pinealgland.ui.songYu.call.voice.SGCallStateMembersInjector;
import com.app.pinealgland.ui.songYu.call.voice.SGCall_State;
import com.app.pinealgland.ui.songYu.call.voice.VoiceCallManager;
import com.app.pinealgland.ui.songYu.call.voice.VoiceCallMembersInjector;
import com.app.pinealgland.ui.songYu.chat.Counter.LimitCounter;
import com.app.pinealgland.ui.songYu.chat.Counter.LimitCounterMembersInjector;
import com.app.pinealgland.ui.songYu.chat.adapter.ChatMessageAdapter;
import com.app.pinealgland.ui.songYu.chat.adapter.ChatMessageAdapterMembersInjector;
import com.app.pinealgland.ui.songYu.chat.presenter.ChatMessagePresenter;
import com.app.pinealgland.ui.songYu.chat.presenter.ChatMessagePresenterMembersInjector;
import com.app.pinealgland.ui.songYu.chat.presenter.ChatPresenter;
import com.app.pinealgland.ui.songYu.chat.presenter.ChatPresenterMembersInjector;
import com.app.pinealgland.utils.DynaLoader;
import com.app.pinealgland.utils.DynaLoaderMembersInjector;
import com.app.pinealgland.utils.StatisticsUtils;
import com.app.pinealgland.utils.StatisticsUtilsMembersInjector;
import com.app.pinealgland.utils.WebActivityUtils;
import com.app.pinealgland.utils.WebActivityUtilsMembersInjector;
import com.app.pinealgland.utils.glide.OkHttpStreamFetcher;
import com.app.pinealgland.utils.glide.OkHttpStreamFetcherMembersInjector;
import com.app.pinealgland.utils.im.MsgListManager;
import com.app.pinealgland.utils.im.MsgListManagerMembersInjector;
import com.app.pinealgland.utils.socket.MinaSocket;
import com.app.pinealgland.utils.socket.MinaSocketMembersInjector;
import com.app.pinealgland.utils.socket.SocketUtil;
import com.app.pinealgland.utils.socket.SocketUtilMembersInjector;
import com.app.pinealgland.weex.WeexHttpAdapter;
import com.app.pinealgland.weex.WeexHttpAdapterMembersInjector;
import com.app.pinealgland.widget.BaseWidget;
import com.app.pinealgland.widget.dialog.LoadingLibDialogActivity;
import com.danikula.videocache.HttpProxyCacheServer;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Holds one Provider or MembersInjector per binding; the fields are set only inside initialize and
 * never reassigned.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Not cached, so every get reaches the module's context factory again.
   */
  private Provider<Context> contextProvider;

  private Provider<Application> applicationProvider;

  /**
   * Cached, so every caller of eventBus receives one Bus; it also feeds busContextProvider and the
   * LiveRoomService injector.
   */
  private Provider<Bus> eventBusProvider;

  /**
   * Not cached; account() and the SocketUtil injector each go back to the module factory on every
   * get.
   */
  private Provider<Account> accountProvider;

  /**
   * Cached and shared by the AgoraAudio, CallEventDispatcher, SGCallService, MinaSocket,
   * AgoraSignalManager, chat, call-state, call-timer and ReceiveMsgService injectors.
   */
  private Provider<VoiceCallManager> voiceCallProvider;

  private MembersInjector<AgoraAudio> audioInjector;

  /**
   * Fills CallEventDispatcher from voiceCallProvider; the field name does not follow the type it
   * injects.
   */
  private MembersInjector<CallEventDispatcher> agoraServiceInjector;

  private Provider<DataManager> dataManagerProvider;

  private Provider<NetworkBase> networkBaseProvider;

  private Provider<OkHttpClient> okHttpProvider;

  /**
   * Not cached, so BaseActivity and BaseFragment injections each receive whatever the module
   * factory returns on that get.
   */
  private Provider<HttpClient> httpClientProvider;

  private MembersInjector<StatisticsUtils> statisticsUtilsMembersInjector;

  private MembersInjector<OkHttpStreamFetcher> okHttpStreamFetcherMembersInjector;

  private MembersInjector<HttpClient> httpClientMembersInjector;

  private MembersInjector<BankCardPayHelper> bankCardPayHelperMembersInjector;

  private MembersInjector<AlipayHelper> alipayHelperMembersInjector;

  private MembersInjector<LoadingService> loadingServiceMembersInjector;

  /**
   * Injector for the nimingban package's WXPayEntryActivity; the suffixes on the three similar
   * fields only tell the packages apart.
   */
  private MembersInjector<WXPayEntryActivity> wXPayEntryActivityMembersInjector;

  /**
   * Injector for the xinlizixun package's WXPayEntryActivity.
   */
  private MembersInjector<com.app.pinealgland.xinlizixun.wxapi.WXPayEntryActivity> wXPayEntryActivityMembersInjector1;

  private MembersInjector<DynaLoader> dynaLoaderMembersInjector;

  /**
   * Not cached; it is read only by the AttendanceDao factory behind localDataProvider.
   */
  private Provider<DbOpenHelper> dbOpenHelperProvider;

  private Provider<AttendanceDao> localDataProvider;

  private MembersInjector<DataManager> dataManagerMembersInjector;

  private MembersInjector<Account> accountMembersInjector;

  private MembersInjector<BaseActivity> baseActivityMembersInjector;

  private MembersInjector<BaseFragment> baseFragmentMembersInjector;

  private MembersInjector<SGCall> sGCallMembersInjector;

  private MembersInjector<SGCallService> sGCallServiceMembersInjector;

  private MembersInjector<WeexHttpAdapter> weexHttpAdapterMembersInjector;

  private MembersInjector<SocketUtil> socketUtilMembersInjector;

  /**
   * Cached MinaSocket instance handed to SocketUtil; separate from minaSocketMembersInjector,
   * which fills a MinaSocket's own fields.
   */
  private Provider<MinaSocket> minaSocketProvider;

  private MembersInjector<MinaSocket> minaSocketMembersInjector;

  private MembersInjector<NetStateReceiver> netStateReceiverMembersInjector;

  private MembersInjector<AgoraSignalManager> agoraSignalManagerMembersInjector;

  private MembersInjector<ChatPresenter> chatPresenterMembersInjector;

  private MembersInjector<ChatMessagePresenter> chatMessagePresenterMembersInjector;

  private MembersInjector<ReceiveMsgService> receiveMsgServiceMembersInjector;

  private MembersInjector<WindowUtils> windowUtilsMembersInjector;

  private MembersInjector<SGCall_State> sGCall_StateMembersInjector;

  private MembersInjector<VoiceCallManager> voiceCallManagerMembersInjector;

  /**
   * Cached CallSignaling shared by both the VoiceCallManager factory and the VoiceCallManager
   * members injector.
   */
  private Provider<CallSignaling> communicationProvider;

  private MembersInjector<ChatMessageAdapter> chatMessageAdapterMembersInjector;

  private MembersInjector<MsgListManager> msgListManagerMembersInjector;

  private MembersInjector<PriceSettingPresenter> priceSettingPresenterMembersInjector;

  private MembersInjector<UserCommentView> userCommentViewMembersInjector;

  private MembersInjector<LimitCounter> limitCounterMembersInjector;

  private MembersInjector<CallTimer> callTimerMembersInjector;

  private MembersInjector<AudioPlayServiceForeground> audioPlayServiceForegroundMembersInjector;

  private MembersInjector<AudioPlayService> audioPlayServiceMembersInjector;

  private Provider<HttpProxyCacheServer> videoCacheProvider;

  private MembersInjector<LiveRoomService> liveRoomServiceMembersInjector;

  /**
   * Not cached; each get goes back to RxBusFactory, while the Bus it receives is the single cached
   * one.
   */
  private Provider<RxBus> busContextProvider;

  private MembersInjector<WebActivityUtils> webActivityUtilsMembersInjector;

  /**
   * Injector for the WXPayEntryActivity in the root wxapi package.
   */
  private MembersInjector<com.app.pinealgland.wxapi.WXPayEntryActivity> wXPayEntryActivityMembersInjector2;

  /**
   * Private, so Builder.build is the only way to create this class. The assert only runs when JVM
   * assertions are enabled; otherwise a null builder fails at the first module read in initialize.
   */
  private DaggerAppComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  /**
   * Each statement reads provider fields at the moment it runs, so a provider must be assigned
   * before any statement that passes it on. For example, communicationProvider comes before
   * voiceCallProvider, and networkBaseProvider comes before okHttpProvider. Moving a line below
   * its first use would hand null to that factory.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // contextProvider, applicationProvider, accountProvider, httpClientProvider,
    // busContextProvider and dbOpenHelperProvider are used as the factory objects themselves. They
    // are not passed through DoubleCheck.provider like the others.
    this.contextProvider = ApplicationModule_ProvideContextFactory.create(builder.appModule);

    this.applicationProvider = ApplicationModule_ProvideApplicationFactory.create(builder.appModule);

    // DoubleCheck.provider runs the module method on the first get and returns that same object
    // afterwards, guarded by double-checked locking.
    this.eventBusProvider = DoubleCheck.provider(ApplicationModule_ProvideBusFactory.create(builder.appModule));

    this.accountProvider = ApplicationModule_ProvideAccountFactory.create(builder.appModule);

    // Must stay above voiceCallProvider, which captures this field when it is created.
    this.communicationProvider =
        DoubleCheck.provider(ApplicationModule_ProvideCallSignalingFactory.create(builder.appModule));

    // VoiceCallManager is built with the same CallSignaling that later inject(VoiceCallManager)
    // calls receive.
    this.voiceCallProvider = DoubleCheck.provider(
        ApplicationModule_ProvideVoiceCallManagerFactory.create(
            builder.appModule, communicationProvider));

    // The injector keeps the provider, not an instance, so no VoiceCallManager is built until the
    // first AgoraAudio injection or voiceCall call.
    this.audioInjector = AgoraAudioMembersInjector.create(voiceCallProvider);

    this.agoraServiceInjector =
        CallEventDispatcherInjector.create(voiceCallProvider);

    // Cached DataManager; most injectors below receive this same provider.
    this.dataManagerProvider =
        DoubleCheck.provider(ApiModule_ProvideDataManagerFactory.create(builder.apiModule));

    this.networkBaseProvider =
        DoubleCheck.provider(ApiModule_ProvideNetworkBaseFactory.create(builder.apiModule));

    // The OkHttpClient is built with the cached NetworkBase, so networkBaseProvider has to be
    // assigned first.
    this.okHttpProvider =
        DoubleCheck.provider(ApiModule_ProvideOkHttpFactory.create(builder.apiModule, networkBaseProvider));

    // This class does not run httpClientMembersInjector on instances that come from this provider;
    // only explicit inject(HttpClient) calls do.
    this.httpClientProvider =
        ApiModule_ProvideHttpClientFactory.create(builder.apiModule);

    // Depends on eventBusProvider, so it has to follow that assignment.
    this.busContextProvider =
        RxBusFactory.create(eventBusProvider);

    this.videoCacheProvider =
        DoubleCheck.provider(ApplicationModule_ProvideVideoCacheFactory.create(builder.appModule));

    this.minaSocketProvider =
        DoubleCheck.provider(ApiModule_ProvideMinaSocketFactory.create(builder.apiModule));

    this.statisticsUtilsMembersInjector =
        StatisticsUtilsMembersInjector.create(dataManagerProvider);

    this.okHttpStreamFetcherMembersInjector =
        OkHttpStreamFetcherMembersInjector.create(
            okHttpProvider);

    this.httpClientMembersInjector =
        HttpClientMembersInjector.create(networkBaseProvider);

    this.bankCardPayHelperMembersInjector =
        BankCardPayHelper_MembersInjector.create(dataManagerProvider);

    this.alipayHelperMembersInjector =
        AlipayHelperMembersInjector.create(dataManagerProvider);

    // Provider arguments are positional and must stay in the order the LoadingService injector's
    // create method declares.
    this.loadingServiceMembersInjector =
        LoadingServiceInjector.create(
            busContextProvider,
            networkBaseProvider,
            dataManagerProvider);

    this.wXPayEntryActivityMembersInjector =
        com.app.pinealgland.nimingban.wxapi.WXPayEntryActivityMembersInjector.create(
            dataManagerProvider);

    this.wXPayEntryActivityMembersInjector1 =
        com.app.pinealgland.xinlizixun.wxapi.WXPayEntryActivityMembersInjector.create(
            dataManagerProvider);

    this.dynaLoaderMembersInjector =
        DynaLoaderMembersInjector.create(
            dataManagerProvider);

    // Uses a no-op members injector, so a DbOpenHelper receives only its context through
    // construction and no field injection afterwards.
    this.dbOpenHelperProvider =
        DbOpenHelperFactory.create(
            MembersInjectors.<DbOpenHelper>noOp(), contextProvider);

    // The cached AttendanceDao is built from dbOpenHelperProvider, so that field must be set
    // first.
    this.localDataProvider =
        DoubleCheck.provider(
            AttendanceDaoFactory.create(
                dbOpenHelperProvider));

    // This class does not pass DataManager objects from dataManagerProvider through this injector;
    // only explicit inject(DataManager) calls fill them with NetworkBase and AttendanceDao.
    this.dataManagerMembersInjector =
        DataManagerMembersInjector.create(
            networkBaseProvider, localDataProvider);

    this.accountMembersInjector =
        AccountMembersInjector.create(dataManagerProvider);

    this.baseActivityMembersInjector =
        BaseActivityMembersInjector.create(
            httpClientProvider);

    this.baseFragmentMembersInjector =
        BaseFragmentMembersInjector.create(
            httpClientProvider, dataManagerProvider);

    this.sGCallMembersInjector =
        SGCallMembersInjector.create(dataManagerProvider);

    this.sGCallServiceMembersInjector =
        SGCallServiceMembersInjector.create(
            busContextProvider, voiceCallProvider);

    this.weexHttpAdapterMembersInjector =
        WeexHttpAdapterMembersInjector.create(
            okHttpProvider);

    // MinaSocket fields are filled from the cached VoiceCallManager.
    this.minaSocketMembersInjector =
        MinaSocketMembersInjector.create(voiceCallProvider);

    // Mixes cached providers (data manager, network base, socket) with uncached ones (account,
    // context), so each SocketUtil injection may ask the module again for the latter two.
    this.socketUtilMembersInjector =
        SocketUtilMembersInjector.create(
            dataManagerProvider,
            networkBaseProvider,
            accountProvider,
            minaSocketProvider,
            contextProvider);

    this.netStateReceiverMembersInjector =
        NetStateReceiverMembersInjector.create(
            busContextProvider);

    this.agoraSignalManagerMembersInjector =
        AgoraSignalInjector.create(
            busContextProvider,
            dataManagerProvider,
            voiceCallProvider);

    this.chatPresenterMembersInjector =
        ChatPresenterMembersInjector.create(
            dataManagerProvider,
            voiceCallProvider);

    this.chatMessagePresenterMembersInjector =
        ChatMessagePresenterMembersInjector.create(
            dataManagerProvider);

    this.receiveMsgServiceMembersInjector =
        ReceiveMsgService_MembersInjector.create(
            busContextProvider,
            dataManagerProvider,
            voiceCallProvider);

    this.windowUtilsMembersInjector =
        WindowUtilsMembersInjector.create(
            dataManagerProvider);

    this.sGCall_StateMembersInjector =
        SGCallStateMembersInjector.create(
            dataManagerProvider,
            voiceCallProvider);

    // Reuses communicationProvider, so a VoiceCallManager built by the factory and one filled here
    // both see one CallSignaling.
    this.voiceCallManagerMembersInjector =
        VoiceCallMembersInjector.create(communicationProvider);

    this.chatMessageAdapterMembersInjector =
        ChatMessageAdapterMembersInjector.create(dataManagerProvider);

    this.msgListManagerMembersInjector =
        MsgListManagerMembersInjector.create(
            dataManagerProvider, busContextProvider);

    this.priceSettingPresenterMembersInjector =
        PriceSettingPresenterMembersInjector.create(
            dataManagerProvider);

    this.userCommentViewMembersInjector =
        UserCommentViewMembersInjector.create(dataManagerProvider);

    this.limitCounterMembersInjector =
        LimitCounterMembersInjector.create(dataManagerProvider);

    this.callTimerMembersInjector =
        CallTimerInjector.create(
            dataManagerProvider, voiceCallProvider);

    // Besides the bus, the foreground audio service receives the cached video cache server.
    this.audioPlayServiceForegroundMembersInjector =
        AudioPlayServiceForeground_MembersInjector.create(
            busContextProvider,
            videoCacheProvider);

    this.audioPlayServiceMembersInjector =
        AudioPlayService_MembersInjector.create(busContextProvider);

    // LiveRoomService receives the Bus directly rather than the RxBus used by the other services.
    this.liveRoomServiceMembersInjector =
        LiveRoomServiceInjector.create(eventBusProvider);

    this.webActivityUtilsMembersInjector =
        WebActivityUtilsMembersInjector.create(
            dataManagerProvider);

    this.wXPayEntryActivityMembersInjector2 =
        com.app.pinealgland.wxapi.WXPayEntryActivityMembersInjector.create(
            dataManagerProvider);
  }

  @Override
  public void inject(AgoraAudio target) {
    audioInjector.injectMembers(target);
  }

  @Override
  public void inject(DynaLoader target) {
    dynaLoaderMembersInjector.injectMembers(target);
  }

  /**
   * Goes through the uncached context provider, so the module factory runs on each call.
   */
  @Override
  public Context applicationContext() {
    return contextProvider.get();
  }

  @Override
  public Application application() {
    return applicationProvider.get();
  }

  /**
   * Returns the same Bus on every call for this component.
   */
  @Override
  public Bus eventBus() {
    return eventBusProvider.get();
  }

  @Override
  public Account account() {
    // Uncached, so the module decides on each call whether a new Account is returned.
    return accountProvider.get();
  }

  @Override
  public VoiceCallManager voiceCall() {
    return voiceCallProvider.get();
  }

  @Override
  public DataManager dataManager() {
    return dataManagerProvider.get();
  }

  @Override
  public NetworkBase networkBase() {
    return networkBaseProvider.get();
  }

  @Override
  public HttpClient httpClient() {
    return httpClientProvider.get();
  }

  @Override
  public OkHttpClient httpCallFactory() {
    return okHttpProvider.get();
  }

  @Override
  public HttpProxyCacheServer videoCache() {
    return videoCacheProvider.get();
  }

  /**
   * The no-op injector leaves the target unchanged; the overload only satisfies the interface.
   */
  @Override
  public void inject(final AppApplication target) {
    MembersInjectors.<AppApplication>noOp().injectMembers(target);
  }

  @Override
  public void inject(final StatisticsUtils target) {
    statisticsUtilsMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(final OkHttpStreamFetcher target) {
    okHttpStreamFetcherMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(final HttpClient target) {
    httpClientMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(final BankCardPayHelper bankCardPayHelper) {
    bankCardPayHelperMembersInjector.injectMembers(bankCardPayHelper);
  }

  @Override
  public void inject(final LoadingService target) {
    loadingServiceMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(final MinaSocket target) {
    minaSocketMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(final ReceiveMsgService target) {
    receiveMsgServiceMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(final AgoraSignalManager target) {
    agoraSignalManagerMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(final NetStateReceiver receiver) {
    netStateReceiverMembersInjector.injectMembers(receiver);
  }

  @Override
  public void inject(final Account account) {
    accountMembersInjector.injectMembers(account);
  }

  @Override
  public void inject(final SGCall sgCall) {
    sGCallMembersInjector.injectMembers(sgCall);
  }

  @Override
  public void inject(final UserCommentView presenter) {
    userCommentViewMembersInjector.injectMembers(presenter);
  }

  @Override
  public void inject(final PriceSettingPresenter presenter) {
    priceSettingPresenterMembersInjector.injectMembers(presenter);
  }

  @Override
  public void inject(final WeexHttpAdapter weexHttpAdapter) {
    weexHttpAdapterMembersInjector.injectMembers(weexHttpAdapter);
  }

  /**
   * Fills an existing VoiceCallManager's fields with the shared CallSignaling.
   */
  @Override
  public void inject(final VoiceCallManager voiceCallManager) {
    voiceCallManagerMembersInjector.injectMembers(voiceCallManager);
  }

  @Override
  public void inject(final SocketUtil socketUtil) {
    socketUtilMembersInjector.injectMembers(socketUtil);
  }

  @Override
  public void inject(final DataManager dataManager) {
    dataManagerMembersInjector.injectMembers(dataManager);
  }

  @Override
  public void inject(AlipayHelper alipayHelper) {
    alipayHelperMembersInjector.injectMembers(alipayHelper);
  }

  @Override
  public void inject(final BaseActivity activity) {
    baseActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(final WindowUtils windowUtils) {
    windowUtilsMembersInjector.injectMembers(windowUtils);
  }

  @Override
  public void inject(final SGCallService sgCallService) {
    sGCallServiceMembersInjector.injectMembers(sgCallService);
  }

  @Override
  public void inject(final ChatMessageAdapter chatMessageAdapter) {
    chatMessageAdapterMembersInjector.injectMembers(chatMessageAdapter);
  }

  @Override
  public void inject(final ChatMessagePresenter chatMessagePresenter) {
    chatMessagePresenterMembersInjector.injectMembers(chatMessagePresenter);
  }

  @Override
  public void inject(ChatPresenter chatPresenter) {
    chatPresenterMembersInjector.injectMembers(chatPresenter);
  }

  @Override
  public void inject(final MsgListManager msgListManager) {
    msgListManagerMembersInjector.injectMembers(msgListManager);
  }

  /**
   * No-op injection: the target's fields are left as they are.
   */
  @Override
  public void inject(final BaseUpgradeVipListenerPresender target) {
    MembersInjectors.<BaseUpgradeVipListenerPresender>noOp().injectMembers(target);
  }

  @Override
  public void inject(final BaseFragment fragment) {
    baseFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(final com.app.pinealgland.wxapi.WXPayEntryActivity wxpayCallbackEntry) {
    wXPayEntryActivityMembersInjector2.injectMembers(wxpayCallbackEntry);
  }

  @Override
  public void inject(final WXPayEntryActivity defaultPayEntry) {
    wXPayEntryActivityMembersInjector.injectMembers(defaultPayEntry);
  }

  /**
   * No-op injection, so RBaseFragment subclasses get no fields from this component.
   */
  @Override
  public void inject(final RBaseFragment target) {
    MembersInjectors.<RBaseFragment>noOp().injectMembers(target);
  }

  @Override
  public void inject(final WebActivityUtils target) {
    webActivityUtilsMembersInjector.injectMembers(target);
  }

  /**
   * No-op injection for BaseWidget.
   */
  @Override
  public void inject(final BaseWidget target) {
    MembersInjectors.<BaseWidget>noOp().injectMembers(target);
  }

  @Override
  public void inject(final CallEventDispatcher target) {
    agoraServiceInjector.injectMembers(target);
  }

  /**
   * No-op injection for LoadingLibDialogActivity.
   */
  @Override
  public void inject(final LoadingLibDialogActivity target) {
    MembersInjectors.<LoadingLibDialogActivity>noOp().injectMembers(target);
  }

  @Override
  public void inject(final com.app.pinealgland.xinlizixun.wxapi.WXPayEntryActivity target) {
    wXPayEntryActivityMembersInjector1.injectMembers(target);
  }

  @Override
  public void inject(final AudioPlayService target) {
    audioPlayServiceMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(final AudioPlayServiceForeground target) {
    audioPlayServiceForegroundMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(CallTimer target) {
    callTimerMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(final SGCall_State target) {
    sGCall_StateMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(final LimitCounter target) {
    limitCounterMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(final LiveRoomService target) {
    // Delegates to the injector built on the raw Bus provider.
    liveRoomServiceMembersInjector.injectMembers(target);
  }

  /**
   * Entry point for creating the component; setAppModule must be called before build.
   */
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private ApplicationModule appModule;

    private ApiModule apiModule;

    private Builder() {
    }

    /**
     * ApplicationModule has no default and build throws without it, while ApiModule falls back to
     * a new instance built with its no-argument constructor.
     */
    public AppComponent build() {
      if (appModule == null) {
        throw new IllegalStateException(ApplicationModule.class.getCanonicalName() + " must be set");
      }
      if (apiModule == null) {
        this.apiModule = new ApiModule();
      }
      return new DaggerAppComponent(this);
    }

    /**
     * The argument goes through Preconditions.checkNotNull before it is stored, and the builder is
     * returned so calls can be chained.
     */
    public Builder setAppModule(ApplicationModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * Replaces the ApiModule that build would otherwise create; null is rejected before it is
     * stored.
     */
    public Builder setApiModule(ApiModule apiModule) {
      this.apiModule = Preconditions.checkNotNull(apiModule);
      return this;
    }
  }
}
