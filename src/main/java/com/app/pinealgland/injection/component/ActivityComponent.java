/*
 * Declares one inject method for each screen or fragment that needs injected members; calling the
 * method with that object fills its @Inject fields. The component is scoped @PerActivity and
 * depends on AppComponent, from which it may draw the application-wide objects it exposes, while
 * ActivityModule supplies the current Activity and its Context. DaggerActivityComponent implements
 * each overload by handing the target to a members injector wired with the presenters and services
 * that class needs. A screen must call the overload whose parameter type matches its own class for
 * the right injector to run.
 */
package com.app.pinealgland.injection.component;

import com.app.pinealgland.activity.ExpandListActivity;
import com.app.pinealgland.activity.LoadingActivity;
import com.app.pinealgland.activity.MainActivity;
import com.app.pinealgland.activity.PaywayActivity;
import com.app.pinealgland.fragment.MineFragment;
import com.app.pinealgland.mine.activity.RechargeActivity;
import com.app.pinealgland.ui.discover.speech.view.LiveRoomActivity;
import com.app.pinealgland.ui.discover.speech.view.LiveRoomCallActivity;
import com.app.pinealgland.ui.discover.speech.view.MediaPlayerActivity;
import com.app.pinealgland.ui.discover.speech.view.UploadRadioResourceActivity;
import com.app.pinealgland.ui.find.FindFragment;
import com.app.pinealgland.ui.find.addpackage.AddPackageActivity;
import com.app.pinealgland.ui.find.focus.FocusFragment;
import com.app.pinealgland.ui.find.recommend.RecommendFragment;
import com.app.pinealgland.ui.find.recommend.packagelist.PackageActivity;
import com.app.pinealgland.ui.listener.view.FragmentBrief;
import com.app.pinealgland.ui.listener.view.FragmentIndex;
import com.app.pinealgland.ui.listener.view.FragmentListenerTag;
import com.app.pinealgland.ui.listener.view.ListenerExperienceFragment;
import com.app.pinealgland.ui.listener.view.QuickMatchActivity;
import com.app.pinealgland.ui.listener.view.QuickMatchResultActivity;
import com.app.pinealgland.ui.listener.view.TopicCategoryActivity;
import com.app.pinealgland.ui.mine.combo.view.AddSharePackageActivity;
import com.app.pinealgland.ui.mine.combo.view.ComboActivity;
import com.app.pinealgland.ui.mine.combo.view.ComboIntroActivity;
import com.app.pinealgland.ui.mine.combo.view.CustomComboActivity;
import com.app.pinealgland.ui.mine.earnings.activity.BalanceProgressActivity;
import com.app.pinealgland.ui.mine.earnings.activity.EarningsActivity;
import com.app.pinealgland.ui.mine.earnings.activity.EarningsDetailsActivity;
import com.app.pinealgland.ui.mine.generalize.activity.GeneralizeActivity;
import com.app.pinealgland.ui.mine.generalize.activity.GeneralizeDetailsActivity;
import com.app.pinealgland.ui.mine.generalize.activity.GeneralizeSettingsActivity;
import com.app.pinealgland.ui.mine.generalize.activity.GeneralizeTopUpActivity;
import com.app.pinealgland.ui.mine.generalize.activity.PromotionHistoryActivity;
import com.app.pinealgland.ui.mine.generalize.view.GreenAisleActivity;
import com.app.pinealgland.ui.mine.order.view.MyOrderActivity;
import com.app.pinealgland.ui.mine.order.view.OrderDetailActivity;
import com.app.pinealgland.ui.mine.view.AboutUsActivity;
import com.app.pinealgland.ui.mine.view.ActivityComment;
import com.app.pinealgland.ui.mine.view.ApplyListenerProgressActivity;
import com.app.pinealgland.ui.mine.view.BlackOrderActivity;
import com.app.pinealgland.ui.mine.view.CollectionActivity;
import com.app.pinealgland.ui.mine.view.MineCenterActivity;
import com.app.pinealgland.ui.mine.view.TransactionStatisticsActivity;
import com.app.pinealgland.ui.mine.view.TurnOrderActivity;
import com.app.pinealgland.ui.mine.view.VisitorListActivity;
import com.app.pinealgland.ui.mine.workroom.activity.JoinWorkRoomActivity;
import com.app.pinealgland.ui.mine.workroom.activity.WorkRoomMoreSettingsActivity;
import com.app.pinealgland.ui.mine.workroom.activity.WorkRoomServiceActivity;
import com.app.pinealgland.ui.search.CommonSearchActivity;
import com.app.pinealgland.ui.songYu.call.video.view.CallVideoActivity;
import com.app.pinealgland.ui.songYu.chat.view.ChatActivity;
import com.app.pinealgland.ui.songYu.chat.view.NotFoundUserActivity;
import com.app.pinealgland.ui.songYu.order.view.PlaceOrderActivity;
import com.app.pinealgland.ui.songYu.pay.view.PayActivity;
import com.app.pinealgland.ui.songYu.systemNotice.view.RefundReasonActivity;
import com.app.pinealgland.ui.songYu.systemNotice.view.SystemMessageActivity;
import com.app.pinealgland.ui.topic.view.FragmentTopicContent;

import com.app.pinealgland.injection.PerActivity;
import com.app.pinealgland.injection.module.ActivityModule;

import dagger.Component;

/**
 * A component whose lifetime is the life of one screen: it gives the screens, and the fragments
 * they hold, their presenters (built for that Activity) and the application's singletons
 * (through AppComponent). BaseActivity.getActivityComponent() builds it.
 */
@PerActivity
@Component(dependencies = AppComponent.class, modules = ActivityModule.class)
public interface ActivityComponent {

    /**
     * Dagger picks the injector by the declared parameter type, so a new screen needs its own
     * overload with its exact class; passing a subclass through a superclass's overload fills only
     * the superclass's members. LoadingActivity receives DataManager and no presenter.
     */
    void inject(LoadingActivity target);

    /**
     * MainActivity receives the event bus and the VoiceCallManager, both taken from AppComponent.
     */
    void inject(MainActivity target);

    void inject(PaywayActivity target);

    /**
     * Fragments are injected through this same interface; MineFragment receives DataManager
     * directly.
     */
    void inject(MineFragment target);

    void inject(RechargeActivity target);

    /**
     * ExpandListActivity receives a GuoBiTopUpRecordPresenter, the one presenter here whose own
     * members are injected after construction.
     */
    void inject(ExpandListActivity target);

    /**
     * MineCenterActivity receives a MineCenterPresenter built with the Activity and DataManager.
     */
    void inject(MineCenterActivity target);

    /**
     * LiveRoomActivity receives its presenter and the event bus.
     */
    void inject(LiveRoomActivity target);

    void inject(LiveRoomCallActivity target);

    void inject(MediaPlayerActivity target);

    void inject(UploadRadioResourceActivity target);

    /**
     * FindFragment receives a FindPresenter built from the host Activity, plus the event bus.
     */
    void inject(FindFragment target);

    void inject(AddPackageActivity target);

    void inject(FocusFragment target);

    void inject(RecommendFragment target);

    /**
     * PackageActivity receives a presenter built with DataManager only.
     */
    void inject(PackageActivity target);

    void inject(FragmentBrief target);

    void inject(FragmentIndex target);

    void inject(FragmentListenerTag target);

    void inject(ListenerExperienceFragment target);

    void inject(QuickMatchActivity target);

    /**
     * QuickMatchResultActivity receives a RefreshPresenter, not the QuickMatchPresenter its
     * sibling gets.
     */
    void inject(QuickMatchResultActivity target);

    void inject(TopicCategoryActivity target);

    /**
     * AddSharePackageActivity and AddPackageActivity are both wired to the same ComboPresenter
     * provider.
     */
    void inject(AddSharePackageActivity target);

    void inject(ComboActivity target);

    /**
     * ComboIntroActivity has no injected members; its implementation runs a no-op injector, so
     * calling it changes nothing.
     */
    void inject(ComboIntroActivity target);

    void inject(CustomComboActivity target);

    void inject(BalanceProgressActivity target);

    void inject(EarningsActivity target);

    void inject(EarningsDetailsActivity target);

    void inject(GeneralizeActivity target);

    void inject(GeneralizeDetailsActivity target);

    void inject(GeneralizeSettingsActivity target);

    void inject(GeneralizeTopUpActivity target);

    void inject(PromotionHistoryActivity target);

    void inject(GreenAisleActivity target);

    /**
     * MyOrderActivity is the one screen here that receives two presenters, a list presenter and an
     * order presenter.
     */
    void inject(MyOrderActivity target);

    void inject(OrderDetailActivity target);

    void inject(AboutUsActivity target);

    void inject(ActivityComment target);

    void inject(ApplyListenerProgressActivity target);

    void inject(BlackOrderActivity target);

    void inject(CollectionActivity target);

    /**
     * TransactionStatisticsActivity receives a TradeStatisticsPresenter.
     */
    void inject(TransactionStatisticsActivity target);

    void inject(TurnOrderActivity target);

    void inject(VisitorListActivity target);

    void inject(JoinWorkRoomActivity target);

    void inject(WorkRoomMoreSettingsActivity target);

    /**
     * WorkRoomServiceActivity receives DataManager directly rather than a presenter.
     */
    void inject(WorkRoomServiceActivity target);

    /**
     * CommonSearchActivity receives a SearchPresenter and the RxBus wrapped around the event bus.
     */
    void inject(CommonSearchActivity target);

    void inject(CallVideoActivity target);

    /**
     * ChatActivity, like ComboIntroActivity, gets a no-op injector and so has nothing filled in.
     */
    void inject(ChatActivity target);

    /**
     * NotFoundUserActivity receives a ChatPresenter2, which takes no constructor arguments.
     */
    void inject(NotFoundUserActivity target);

    void inject(PlaceOrderActivity target);

    void inject(PayActivity target);

    void inject(RefundReasonActivity target);

    /**
     * SystemMessageActivity receives a presenter that is itself given an adapter provider along
     * with DataManager, the Activity and the bus.
     */
    void inject(SystemMessageActivity target);

    /**
     * FragmentTopicContent receives a FeelingActivityPresenter built with DataManager and the host
     * Activity.
     */
    void inject(FragmentTopicContent target);
}
