/*
 * Implements ActivityComponent by building, once in initialize, a Provider for each dependency and
 * a MembersInjector for each injectable screen; each inject method then hands its target to the
 * matching injector. The Activity and Context come from the ActivityModule, while DataManager,
 * Bus, VoiceCallManager, Account, HttpClient and NetworkBase are fetched from AppComponent on each
 * get(). Presenter providers are either anonymous classes calling a constructor or Dagger
 * factories, and each screen's injector is built from the providers it needs, so providers must be
 * assigned before the injectors that take them. An instance exists only through Builder.build(),
 * which requires both inputs.
 */
package com.app.pinealgland.injection.component;

import android.app.Activity;
import android.content.Context;
import com.app.pinealgland.activity.ExpandListActivity;
import com.app.pinealgland.activity.ExpandListActivity_MembersInjector;
import com.app.pinealgland.activity.LoadingActivity;
import com.app.pinealgland.activity.LoadingActivity_MembersInjector;
import com.app.pinealgland.activity.MainActivity;
import com.app.pinealgland.activity.MainActivity_MembersInjector;
import com.app.pinealgland.activity.PaywayActivity;
import com.app.pinealgland.activity.PaywayActivity_MembersInjector;
import com.app.pinealgland.data.DataManager;
import com.app.pinealgland.fragment.MineFragment;
import com.app.pinealgland.fragment.MineFragment_MembersInjector;
import com.app.pinealgland.global.Account.Account;
import com.app.pinealgland.http.HttpClient;
import com.app.pinealgland.injection.module.ActivityModule;
import com.app.pinealgland.injection.module.ActivityModule_ProvideActivityFactory;
import com.app.pinealgland.injection.module.ActivityModule_ProvidesContextFactory;
import com.app.pinealgland.injection.util.RxBus;
import com.app.pinealgland.injection.util.RxBusFactory;
import com.app.pinealgland.injection.util.network.NetworkBase;
import com.app.pinealgland.mine.activity.RechargeActivity;
import com.app.pinealgland.mine.activity.RechargeActivity_MembersInjector;
import com.app.pinealgland.ui.discover.speech.presenter.LiveRoomCallPresenter;
import com.app.pinealgland.ui.discover.speech.presenter.LiveRoomPresenter;
import com.app.pinealgland.ui.discover.speech.presenter.MediaPlayerActivityPresenter;
import com.app.pinealgland.ui.discover.speech.presenter.UploadRadioResourcePresenter;
import com.app.pinealgland.ui.discover.speech.view.LiveRoomActivity;
import com.app.pinealgland.ui.discover.speech.view.LiveRoomActivity_MembersInjector;
import com.app.pinealgland.ui.discover.speech.view.LiveRoomCallActivity;
import com.app.pinealgland.ui.discover.speech.view.LiveRoomCallActivity_MembersInjector;
import com.app.pinealgland.ui.discover.speech.view.MediaPlayerActivity;
import com.app.pinealgland.ui.discover.speech.view.MediaPlayerActivity_MembersInjector;
import com.app.pinealgland.ui.discover.speech.view.UploadRadioResourceActivity;
import com.app.pinealgland.ui.discover.speech.view.UploadRadioResourceActivity_MembersInjector;
import com.app.pinealgland.ui.find.FindFragment;
import com.app.pinealgland.ui.find.FindFragment_MembersInjector;
import com.app.pinealgland.ui.find.FindPresenter;
import com.app.pinealgland.ui.find.addpackage.AddPackageActivity;
import com.app.pinealgland.ui.find.addpackage.AddPackageActivity_MembersInjector;
import com.app.pinealgland.ui.find.focus.FocusFragment;
import com.app.pinealgland.ui.find.focus.FocusFragmentMembersInjector;
import com.app.pinealgland.ui.find.focus.FocusFragmentPresenter;
import com.app.pinealgland.ui.find.focus.FocusFragmentPresenterFactory;
import com.app.pinealgland.ui.find.recommend.RecommendFragment;
import com.app.pinealgland.ui.find.recommend.RecommendFragmentPresenter;
import com.app.pinealgland.ui.find.recommend.RecommendFragmentPresenter_Factory;
import com.app.pinealgland.ui.find.recommend.RecommendFragment_MembersInjector;
import com.app.pinealgland.ui.find.recommend.packagelist.PackageActivity;
import com.app.pinealgland.ui.find.recommend.packagelist.PackageActivityPresenter;
import com.app.pinealgland.ui.find.recommend.packagelist.PackageActivity_MembersInjector;
import com.app.pinealgland.ui.listener.presenter.FragmentBriefPresenter;
import com.app.pinealgland.ui.listener.presenter.InternshipPresenter;
import com.app.pinealgland.ui.listener.presenter.InternshipPresenter_Factory;
import com.app.pinealgland.ui.listener.presenter.MockListenerListActivityPresenter;
import com.app.pinealgland.ui.listener.presenter.MockListenerListActivityPresenter_Factory;
import com.app.pinealgland.ui.listener.presenter.QuickMatchPresenter;
import com.app.pinealgland.ui.listener.presenter.RefreshPresenter;
import com.app.pinealgland.ui.listener.presenter.RefreshPresenter_Factory;
import com.app.pinealgland.ui.listener.presenter.QuickMatchPresenter_Factory;
import com.app.pinealgland.ui.listener.presenter.TopicCategoryPresenter;
import com.app.pinealgland.ui.listener.presenter.TopicCategoryPresenter_Factory;
import com.app.pinealgland.ui.listener.view.FragmentBrief;
import com.app.pinealgland.ui.listener.view.FragmentBrief_MembersInjector;
import com.app.pinealgland.ui.listener.view.FragmentIndex;
import com.app.pinealgland.ui.listener.view.FragmentIndex_MembersInjector;
import com.app.pinealgland.ui.listener.view.FragmentListenerTag;
import com.app.pinealgland.ui.listener.view.FragmentListenerTag_MembersInjector;
import com.app.pinealgland.ui.listener.view.ListenerExperienceFragment;
import com.app.pinealgland.ui.listener.view.ListenerExperienceFragment_MembersInjector;
import com.app.pinealgland.ui.listener.view.ListenerExperiencePresenter;
import com.app.pinealgland.ui.listener.view.QuickMatchActivity;
import com.app.pinealgland.ui.listener.view.QuickMatchActivity_MembersInjector;
import com.app.pinealgland.ui.listener.view.QuickMatchResultActivity;
import com.app.pinealgland.ui.listener.view.QuickMatchResultActivity_MembersInjector;
import com.app.pinealgland.ui.listener.view.TopicCategoryActivity;
import com.app.pinealgland.ui.listener.view.TopicCategoryActivity_MembersInjector;
import com.app.pinealgland.ui.mine.combo.presenter.ComboInfoPresenter;
import com.app.pinealgland.ui.mine.combo.presenter.ComboInfoPresenterFactory;
import com.app.pinealgland.ui.mine.combo.presenter.ComboPresenter;
import com.app.pinealgland.ui.mine.combo.presenter.ComboPresenterFactory;
import com.app.pinealgland.ui.mine.combo.presenter.CustomComboPresenter;
import com.app.pinealgland.ui.mine.combo.presenter.CustomComboPresenterFactory;
import com.app.pinealgland.ui.mine.combo.view.AddSharePackageActivity;
import com.app.pinealgland.ui.mine.combo.view.AddSharePackageActivity_MembersInjector;
import com.app.pinealgland.ui.mine.combo.view.ComboActivity;
import com.app.pinealgland.ui.mine.combo.view.ComboActivity_MembersInjector;
import com.app.pinealgland.ui.mine.combo.view.ComboIntroActivity;
import com.app.pinealgland.ui.mine.combo.view.CustomComboActivity;
import com.app.pinealgland.ui.mine.combo.view.CustomComboActivity_MembersInjector;
import com.app.pinealgland.ui.mine.earnings.activity.BalanceProgressActivity;
import com.app.pinealgland.ui.mine.earnings.activity.BalanceProgressActivity_MembersInjector;
import com.app.pinealgland.ui.mine.earnings.activity.EarningsActivity;
import com.app.pinealgland.ui.mine.earnings.activity.EarningsActivity_MembersInjector;
import com.app.pinealgland.ui.mine.earnings.activity.EarningsDetailsActivity;
import com.app.pinealgland.ui.mine.earnings.activity.EarningsDetailsActivity_MembersInjector;
import com.app.pinealgland.ui.mine.earnings.presenter.BalanceProgressPresenter;
import com.app.pinealgland.ui.mine.earnings.presenter.EarningsDetailsPresenter;
import com.app.pinealgland.ui.mine.earnings.presenter.EarningsPresenter;
import com.app.pinealgland.ui.mine.generalize.activity.GeneralizeActivity;
import com.app.pinealgland.ui.mine.generalize.activity.GeneralizeActivity_MembersInjector;
import com.app.pinealgland.ui.mine.generalize.activity.GeneralizeDetailsActivity;
import com.app.pinealgland.ui.mine.generalize.activity.GeneralizeDetailsActivity_MembersInjector;
import com.app.pinealgland.ui.mine.generalize.activity.GeneralizeSettingsActivity;
import com.app.pinealgland.ui.mine.generalize.activity.GeneralizeSettingsActivity_MembersInjector;
import com.app.pinealgland.ui.mine.generalize.activity.GeneralizeTopUpActivity;
import com.app.pinealgland.ui.mine.generalize.activity.GeneralizeTopUpActivity_MembersInjector;
import com.app.pinealgland.ui.mine.generalize.activity.PromotionHistoryActivity;
import com.app.pinealgland.ui.mine.generalize.activity.PromotionHistoryActivity_MembersInjector;
import com.app.pinealgland.ui.mine.generalize.presenter.GeneralizeActivityPresenter;
import com.app.pinealgland.ui.mine.generalize.presenter.GeneralizeActivityPresenterFactory;
import com.app.pinealgland.ui.mine.generalize.presenter.GeneralizeDetailsPresenter;
import com.app.pinealgland.ui.mine.generalize.presenter.GeneralizeDetailsPresenterFactory;
import com.app.pinealgland.ui.mine.generalize.presenter.GeneralizeSettingsPresenter;
import com.app.pinealgland.ui.mine.generalize.presenter.GeneralizeSettingsPresenterFactory;
import com.app.pinealgland.ui.mine.generalize.presenter.GeneralizeTopUpPresenter;
import com.app.pinealgland.ui.mine.generalize.presenter.GeneralizeTopUpPresenterFactory;
import com.app.pinealgland.ui.mine.generalize.presenter.GreenAislePresenter;
import com.app.pinealgland.ui.mine.generalize.presenter.GreenAislePresenterFactory;
import com.app.pinealgland.ui.mine.generalize.presenter.PromotionHistoryActivityPresenter;
import com.app.pinealgland.ui.mine.generalize.presenter.PromotionHistoryActivityPresenterFactory;
import com.app.pinealgland.ui.mine.generalize.view.GreenAisleActivity;
import com.app.pinealgland.ui.mine.generalize.view.GreenAisleActivity_MembersInjector;
import com.app.pinealgland.ui.mine.order.presenter.MyOrderListPresenter;
import com.app.pinealgland.ui.mine.order.presenter.MyOrderListPresenterFactory;
import com.app.pinealgland.ui.mine.order.presenter.MyOrderPresenter;
import com.app.pinealgland.ui.mine.order.presenter.MyOrderPresenterFactory;
import com.app.pinealgland.ui.mine.order.presenter.OrderDetailPresenter;
import com.app.pinealgland.ui.mine.order.presenter.OrderDetailPresenterFactory;
import com.app.pinealgland.ui.mine.order.view.MyOrderActivity;
import com.app.pinealgland.ui.mine.order.view.MyOrderActivity_MembersInjector;
import com.app.pinealgland.ui.mine.order.view.OrderDetailActivity;
import com.app.pinealgland.ui.mine.order.view.OrderDetailActivity_MembersInjector;
import com.app.pinealgland.ui.mine.presenter.AboutUsPresenter;
import com.app.pinealgland.ui.mine.presenter.ActivityCommentPresenter;
import com.app.pinealgland.ui.mine.presenter.ApplyListenerProgressPresenter;
import com.app.pinealgland.ui.mine.presenter.BlackOrderPresenter;
import com.app.pinealgland.ui.mine.presenter.CollectionPresenter;
import com.app.pinealgland.ui.mine.presenter.GuoBiTopUpRecordPresenter;
import com.app.pinealgland.ui.mine.presenter.GuoBiTopUpRecordPresenterFactory;
import com.app.pinealgland.ui.mine.presenter.GuoBiTopUpRecordPresenterMembersInjector;
import com.app.pinealgland.ui.mine.presenter.MineCenterPresenter;
import com.app.pinealgland.ui.mine.presenter.MineCenterPresenterFactory;
import com.app.pinealgland.ui.mine.presenter.TradeStatisticsPresenter;
import com.app.pinealgland.ui.mine.presenter.TurnOrderPresenter;
import com.app.pinealgland.ui.mine.presenter.VisitorListActivityPresenter;
import com.app.pinealgland.ui.mine.view.AboutUsActivity;
import com.app.pinealgland.ui.mine.view.AboutUsActivity_MembersInjector;
import com.app.pinealgland.ui.mine.view.ActivityComment;
import com.app.pinealgland.ui.mine.view.ActivityComment_MembersInjector;
import com.app.pinealgland.ui.mine.view.ApplyListenerProgressActivity;
import com.app.pinealgland.ui.mine.view.ApplyListenerProgressActivity_MembersInjector;
import com.app.pinealgland.ui.mine.view.BlackOrderActivity;
import com.app.pinealgland.ui.mine.view.BlackOrderActivity_MembersInjector;
import com.app.pinealgland.ui.mine.view.CollectionActivity;
import com.app.pinealgland.ui.mine.view.CollectionActivity_MembersInjector;
import com.app.pinealgland.ui.mine.view.MineCenterActivity;
import com.app.pinealgland.ui.mine.view.MineCenterActivity_MembersInjector;
import com.app.pinealgland.ui.mine.view.TransactionStatisticsActivity;
import com.app.pinealgland.ui.mine.view.TransactionStatisticsActivity_MembersInjector;
import com.app.pinealgland.ui.mine.view.TurnOrderActivity;
import com.app.pinealgland.ui.mine.view.TurnOrderActivity_MembersInjector;
import com.app.pinealgland.ui.mine.view.VisitorListActivity;
import com.app.pinealgland.ui.mine.view.VisitorListActivity_MembersInjector;
import com.app.pinealgland.ui.mine.workroom.activity.JoinWorkRoomActivity;
import com.app.pinealgland.ui.mine.workroom.activity.JoinWorkRoomActivity_MembersInjector;
import com.app.pinealgland.ui.mine.workroom.activity.WorkRoomMoreSettingsActivity;
import com.app.pinealgland.ui.mine.workroom.activity.WorkRoomMoreSettingsActivity_MembersInjector;
import com.app.pinealgland.ui.mine.workroom.activity.WorkRoomServiceActivity;
import com.app.pinealgland.ui.mine.workroom.activity.WorkRoomServiceActivity_MembersInjector;
import com.app.pinealgland.ui.mine.workroom.presenter.JoinWorkRoomPresenter;
import com.app.pinealgland.ui.mine.workroom.presenter.JoinWorkRoomPresenterFactory;
import com.app.pinealgland.ui.mine.workroom.presenter.WorkRoomMorePresenter;
import com.app.pinealgland.ui.search.CommonSearchActivity;
import com.app.pinealgland.ui.search.CommonSearchActivity_MembersInjector;
import com.app.pinealgland.ui.search.SearchPresenter;
import com.app.pinealgland.ui.search.SearchPresenter_Factory;
import com.app.pinealgland.ui.songYu.call.video.view.CallVideoActivity;
import com.app.pinealgland.ui.songYu.call.video.view.CallVideoActivity_MembersInjector;
import com.app.pinealgland.ui.songYu.call.voice.VoiceCallManager;
import com.app.pinealgland.ui.songYu.call.voice.presenter.VoiceCallPresenter;
import com.app.pinealgland.ui.songYu.chat.presenter.ChatPresenter2;
import com.app.pinealgland.ui.songYu.chat.view.ChatActivity;
import com.app.pinealgland.ui.songYu.chat.view.NotFoundUserActivity;
import com.app.pinealgland.ui.songYu.chat.view.NotFoundUserActivity_MembersInjector;
import com.app.pinealgland.ui.songYu.order.presenter.PlaceOrderPresenter;
import com.app.pinealgland.ui.songYu.order.view.PlaceOrderActivity;
import com.app.pinealgland.ui.songYu.order.view.PlaceOrderActivity_MembersInjector;
import com.app.pinealgland.ui.songYu.pay.presenter.PayPresenter;
import com.app.pinealgland.ui.songYu.pay.presenter.PayPresenterFactory;
import com.app.pinealgland.ui.songYu.pay.view.PayActivity;
import com.app.pinealgland.ui.songYu.pay.view.PayActivity_MembersInjector;
import com.app.pinealgland.ui.songYu.systemNotice.presenter.RefundReasonPresenter;
import com.app.pinealgland.ui.songYu.systemNotice.presenter.RefundReasonPresenter_Factory;
import com.app.pinealgland.ui.songYu.systemNotice.presenter.SystemMessageActivityAdapter;
import com.app.pinealgland.ui.songYu.systemNotice.presenter.SystemMessageActivityAdapter_Factory;
import com.app.pinealgland.ui.songYu.systemNotice.presenter.SystemMessagePresenter;
import com.app.pinealgland.ui.songYu.systemNotice.presenter.SystemMessagePresenterFactory;
import com.app.pinealgland.ui.songYu.systemNotice.view.RefundReasonActivity;
import com.app.pinealgland.ui.songYu.systemNotice.view.RefundReasonActivity_MembersInjector;
import com.app.pinealgland.ui.songYu.systemNotice.view.SystemMessageActivity;
import com.app.pinealgland.ui.songYu.systemNotice.view.SystemMessageActivity_MembersInjector;
import com.app.pinealgland.ui.topic.presenter.FeelingActivityPresenter;
import com.app.pinealgland.ui.topic.view.FragmentTopicContent;
import com.app.pinealgland.ui.topic.view.FragmentTopicContent_MembersInjector;
import com.squareup.otto.Bus;
import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * The ActivityComponent of one screen, built from its ActivityModule and the application's
 * AppComponent through Builder: presenters are made new for each injection, the application's
 * singletons come from AppComponent.
 */
public final class DaggerActivityComponent implements ActivityComponent {
  /**
   * Wraps ActivityModule's Activity; it is passed to presenters that need the current screen, such
   * as FindPresenter, FragmentBriefPresenter and the order and search presenters.
   */
  private Provider<Activity> activityProvider;

  /**
   * Wraps ActivityModule's Context, set from the same module as activityProvider.
   */
  private Provider<Context> contextProvider;

  /**
   * Delegates to AppComponent on every get(); the largest share of presenters and several screens
   * depend on it, so it is set at the top of initialize before any factory receives it.
   */
  private Provider<DataManager> dataManagerProvider;

  /**
   * Delegates to AppComponent's eventBus(); rxBusProvider is built on top of it and several
   * screens, among them MainActivity, LiveRoomActivity and FindFragment, receive it directly.
   */
  private Provider<Bus> busProvider;

  /**
   * Built from busProvider by RxBusFactory, so it can only be assigned after busProvider.
   */
  private Provider<RxBus> rxBusProvider;

  /**
   * Delegates to AppComponent's voiceCall(); MainActivity's injector is the one that takes it.
   */
  private Provider<VoiceCallManager> voiceCallProvider;

  private Provider<Account> accountProvider;

  private Provider<HttpClient> httpClientProvider;

  private Provider<NetworkBase> networkBaseProvider;

  /**
   * The presenter provider fields from here on each serve one or more screens; the anonymous ones
   * call the presenter's constructor on every get(), so each injection gets a fresh presenter
   * rather than one kept for the component.
   */
  private Provider<LiveRoomPresenter> liveRoomPresenterProvider;

  private Provider<LiveRoomCallPresenter> liveRoomCallPresenterProvider;

  private Provider<MediaPlayerActivityPresenter> mediaPlayerActivityPresenterProvider;

  private Provider<UploadRadioResourcePresenter> uploadRadioResourcePresenterProvider;

  private Provider<FindPresenter> findPresenterProvider;

  /**
   * Shared by the AddPackageActivity and AddSharePackageActivity injectors.
   */
  private Provider<ComboPresenter> comboPresenterProvider;

  private Provider<FocusFragmentPresenter> focusFragmentPresenterProvider;

  private Provider<RecommendFragmentPresenter> recommendFragmentPresenterProvider;

  private Provider<PackageActivityPresenter> packageActivityPresenterProvider;

  private Provider<FragmentBriefPresenter> fragmentBriefPresenterProvider;

  /**
   * Despite its name, this provider feeds FragmentIndex's injector.
   */
  private Provider<MockListenerListActivityPresenter> mockListenerListActivityPresenterProvider;

  private Provider<InternshipPresenter> internshipPresenterProvider;

  private Provider<ListenerExperiencePresenter> listenerExperiencePresenterProvider;

  private Provider<QuickMatchPresenter> quickMatchPresenterProvider;

  /**
   * Feeds QuickMatchResultActivity's injector.
   */
  private Provider<RefreshPresenter> refreshPresenterProvider;

  private Provider<TopicCategoryPresenter> topicCategoryPresenterProvider;

  private Provider<ComboInfoPresenter> comboInfoPresenterProvider;

  private Provider<CustomComboPresenter> customComboPresenterProvider;

  private Provider<BalanceProgressPresenter> balanceProgressPresenterProvider;

  private Provider<EarningsPresenter> earningsPresenterProvider;

  private Provider<EarningsDetailsPresenter> earningsDetailsPresenterProvider;

  private Provider<GeneralizeActivityPresenter> generalizeActivityPresenterProvider;

  private Provider<GeneralizeDetailsPresenter> generalizeDetailsPresenterProvider;

  private Provider<GeneralizeSettingsPresenter> generalizeSettingsPresenterProvider;

  private Provider<GeneralizeTopUpPresenter> generalizeTopUpPresenterProvider;

  private Provider<PromotionHistoryActivityPresenter> promotionHistoryActivityPresenterProvider;

  private Provider<GreenAislePresenter> greenAislePresenterProvider;

  /**
   * Together with myOrderPresenterProvider, both are passed to MyOrderActivity's injector.
   */
  private Provider<MyOrderListPresenter> myOrderListPresenterProvider;

  private Provider<MyOrderPresenter> myOrderPresenterProvider;

  private Provider<OrderDetailPresenter> orderDetailPresenterProvider;

  private Provider<AboutUsPresenter> aboutUsPresenterProvider;

  private Provider<ActivityCommentPresenter> activityCommentPresenterProvider;

  private Provider<ApplyListenerProgressPresenter> applyListenerProgressPresenterProvider;

  private Provider<BlackOrderPresenter> blackOrderPresenterProvider;

  private Provider<CollectionPresenter> collectionPresenterProvider;

  /**
   * Feeds TransactionStatisticsActivity's injector.
   */
  private Provider<TradeStatisticsPresenter> tradeStatisticsPresenterProvider;

  private Provider<TurnOrderPresenter> turnOrderPresenterProvider;

  private Provider<VisitorListActivityPresenter> visitorListActivityPresenterProvider;

  /**
   * Feeds WorkRoomMoreSettingsActivity's injector.
   */
  private Provider<WorkRoomMorePresenter> workRoomMorePresenterProvider;

  private Provider<JoinWorkRoomPresenter> joinWorkRoomPresenterProvider;
  private Provider<MineCenterPresenter> mineCenterPresenterProvider;

  private Provider<GuoBiTopUpRecordPresenter> guoBiTopUpRecordPresenterProvider;

  /**
   * These two screen injectors are assigned in initialize right after the presenter providers they
   * take, earlier than the other screen injectors.
   */
  private MembersInjector<MineCenterActivity> mineCenterActivityMembersInjector;

  private MembersInjector<ExpandListActivity> expandListActivityMembersInjector;

  private Provider<SearchPresenter> searchPresenterProvider;

  private Provider<VoiceCallPresenter> voiceCallPresenterProvider;

  private Provider<ChatPresenter2> chatPresenter2Provider;

  private Provider<PlaceOrderPresenter> placeOrderPresenterProvider;

  private Provider<PayPresenter> payPresenterProvider;

  private Provider<RefundReasonPresenter> refundReasonPresenterProvider;

  /**
   * Must be assigned before systemMessagePresenterProvider, whose factory takes this provider as
   * an argument.
   */
  private Provider<SystemMessageActivityAdapter> systemMessageActivityAdapterProvider;

  private Provider<SystemMessagePresenter> systemMessagePresenterProvider;

  private Provider<FeelingActivityPresenter> feelingActivityPresenterProvider;

  /**
   * Each screen's injector below is created once in initialize and reused for every inject call on
   * this component; ComboIntroActivity and ChatActivity have no field here because their inject
   * methods use a no-op injector.
   */
  private MembersInjector<LoadingActivity> loadingActivityMembersInjector;

  private MembersInjector<MainActivity> mainActivityMembersInjector;

  private MembersInjector<PaywayActivity> paywayActivityMembersInjector;

  private MembersInjector<MineFragment> mineFragmentMembersInjector;

  private MembersInjector<RechargeActivity> rechargeActivityMembersInjector;

  private MembersInjector<LiveRoomActivity> liveRoomActivityMembersInjector;

  private MembersInjector<LiveRoomCallActivity> liveRoomCallActivityMembersInjector;

  private MembersInjector<MediaPlayerActivity> mediaPlayerActivityMembersInjector;

  private MembersInjector<UploadRadioResourceActivity> uploadRadioResourceActivityMembersInjector;

  private MembersInjector<FindFragment> findFragmentMembersInjector;

  private MembersInjector<AddPackageActivity> addPackageActivityMembersInjector;

  private MembersInjector<FocusFragment> focusFragmentMembersInjector;

  private MembersInjector<RecommendFragment> recommendFragmentMembersInjector;

  private MembersInjector<PackageActivity> packageActivityMembersInjector;

  private MembersInjector<FragmentBrief> fragmentBriefMembersInjector;

  private MembersInjector<FragmentIndex> fragmentIndexMembersInjector;

  private MembersInjector<FragmentListenerTag> fragmentListenerTagMembersInjector;

  private MembersInjector<ListenerExperienceFragment> listenerExperienceFragmentMembersInjector;

  private MembersInjector<QuickMatchActivity> quickMatchActivityMembersInjector;

  private MembersInjector<QuickMatchResultActivity> quickMatchResultActivityMembersInjector;

  private MembersInjector<TopicCategoryActivity> topicCategoryActivityMembersInjector;

  private MembersInjector<AddSharePackageActivity> addSharePackageActivityMembersInjector;

  private MembersInjector<ComboActivity> comboActivityMembersInjector;

  private MembersInjector<CustomComboActivity> customComboActivityMembersInjector;

  private MembersInjector<BalanceProgressActivity> balanceProgressActivityMembersInjector;

  private MembersInjector<EarningsActivity> earningsActivityMembersInjector;

  private MembersInjector<EarningsDetailsActivity> earningsDetailsActivityMembersInjector;

  private MembersInjector<GeneralizeActivity> generalizeActivityMembersInjector;

  private MembersInjector<GeneralizeDetailsActivity> generalizeDetailsActivityMembersInjector;

  private MembersInjector<GeneralizeSettingsActivity> generalizeSettingsActivityMembersInjector;

  private MembersInjector<GeneralizeTopUpActivity> generalizeTopUpActivityMembersInjector;

  private MembersInjector<PromotionHistoryActivity> promotionHistoryActivityMembersInjector;

  private MembersInjector<GreenAisleActivity> greenAisleActivityMembersInjector;

  private MembersInjector<MyOrderActivity> myOrderActivityMembersInjector;

  private MembersInjector<OrderDetailActivity> orderDetailActivityMembersInjector;

  private MembersInjector<AboutUsActivity> aboutUsActivityMembersInjector;

  private MembersInjector<ActivityComment> activityCommentMembersInjector;

  private MembersInjector<ApplyListenerProgressActivity> applyListenerProgressActivityMembersInjector;

  private MembersInjector<BlackOrderActivity> blackOrderActivityMembersInjector;

  private MembersInjector<CollectionActivity> collectionActivityMembersInjector;

  private MembersInjector<TransactionStatisticsActivity> transactionStatisticsActivityMembersInjector;

  private MembersInjector<TurnOrderActivity> turnOrderActivityMembersInjector;

  private MembersInjector<VisitorListActivity> visitorListActivityMembersInjector;

  private MembersInjector<WorkRoomMoreSettingsActivity> workRoomMoreSettingsActivityMembersInjector;

  private MembersInjector<JoinWorkRoomActivity> joinWorkRoomActivityMembersInjector;

  private MembersInjector<WorkRoomServiceActivity> workRoomServiceActivityMembersInjector;

  private MembersInjector<CommonSearchActivity> commonSearchActivityMembersInjector;

  private MembersInjector<CallVideoActivity> callVideoActivityMembersInjector;

  private MembersInjector<NotFoundUserActivity> notFoundUserActivityMembersInjector;

  private MembersInjector<PlaceOrderActivity> placeOrderActivityMembersInjector;

  private MembersInjector<PayActivity> payActivityMembersInjector;

  private MembersInjector<RefundReasonActivity> refundReasonActivityMembersInjector;

  private MembersInjector<SystemMessageActivity> systemMessageActivityMembersInjector;

  private MembersInjector<FragmentTopicContent> fragmentTopicContentMembersInjector;

  /**
   * Private so that Builder.build(), after checking both inputs, is the only way to get an
   * instance; all wiring finishes in initialize before the constructor returns.
   */
  private DaggerActivityComponent(Builder builder) {
    // Java assertions run only when enabled, and build() always passes its own non-null Builder
    // here.
    assert builder != null;
    initialize(builder);
  }

  /**
   * Returns an empty Builder; both activityModule(...) and appComponent(...) must be called on it
   * before build() succeeds.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order of assignment matters here: factory create() and MembersInjector create() calls receive
   * provider objects as they stand at that moment, so a field passed to them must already be set,
   * while the anonymous providers read fields such as dataManagerProvider only when get() runs.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Both module providers wrap the ActivityModule held by the Builder, so the Activity they
    // yield is the one the module was built with.
    this.activityProvider = ActivityModule_ProvideActivityFactory.create(builder.activityModule);

    this.contextProvider = ActivityModule_ProvidesContextFactory.create(builder.activityModule);

    // The anonymous class keeps the builder, so every get() asks builder.appComponent again with
    // no caching; a null result makes checkNotNull throw a NullPointerException carrying the
    // message below.
    this.dataManagerProvider = new Provider<DataManager>() {
      @Override
      public DataManager get() {
        return Preconditions.checkNotNull(builder.appComponent.dataManager(),
            "Cannot return null from a non-@Nullable component method");
      }
    };

    // Same pattern as dataManagerProvider, reading the event bus from AppComponent on each get().
    this.busProvider = new Provider<Bus>() {
      @Override
      public Bus get() {
        return Preconditions.checkNotNull(builder.appComponent.eventBus(),
            "Cannot return null from a non-@Nullable component method");
      }
    };

    // Needs busProvider already assigned, because the factory receives the provider object itself
    // at this point.
    this.rxBusProvider = RxBusFactory.create(busProvider);

    // Same delegation for the VoiceCallManager; the same checkNotNull rule turns a null from
    // AppComponent into a NullPointerException.
    this.voiceCallProvider = new Provider<VoiceCallManager>() {
      @Override
      public VoiceCallManager get() {
        return Preconditions.checkNotNull(builder.appComponent.voiceCall(),
            "Cannot return null from a non-@Nullable component method");
      }
    };

    // Account, HttpClient and NetworkBase below follow the same pattern, each fetched from
    // AppComponent on every get() and checked for null.
    this.accountProvider = new Provider<Account>() {
      @Override
      public Account get() {
        return Preconditions.checkNotNull(builder.appComponent.account(),
            "Cannot return null from a non-@Nullable component method");
      }
    };

    this.httpClientProvider = new Provider<HttpClient>() {
      @Override
      public HttpClient get() {
        return Preconditions.checkNotNull(builder.appComponent.httpClient(),
            "Cannot return null from a non-@Nullable component method");
      }
    };

    this.networkBaseProvider = new Provider<NetworkBase>() {
      @Override
      public NetworkBase get() {
        return Preconditions.checkNotNull(builder.appComponent.networkBase(),
            "Cannot return null from a non-@Nullable component method");
      }
    };

    // Each get() builds a new LiveRoomPresenter from the current DataManager.
    this.liveRoomPresenterProvider =
        new Provider<LiveRoomPresenter>() {
      @Override
      public LiveRoomPresenter get() {
        return new LiveRoomPresenter(dataManagerProvider.get());
      }
    };

    // Takes no arguments, so each get() returns a fresh LiveRoomCallPresenter with nothing
    // supplied from the graph.
    this.liveRoomCallPresenterProvider =
        new Provider<LiveRoomCallPresenter>() {
      @Override
      public LiveRoomCallPresenter get() {
        return new LiveRoomCallPresenter();
      }
    };

    this.mediaPlayerActivityPresenterProvider =
        new Provider<MediaPlayerActivityPresenter>() {
      @Override
      public MediaPlayerActivityPresenter get() {
        return new MediaPlayerActivityPresenter(dataManagerProvider.get());
      }
    };

    this.uploadRadioResourcePresenterProvider =
        new Provider<UploadRadioResourcePresenter>() {
      @Override
      public UploadRadioResourcePresenter get() {
        return new UploadRadioResourcePresenter(dataManagerProvider.get());
      }
    };

    // Built from the Activity of this component, so the presenter is bound to the screen whose
    // module built the component.
    this.findPresenterProvider =
        new Provider<FindPresenter>() {
      @Override
      public FindPresenter get() {
        return new FindPresenter(activityProvider.get());
      }
    };

    // The no-op members injector means the factory supplies only constructor arguments and fills
    // no fields on the new presenter; this single provider serves two screens.
    this.comboPresenterProvider =
        ComboPresenterFactory.create(MembersInjectors.<ComboPresenter>noOp(), dataManagerProvider);

    // Arguments go in the order the factory's create signature expects: Activity, DataManager,
    // Bus.
    this.focusFragmentPresenterProvider =
        FocusFragmentPresenterFactory.create(MembersInjectors.<FocusFragmentPresenter>noOp(), activityProvider, dataManagerProvider, busProvider);

    // Here DataManager comes before Activity, the opposite of FocusFragmentPresenterFactory,
    // because each factory's parameter order follows its own presenter's constructor.
    this.recommendFragmentPresenterProvider =
        RecommendFragmentPresenter_Factory.create(MembersInjectors.<RecommendFragmentPresenter>noOp(), dataManagerProvider, activityProvider);

    this.packageActivityPresenterProvider =
        new Provider<PackageActivityPresenter>() {
      @Override
      public PackageActivityPresenter get() {
        return new PackageActivityPresenter(dataManagerProvider.get());
      }
    };

    // Each get() passes both the current DataManager and the Activity to a new
    // FragmentBriefPresenter.
    this.fragmentBriefPresenterProvider =
        new Provider<FragmentBriefPresenter>() {
      @Override
      public FragmentBriefPresenter get() {
        return new FragmentBriefPresenter(dataManagerProvider.get(), activityProvider.get());
      }
    };

    // Feeds FragmentIndex's injector, which also receives busProvider.
    this.mockListenerListActivityPresenterProvider =
        MockListenerListActivityPresenter_Factory.create(MembersInjectors.<MockListenerListActivityPresenter>noOp(), activityProvider, dataManagerProvider);

    // Feeds FragmentListenerTag's injector.
    this.internshipPresenterProvider =
        InternshipPresenter_Factory.create(MembersInjectors.<InternshipPresenter>noOp(), dataManagerProvider, activityProvider);

    // Each get() builds a new ListenerExperiencePresenter from DataManager alone.
    this.listenerExperiencePresenterProvider =
        new Provider<ListenerExperiencePresenter>() {
      @Override
      public ListenerExperiencePresenter get() {
        return new ListenerExperiencePresenter(dataManagerProvider.get());
      }
    };

    // Feeds QuickMatchActivity's injector.
    this.quickMatchPresenterProvider =
        QuickMatchPresenter_Factory.create(MembersInjectors.<QuickMatchPresenter>noOp(), dataManagerProvider);

    // Feeds QuickMatchResultActivity, not a screen named after RefreshPresenter.
    this.refreshPresenterProvider =
        RefreshPresenter_Factory.create(MembersInjectors.<RefreshPresenter>noOp(), dataManagerProvider);

    this.topicCategoryPresenterProvider =
        TopicCategoryPresenter_Factory.create(MembersInjectors.<TopicCategoryPresenter>noOp(), dataManagerProvider);

    // ComboInfoPresenter goes to ComboActivity, while CustomComboPresenter below goes to
    // CustomComboActivity.
    this.comboInfoPresenterProvider =
        ComboInfoPresenterFactory.create(MembersInjectors.<ComboInfoPresenter>noOp(), dataManagerProvider);

    this.customComboPresenterProvider =
        CustomComboPresenterFactory.create(MembersInjectors.<CustomComboPresenter>noOp(), dataManagerProvider);

    // Activity comes first here and DataManager second, matching BalanceProgressPresenter's
    // constructor.
    this.balanceProgressPresenterProvider =
        new Provider<BalanceProgressPresenter>() {
      @Override
      public BalanceProgressPresenter get() {
        return new BalanceProgressPresenter(activityProvider.get(), dataManagerProvider.get());
      }
    };

    this.earningsPresenterProvider =
        new Provider<EarningsPresenter>() {
      @Override
      public EarningsPresenter get() {
        return new EarningsPresenter(dataManagerProvider.get());
      }
    };

    // Same Activity-then-DataManager order as BalanceProgressPresenter.
    this.earningsDetailsPresenterProvider =
        new Provider<EarningsDetailsPresenter>() {
      @Override
      public EarningsDetailsPresenter get() {
        return new EarningsDetailsPresenter(activityProvider.get(), dataManagerProvider.get());
      }
    };

    // Each of the four Generalize presenter providers that start here feeds the injector of the
    // Generalize screen with the matching name.
    this.generalizeActivityPresenterProvider =
        GeneralizeActivityPresenterFactory.create(MembersInjectors.<GeneralizeActivityPresenter>noOp(), dataManagerProvider);

    this.generalizeDetailsPresenterProvider =
        GeneralizeDetailsPresenterFactory.create(MembersInjectors.<GeneralizeDetailsPresenter>noOp(), activityProvider, dataManagerProvider);

    this.generalizeSettingsPresenterProvider =
        GeneralizeSettingsPresenterFactory.create(MembersInjectors.<GeneralizeSettingsPresenter>noOp(), dataManagerProvider);

    this.generalizeTopUpPresenterProvider =
        GeneralizeTopUpPresenterFactory.create(MembersInjectors.<GeneralizeTopUpPresenter>noOp(), dataManagerProvider);

    // Takes DataManager then Activity, per its factory's signature.
    this.promotionHistoryActivityPresenterProvider =
        PromotionHistoryActivityPresenterFactory.create(MembersInjectors.<PromotionHistoryActivityPresenter>noOp(), dataManagerProvider, activityProvider);

    this.greenAislePresenterProvider =
        GreenAislePresenterFactory.create(MembersInjectors.<GreenAislePresenter>noOp(), dataManagerProvider, activityProvider);

    // Both this provider and the next are handed to MyOrderActivity's injector, which gets one of
    // each.
    this.myOrderListPresenterProvider =
        MyOrderListPresenterFactory.create(MembersInjectors.<MyOrderListPresenter>noOp(), dataManagerProvider, activityProvider);

    this.myOrderPresenterProvider =
        MyOrderPresenterFactory.create(MembersInjectors.<MyOrderPresenter>noOp(), dataManagerProvider, activityProvider);

    // OrderDetailPresenter needs only DataManager.
    this.orderDetailPresenterProvider =
        OrderDetailPresenterFactory.create(MembersInjectors.<OrderDetailPresenter>noOp(), dataManagerProvider);

    // AboutUsPresenter takes DataManager first, then the Activity.
    this.aboutUsPresenterProvider =
        new Provider<AboutUsPresenter>() {
      @Override
      public AboutUsPresenter get() {
        return new AboutUsPresenter(dataManagerProvider.get(), activityProvider.get());
      }
    };

    // ActivityCommentPresenter takes the Activity first, then DataManager.
    this.activityCommentPresenterProvider =
        new Provider<ActivityCommentPresenter>() {
      @Override
      public ActivityCommentPresenter get() {
        return new ActivityCommentPresenter(activityProvider.get(), dataManagerProvider.get());
      }
    };

    this.applyListenerProgressPresenterProvider =
        new Provider<ApplyListenerProgressPresenter>() {
      @Override
      public ApplyListenerProgressPresenter get() {
        return new ApplyListenerProgressPresenter(dataManagerProvider.get());
      }
    };

    // BlackOrder, Collection, TradeStatistics and TurnOrder presenters below are each built from
    // DataManager alone, fresh on every get().
    this.blackOrderPresenterProvider =
        new Provider<BlackOrderPresenter>() {
      @Override
      public BlackOrderPresenter get() {
        return new BlackOrderPresenter(dataManagerProvider.get());
      }
    };

    this.collectionPresenterProvider =
        new Provider<CollectionPresenter>() {
      @Override
      public CollectionPresenter get() {
        return new CollectionPresenter(dataManagerProvider.get());
      }
    };

    this.tradeStatisticsPresenterProvider =
        new Provider<TradeStatisticsPresenter>() {
      @Override
      public TradeStatisticsPresenter get() {
        return new TradeStatisticsPresenter(dataManagerProvider.get());
      }
    };

    this.turnOrderPresenterProvider =
        new Provider<TurnOrderPresenter>() {
      @Override
      public TurnOrderPresenter get() {
        return new TurnOrderPresenter(dataManagerProvider.get());
      }
    };

    // Takes DataManager and the Activity, in that order.
    this.visitorListActivityPresenterProvider =
        new Provider<VisitorListActivityPresenter>() {
      @Override
      public VisitorListActivityPresenter get() {
        return new VisitorListActivityPresenter(dataManagerProvider.get(), activityProvider.get());
      }
    };

    // Assigned before workRoomMorePresenterProvider; neither depends on the other.
    this.joinWorkRoomPresenterProvider =
        JoinWorkRoomPresenterFactory.create(MembersInjectors.<JoinWorkRoomPresenter>noOp(), dataManagerProvider);

    // Serves WorkRoomMoreSettingsActivity; WorkRoomServiceActivity gets DataManager directly
    // instead.
    this.workRoomMorePresenterProvider =
        new Provider<WorkRoomMorePresenter>() {
      @Override
      public WorkRoomMorePresenter get() {
        return new WorkRoomMorePresenter(dataManagerProvider.get());
      }
    };

    // Needs activityProvider and dataManagerProvider already set, since the factory receives both
    // provider objects here.
    this.mineCenterPresenterProvider =
        MineCenterPresenterFactory.create(MembersInjectors.<MineCenterPresenter>noOp(), activityProvider, dataManagerProvider);

    // dataManagerProvider is used twice: the factory passes it to the constructor, and the members
    // injector uses it to fill the presenter's fields right after construction.
    this.guoBiTopUpRecordPresenterProvider =
        GuoBiTopUpRecordPresenterFactory.create(GuoBiTopUpRecordPresenterMembersInjector.create(dataManagerProvider), dataManagerProvider);

    // Created here rather than with the other screen injectors because it only needs
    // mineCenterPresenterProvider, assigned just above.
    this.mineCenterActivityMembersInjector = MineCenterActivity_MembersInjector.create(mineCenterPresenterProvider);

    // Needs guoBiTopUpRecordPresenterProvider, so it must stay after that assignment.
    this.expandListActivityMembersInjector = ExpandListActivity_MembersInjector.create(guoBiTopUpRecordPresenterProvider);

    // SearchPresenter takes DataManager then Activity; CommonSearchActivity also gets
    // rxBusProvider with it.
    this.searchPresenterProvider =
        SearchPresenter_Factory.create(MembersInjectors.<SearchPresenter>noOp(), dataManagerProvider, activityProvider);

    // No arguments; serves CallVideoActivity.
    this.voiceCallPresenterProvider =
        new Provider<VoiceCallPresenter>() {
      @Override
      public VoiceCallPresenter get() {
        return new VoiceCallPresenter();
      }
    };

    // No arguments; serves NotFoundUserActivity, while ChatActivity gets nothing injected.
    this.chatPresenter2Provider =
        new Provider<ChatPresenter2>() {
      @Override
      public ChatPresenter2 get() {
        return new ChatPresenter2();
      }
    };

    this.placeOrderPresenterProvider =
        new Provider<PlaceOrderPresenter>() {
      @Override
      public PlaceOrderPresenter get() {
        return new PlaceOrderPresenter(dataManagerProvider.get());
      }
    };

    // PayPresenter needs only DataManager.
    this.payPresenterProvider =
        PayPresenterFactory.create(MembersInjectors.<PayPresenter>noOp(), dataManagerProvider);

    this.refundReasonPresenterProvider =
        RefundReasonPresenter_Factory.create(MembersInjectors.<RefundReasonPresenter>noOp(), dataManagerProvider, activityProvider);

    // The adapter is built with Activity then DataManager and must exist before the presenter
    // provider that takes it.
    this.systemMessageActivityAdapterProvider =
        SystemMessageActivityAdapter_Factory.create(MembersInjectors.<SystemMessageActivityAdapter>noOp(), activityProvider, dataManagerProvider);

    // Passes five inputs: a no-op members injector, DataManager, Activity, the event bus and the
    // adapter provider.
    this.systemMessagePresenterProvider =
        SystemMessagePresenterFactory.create(MembersInjectors.<SystemMessagePresenter>noOp(), dataManagerProvider, activityProvider, busProvider, systemMessageActivityAdapterProvider);

    // Each get() builds a new FeelingActivityPresenter with DataManager and the Activity;
    // FragmentTopicContent is its consumer.
    this.feelingActivityPresenterProvider =
        new Provider<FeelingActivityPresenter>() {
      @Override
      public FeelingActivityPresenter get() {
        return new FeelingActivityPresenter(dataManagerProvider.get(), activityProvider.get());
      }
    };

    // From here on each screen's MembersInjector is built from providers set above;
    // LoadingActivity, PaywayActivity, MineFragment, RechargeActivity and WorkRoomServiceActivity
    // receive DataManager directly rather than a presenter.
    this.loadingActivityMembersInjector = LoadingActivity_MembersInjector.create(dataManagerProvider);

    // MainActivity gets two AppComponent objects and no presenter.
    this.mainActivityMembersInjector = MainActivity_MembersInjector.create(busProvider, voiceCallProvider);

    this.paywayActivityMembersInjector = PaywayActivity_MembersInjector.create(dataManagerProvider);

    this.mineFragmentMembersInjector = MineFragment_MembersInjector.create(dataManagerProvider);

    this.rechargeActivityMembersInjector = RechargeActivity_MembersInjector.create(dataManagerProvider);

    // LiveRoomActivity and MediaPlayerActivity below each take their presenter plus the event bus.
    this.liveRoomActivityMembersInjector = LiveRoomActivity_MembersInjector.create(liveRoomPresenterProvider, busProvider);

    this.liveRoomCallActivityMembersInjector = LiveRoomCallActivity_MembersInjector.create(liveRoomCallPresenterProvider);

    this.mediaPlayerActivityMembersInjector = MediaPlayerActivity_MembersInjector.create(mediaPlayerActivityPresenterProvider, busProvider);

    this.uploadRadioResourceActivityMembersInjector = UploadRadioResourceActivity_MembersInjector.create(uploadRadioResourcePresenterProvider);

    this.findFragmentMembersInjector = FindFragment_MembersInjector.create(findPresenterProvider, busProvider);

    // The same comboPresenterProvider is given again to AddSharePackageActivity further down.
    this.addPackageActivityMembersInjector = AddPackageActivity_MembersInjector.create(comboPresenterProvider);

    this.focusFragmentMembersInjector = FocusFragmentMembersInjector.create(focusFragmentPresenterProvider);

    this.recommendFragmentMembersInjector = RecommendFragment_MembersInjector.create(recommendFragmentPresenterProvider);

    this.packageActivityMembersInjector = PackageActivity_MembersInjector.create(packageActivityPresenterProvider);

    this.fragmentBriefMembersInjector = FragmentBrief_MembersInjector.create(fragmentBriefPresenterProvider);

    // FragmentIndex takes the mock listener list presenter and the event bus.
    this.fragmentIndexMembersInjector = FragmentIndex_MembersInjector.create(mockListenerListActivityPresenterProvider, busProvider);

    this.fragmentListenerTagMembersInjector = FragmentListenerTag_MembersInjector.create(internshipPresenterProvider);

    this.listenerExperienceFragmentMembersInjector = ListenerExperienceFragment_MembersInjector.create(listenerExperiencePresenterProvider);

    this.quickMatchActivityMembersInjector = QuickMatchActivity_MembersInjector.create(quickMatchPresenterProvider);

    // QuickMatchResultActivity is wired to RefreshPresenter.
    this.quickMatchResultActivityMembersInjector = QuickMatchResultActivity_MembersInjector.create(refreshPresenterProvider);

    this.topicCategoryActivityMembersInjector = TopicCategoryActivity_MembersInjector.create(topicCategoryPresenterProvider, busProvider);

    // Same provider as AddPackageActivity; since ComboPresenter comes from a factory, whether the
    // two share an instance depends on that factory.
    this.addSharePackageActivityMembersInjector = AddSharePackageActivity_MembersInjector.create(comboPresenterProvider);

    // ComboActivity takes ComboInfoPresenter, not ComboPresenter.
    this.comboActivityMembersInjector = ComboActivity_MembersInjector.create(comboInfoPresenterProvider);

    this.customComboActivityMembersInjector = CustomComboActivity_MembersInjector.create(customComboPresenterProvider);

    this.balanceProgressActivityMembersInjector = BalanceProgressActivity_MembersInjector.create(balanceProgressPresenterProvider);

    this.earningsActivityMembersInjector = EarningsActivity_MembersInjector.create(earningsPresenterProvider);

    this.earningsDetailsActivityMembersInjector = EarningsDetailsActivity_MembersInjector.create(earningsDetailsPresenterProvider);

    this.generalizeActivityMembersInjector = GeneralizeActivity_MembersInjector.create(generalizeActivityPresenterProvider);

    this.generalizeDetailsActivityMembersInjector = GeneralizeDetailsActivity_MembersInjector.create(generalizeDetailsPresenterProvider);

    this.generalizeSettingsActivityMembersInjector = GeneralizeSettingsActivity_MembersInjector.create(generalizeSettingsPresenterProvider);

    this.generalizeTopUpActivityMembersInjector = GeneralizeTopUpActivity_MembersInjector.create(generalizeTopUpPresenterProvider);

    this.promotionHistoryActivityMembersInjector = PromotionHistoryActivity_MembersInjector.create(promotionHistoryActivityPresenterProvider);

    this.greenAisleActivityMembersInjector = GreenAisleActivity_MembersInjector.create(greenAislePresenterProvider);

    // The list presenter is passed first and the order presenter second, matching the injector's
    // create signature.
    this.myOrderActivityMembersInjector = MyOrderActivity_MembersInjector.create(myOrderListPresenterProvider, myOrderPresenterProvider);

    this.orderDetailActivityMembersInjector = OrderDetailActivity_MembersInjector.create(orderDetailPresenterProvider);

    this.aboutUsActivityMembersInjector = AboutUsActivity_MembersInjector.create(aboutUsPresenterProvider);

    this.activityCommentMembersInjector = ActivityComment_MembersInjector.create(activityCommentPresenterProvider);

    this.applyListenerProgressActivityMembersInjector = ApplyListenerProgressActivity_MembersInjector.create(applyListenerProgressPresenterProvider);

    this.blackOrderActivityMembersInjector = BlackOrderActivity_MembersInjector.create(blackOrderPresenterProvider);

    this.collectionActivityMembersInjector = CollectionActivity_MembersInjector.create(collectionPresenterProvider);

    // TransactionStatisticsActivity is wired to TradeStatisticsPresenter.
    this.transactionStatisticsActivityMembersInjector = TransactionStatisticsActivity_MembersInjector.create(tradeStatisticsPresenterProvider);

    this.turnOrderActivityMembersInjector = TurnOrderActivity_MembersInjector.create(turnOrderPresenterProvider);

    this.visitorListActivityMembersInjector = VisitorListActivity_MembersInjector.create(visitorListActivityPresenterProvider);

    // WorkRoomMoreSettingsActivity takes the WorkRoomMorePresenter.
    this.workRoomMoreSettingsActivityMembersInjector = WorkRoomMoreSettingsActivity_MembersInjector.create(workRoomMorePresenterProvider);

    this.joinWorkRoomActivityMembersInjector = JoinWorkRoomActivity_MembersInjector.create(joinWorkRoomPresenterProvider);

    this.workRoomServiceActivityMembersInjector = WorkRoomServiceActivity_MembersInjector.create(dataManagerProvider);

    // CommonSearchActivity is the screen in this component that receives rxBusProvider.
    this.commonSearchActivityMembersInjector = CommonSearchActivity_MembersInjector.create(searchPresenterProvider, rxBusProvider);

    this.callVideoActivityMembersInjector = CallVideoActivity_MembersInjector.create(voiceCallPresenterProvider);

    // NotFoundUserActivity takes ChatPresenter2.
    this.notFoundUserActivityMembersInjector = NotFoundUserActivity_MembersInjector.create(chatPresenter2Provider);

    this.placeOrderActivityMembersInjector = PlaceOrderActivity_MembersInjector.create(placeOrderPresenterProvider);

    this.payActivityMembersInjector = PayActivity_MembersInjector.create(payPresenterProvider);

    this.refundReasonActivityMembersInjector = RefundReasonActivity_MembersInjector.create(refundReasonPresenterProvider);

    // SystemMessageActivity takes the presenter that was given the adapter provider.
    this.systemMessageActivityMembersInjector = SystemMessageActivity_MembersInjector.create(systemMessagePresenterProvider);

    // Last injector assigned, after every provider it could need.
    this.fragmentTopicContentMembersInjector = FragmentTopicContent_MembersInjector.create(feelingActivityPresenterProvider);

  }

  @Override
  public void inject(LoadingActivity target) {
    // Each inject override hands target to the injector prepared in initialize, which fills the
    // @Inject members declared on that exact class and its superclasses from the providers wired
    // above.
    loadingActivityMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(MainActivity target) {
    mainActivityMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(PaywayActivity target) {
    paywayActivityMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(MineFragment target) {
    mineFragmentMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(RechargeActivity target) {
    rechargeActivityMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(ExpandListActivity target) {
    // ExpandListActivity gets a GuoBiTopUpRecordPresenter whose own fields are filled too.
    expandListActivityMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(MineCenterActivity target) {
    mineCenterActivityMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(LiveRoomActivity target) {
    liveRoomActivityMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(LiveRoomCallActivity target) {
    liveRoomCallActivityMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(MediaPlayerActivity target) {
    mediaPlayerActivityMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(UploadRadioResourceActivity target) {
    uploadRadioResourceActivityMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(FindFragment target) {
    findFragmentMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(AddPackageActivity target) {
    addPackageActivityMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(FocusFragment target) {
    focusFragmentMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(RecommendFragment target) {
    recommendFragmentMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(PackageActivity target) {
    packageActivityMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(FragmentBrief target) {
    fragmentBriefMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(FragmentIndex target) {
    fragmentIndexMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(FragmentListenerTag target) {
    fragmentListenerTagMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(ListenerExperienceFragment target) {
    listenerExperienceFragmentMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(QuickMatchActivity target) {
    quickMatchActivityMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(QuickMatchResultActivity target) {
    quickMatchResultActivityMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(TopicCategoryActivity target) {
    topicCategoryActivityMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(AddSharePackageActivity target) {
    addSharePackageActivityMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(ComboActivity target) {
    comboActivityMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(ComboIntroActivity target) {
    // No members injector exists for ComboIntroActivity; the no-op injector leaves target
    // unchanged, so this overload only keeps the interface complete.
    MembersInjectors.<ComboIntroActivity>noOp().injectMembers(target);
  }

  @Override
  public void inject(CustomComboActivity target) {
    customComboActivityMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(BalanceProgressActivity target) {
    balanceProgressActivityMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(EarningsActivity target) {
    earningsActivityMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(EarningsDetailsActivity target) {
    earningsDetailsActivityMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(GeneralizeActivity target) {
    generalizeActivityMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(GeneralizeDetailsActivity target) {
    generalizeDetailsActivityMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(GeneralizeSettingsActivity target) {
    generalizeSettingsActivityMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(GeneralizeTopUpActivity target) {
    generalizeTopUpActivityMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(PromotionHistoryActivity target) {
    promotionHistoryActivityMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(GreenAisleActivity target) {
    greenAisleActivityMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(MyOrderActivity target) {
    // Fills both presenters of MyOrderActivity in one call.
    myOrderActivityMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(OrderDetailActivity target) {
    orderDetailActivityMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(AboutUsActivity target) {
    aboutUsActivityMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(ActivityComment target) {
    activityCommentMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(ApplyListenerProgressActivity target) {
    applyListenerProgressActivityMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(BlackOrderActivity target) {
    blackOrderActivityMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(CollectionActivity target) {
    collectionActivityMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(TransactionStatisticsActivity target) {
    transactionStatisticsActivityMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(TurnOrderActivity target) {
    turnOrderActivityMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(VisitorListActivity target) {
    visitorListActivityMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(JoinWorkRoomActivity target) {
    joinWorkRoomActivityMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(WorkRoomMoreSettingsActivity target) {
    workRoomMoreSettingsActivityMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(WorkRoomServiceActivity target) {
    workRoomServiceActivityMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(CommonSearchActivity target) {
    commonSearchActivityMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(CallVideoActivity target) {
    callVideoActivityMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(ChatActivity target) {
    // ChatActivity has no injector either; the no-op leaves the activity untouched.
    MembersInjectors.<ChatActivity>noOp().injectMembers(target);
  }

  @Override
  public void inject(NotFoundUserActivity target) {
    notFoundUserActivityMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(PlaceOrderActivity target) {
    placeOrderActivityMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(PayActivity target) {
    payActivityMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(RefundReasonActivity target) {
    refundReasonActivityMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(SystemMessageActivity target) {
    // The presenter given to SystemMessageActivity carries its own adapter provider.
    systemMessageActivityMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(FragmentTopicContent target) {
    fragmentTopicContentMembersInjector.injectMembers(target);
  }

  /**
   * Collects the two inputs; each setter rejects null at once and build() rejects a missing one,
   * so a component never exists without both. The anonymous providers keep reading
   * builder.appComponent, so setting a different AppComponent on this Builder after build()
   * changes what those providers return.
   */
  public static final class Builder {
    private ActivityModule activityModule;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * The module is checked first, so with both inputs missing the exception names ActivityModule.
     */
    public ActivityComponent build() {
      if (activityModule == null) {
        // Thrown as IllegalStateException rather than a NullPointerException, naming the class
        // that was not set.
        throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerActivityComponent(this);
    }

    public Builder activityModule(ActivityModule activityModule) {
      // A null argument throws NullPointerException here; a second call replaces the earlier
      // module, and returning this allows chained calls.
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      // Same null rule and chaining as activityModule; the stored AppComponent is the one every
      // AppComponent-backed provider later reads.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
