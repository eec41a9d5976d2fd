/*
 * Drives a pull-to-refresh topic list in two modes chosen by the view's select type: 1 for newest
 * and 2 for hot. onRefresh reads that type. When online it fetches a page from DataManager, and
 * when offline it reads that mode's cached JSON. Online results are written to the cache on an I/O
 * thread. Then, on the main thread, the results fill the shared topics list and TopicAdapter is
 * notified. The adapter picks a holder for each bean type: LocalViewHolder offers share, chat and
 * an inline comment box, and LocalViewHolderADD has a button that rewrites its bean in place.
 * pageIndex and lastTopicId carry paging state between onRefresh calls.
 */
package com.app.pinealgland.ui.topic.presenter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.R;
import com.app.pinealgland.activity.TopicDetailActivity;
import com.app.pinealgland.data.DataManager;
import com.app.pinealgland.data.entity.MessageTopicHome;
import com.app.pinealgland.data.entity.MessageWrapper;
import com.app.pinealgland.global.Account.Account;
import com.app.pinealgland.injection.util.network.NetworkUtil;
import com.app.pinealgland.logic.ActivityIntentHelper;
import com.app.pinealgland.ui.base.core.BasePresenter;
import com.app.pinealgland.ui.base.widgets.pull.PullAdapter;
import com.app.pinealgland.ui.base.widgets.pull.PullRecycler;
import com.app.pinealgland.ui.base.widgets.pull.PullViewHolder;
import com.app.pinealgland.ui.topic.article.view.ArticleDetailsActivity;
import com.app.pinealgland.ui.topic.view.TopicView;
import com.app.pinealgland.utils.AvatarLoader;
import com.app.pinealgland.utils.BinGoUtils;
import com.app.pinealgland.utils.ShareHelper;
import com.app.pinealgland.utils.StatisticsUtils;
import com.app.pinealgland.view.RecyclerImageView;
import com.app.pinealgland.widget.IconSpan;
import com.base.pinealagland.ui.PicUtils;
import com.base.pinealagland.util.DensityUtils;
import com.base.pinealagland.util.NumberUtils;
import com.base.pinealagland.util.ScreenUtils;
import com.base.pinealagland.util.StringUtils;
import com.base.pinealagland.util.TimeUtils;
import com.base.pinealagland.util.file.FileUtils;
import com.base.pinealagland.util.toast.ToastUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class FeelingActivityPresenter extends BasePresenter<TopicView> implements PullRecycler.OnRefreshListener {

	/**
	 * File name, prefixed with this class's name, under which the last online page of the newest
	 * list (select type 1) is cached and read back when offline.
	 */
	private static final String CACHE_JSON_NEW = FeelingActivityPresenter.class.getName() + ".CACHE_JSON_NEW";
	/**
	 * Same as CACHE_JSON_NEW, but for the hot list (select type 2).
	 */
	private static final String CACHE_JSON_HOT = FeelingActivityPresenter.class.getName() + ".CACHE_JSON_HOT";
	/**
	 * Also passed as the tag argument to AvatarLoader.load in both row holders.
	 */
	public static final String TAG = FeelingActivityPresenter.class.getSimpleName();
	private Activity activity;
	private DataManager repository;
	private TopicAdapter adapter;
	/**
	 * Backing list for TopicAdapter, which every holder and ReplyAdapter index by position or
	 * topicPosition. It is changed only in showTopics, on the main thread, and each change is
	 * followed by updateListView.
	 */
	private List<MessageTopicHome.ListBean> topics;
	/**
	 * Built once in the constructor and reused by every row's send button.
	 */
	private final Toast toast;
	/**
	 * Cursor for the newest list: the id of the last topic on the latest online page, passed to
	 * getTopicList. A full refresh resets it to "0". The hot list does not use it.
	 */
	private String lastTopicId;

	/**
	 * Holds each LocalViewHolder's text-watch and send-button subscriptions, which the holder
	 * replaces on every bind. It is released only in onDetachView.
	 */
	private CompositeSubscription subscriptions2 = new CompositeSubscription();
	/**
	 * Post-incremented at each request. A full refresh sets it to 1, requests page 1 and leaves 2,
	 * so the next load-more asks for page 2. pageBack undoes the increment when that request
	 * fails.
	 */
	private int pageIndex = 0;//加载更多 页编号

	/**
	 * The adapter and topics list are created here once and live as long as the presenter.
	 */
	@Inject
	public FeelingActivityPresenter(DataManager repository, Activity activity) {
		this.repository = repository;
		this.activity = activity;
		this.adapter = new TopicAdapter();
		this.topics = new ArrayList<>();

		toast = new Toast(activity);
		toast.setView(LayoutInflater.from(activity).inflate(R.layout.toast_comment_success, null));
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
	}

	/**
	 * Pauses the application-context Glide requests while the list scrolls or settles, and resumes
	 * them once it is idle. Nothing is added unless a view is attached.
	 */
	@Override
	public void onAttachView(TopicView topicView) {
		if (isViewAttached()) {
			getMvpView().getPullRecycler().getmRecycleView().addOnScrollListener(new RecyclerView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
					if (newState == RecyclerView.SCROLL_STATE_IDLE) {
						Glide.with(AppApplication.getApp().getApplication()).resumeRequests();
					} else {
						Glide.with(AppApplication.getApp().getApplication()).pauseRequests();
					}
				}
			});
		}
	}

	/**
	 * Unsubscribes every row's rowSubscriptions. An unsubscribed CompositeSubscription
	 * unsubscribes anything added to it later, so subscriptions2 cannot be reused after this call.
	 */
	@Override
	public void onDetachView() {
		subscriptions2.unsubscribe();
	}

	/**
	 * refreshType 1 is a full refresh that resets paging and replaces topics. Any other value
	 * loads the next page and appends it.
	 */
	@Override
	public void onRefresh(final int refreshType) {
		// Steps the page back when an online request fails, so the next load asks for it again.
		final Action1<Throwable> pageBack = new Action1<Throwable>() {
			@Override
			public void call(Throwable throwable) {
				pageIndex--;
			}
		};
		// Reset happens before the chain is built, so the request below already uses page 1 and
		// cursor "0".
		if (1 == refreshType) {
			pageIndex = 1;
			adapter.setNoMoreData(false);
			getMvpView().getPullRecycler().smoothToTop();
			lastTopicId = "0";
		}
		// One-element array so the anonymous flatMap can record the select type and the later map
		// step can read it. A captured local must be final and cannot be reassigned.
		final int[] requestType = new int[1];
		// Reads the select type at subscription time. Without a view the chain errors, and onError
		// then skips the UI because no view is attached.
		addToSubscriptions(Observable.create(new Observable.OnSubscribe<Integer>() {
			@Override
			public void call(Subscriber<? super Integer> subscriber) {
				if (isViewAttached()) {
					subscriber.onNext(getMvpView().getSelectType());
				} else {
					subscriber.onError(new IllegalArgumentException("不正确的类型"));
				}
			}
		}).flatMap(new Func1<Integer, Observable<MessageWrapper<MessageTopicHome>>>() {
			@Override
			public Observable<MessageWrapper<MessageTopicHome>> call(Integer pageType) {
				requestType[0] = pageType;
				// Type 1 is the newest list and type 2 the hot list. Each reads its own cache file
				// when offline.
				if (1 == pageType) {
					// 无网络时读取本地缓存
					if (!NetworkUtil.isNetworkAvailable()) {
						// Reads and parses the cached page on an I/O thread. An empty cache
						// completes without a value, so nothing reaches showTopics.
						return Observable.create(new Observable.OnSubscribe<MessageWrapper<MessageTopicHome>>() {
							@Override
							public void call(Subscriber<? super MessageWrapper<MessageTopicHome>> subscriber) {
								Type type = new TypeToken<MessageWrapper<MessageTopicHome>>() {
								}.getType();
								String jsonNew = null;
								try {
									jsonNew = FileUtils.readFile(FileUtils.getCacheFile(activity, CACHE_JSON_NEW)).toString();
								} catch (IOException e) {
									subscriber.onError(e);
								}
								if (TextUtils.isEmpty(jsonNew)) {
									subscriber.onCompleted();
								} else {
									MessageWrapper<MessageTopicHome> messageWrapper = new Gson().fromJson(jsonNew, type);
									subscriber.onNext(messageWrapper);
								}
							}
						}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
					}
					// pageIndex++ passes the current page and then advances it, and
					// doOnError(pageBack) steps it back if the request fails.
					return repository.getTopicList("0", pageIndex++, getMvpView().getFilterStatus(), lastTopicId).doOnError(pageBack);
				} else if (2 == pageType) {
					// 无网络时读取本地缓存
					if (!NetworkUtil.isNetworkAvailable()) {
						return Observable.create(new Observable.OnSubscribe<MessageWrapper<MessageTopicHome>>() {
							@Override
							public void call(Subscriber<? super MessageWrapper<MessageTopicHome>> subscriber) {
								Type type = new TypeToken<MessageWrapper<MessageTopicHome>>() {
								}.getType();
								String jsonNew = null;
								try {
									jsonNew = FileUtils.readFile(FileUtils.getCacheFile(activity, CACHE_JSON_HOT)).toString();
								} catch (IOException e) {
									subscriber.onError(e);
								}
								if (TextUtils.isEmpty(jsonNew)) {
									subscriber.onCompleted();
								} else {
									MessageWrapper<MessageTopicHome> messageWrapper = new Gson().fromJson(jsonNew, type);
									subscriber.onNext(messageWrapper);
								}
							}
						}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
					}
					// The hot list pages by index alone, with no lastTopicId cursor.
					return repository.getHotTopicList("0", pageIndex++, getMvpView().getFilterStatus()).doOnError(pageBack);
				}
				return null;
			}
		}).observeOn(Schedulers.io()).map(new Func1<MessageWrapper<MessageTopicHome>, MessageWrapper<MessageTopicHome>>() {
			@Override
			public MessageWrapper<MessageTopicHome> call(MessageWrapper<MessageTopicHome> messageTopicHomeMessageWrapper) {
				// 有网络时把结果写入本地缓存
				if (NetworkUtil.isNetworkAvailable()) {
					Type type = new TypeToken<MessageWrapper<MessageTopicHome>>() {
					}.getType();
					if (1 == requestType[0]) {
						FileUtils.writeFile(new Gson().toJson(messageTopicHomeMessageWrapper, type),
								FileUtils.getCacheFile(activity, CACHE_JSON_NEW));
						getMvpView().setCurrentRefreshTimeStamp(System.currentTimeMillis());
						List<MessageTopicHome.ListBean> list = messageTopicHomeMessageWrapper.getData().getList();
						if (!StringUtils.isEmpty(list)) {
							lastTopicId = list.get(list.size() - 1).getId();
						}
					} else {
						FileUtils.writeFile(new Gson().toJson(messageTopicHomeMessageWrapper, type),
								FileUtils.getCacheFile(activity, CACHE_JSON_HOT));
					}
				}
				return messageTopicHomeMessageWrapper;
			}
		}).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<MessageWrapper<MessageTopicHome>>() {
			@Override
			public void onNext(MessageWrapper<MessageTopicHome> messageTopicHome) {
				showTopics(messageTopicHome);
			}

			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable e) {
				e.printStackTrace();
				if (isViewAttached()) {
					getMvpView().getPullRecycler().onRefreshCompleted();
					getMvpView().errorLayout();
				}
			}

			// Load-more stays on only for a page of at least 15 items. For example, 15 items keep
			// it on, while 10 items turn it off and mark no more data. A null list turns it off
			// and leaves topics unchanged. Offline results always mark no more data.
			private void showTopics(MessageWrapper<MessageTopicHome> messageTopicHome) {
				if (isViewAttached()) {
					getMvpView().getPullRecycler().onRefreshCompleted();
					if (messageTopicHome.getData().getList() == null || 15 > messageTopicHome.getData().getList().size()) {
						getMvpView().getPullRecycler().enableLoadMore(false);
					} else {
						getMvpView().getPullRecycler().enableLoadMore(true);
					}
					List<MessageTopicHome.ListBean> list = messageTopicHome.getData().getList();
					if (list != null) {
						// A full refresh replaces the list, and a load-more appends to it.
						if (1 == refreshType) {
							topics.clear();
						}
						topics.addAll(list);
					}
					if (!NetworkUtil.isNetworkAvailable()) {
						adapter.setNoMoreData(true);
					} else if (messageTopicHome.getData().getList() != null
							&& messageTopicHome.getData().getList().size() > 0
							&& messageTopicHome.getData().getList().size() < 15) {
						adapter.setNoMoreData(true);
					}
					updateListView();
				}
			}
		}));
	}

	/**
	 * 刷新列表显示
	 */
	private void updateListView() {
		// With no topics, it shows the empty area instead of notifying the adapter.
		if (topics == null || topics.size() == 0) {
			getMvpView().getPullRecycler().setEmptyDataArea();
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	public TopicAdapter getAdapter() {
		return adapter;
	}

	/**
	 * Passes the bean's fields as extras to TopicDetailActivity. isLike is true for any nonzero
	 * hasPraise, and position is the bean's index in topics.
	 */
	private void openTopicDetail(MessageTopicHome.ListBean bean, int listPosition) {
		Intent intent = new Intent(activity, TopicDetailActivity.class);
		intent.putExtra("topic_id", bean.getId());
		intent.putExtra("title", "心语小站：放心说心事...");
		intent.putExtra("content", bean.getContent());
		intent.putExtra("topic_icon", bean.getIcon());
		intent.putExtra("commentNum", bean.getCommentNum());
		intent.putExtra("userType", bean.getUserType());
		intent.putExtra("ownname", bean.getOwnName());
		intent.putExtra("uid", bean.getOwnUid());
		intent.putExtra("viewNum", bean.getViewNum());
		intent.putExtra("isLike", bean.getHasPraise() == 0 ? false : true);
		intent.putExtra("position", listPosition);
		intent.putExtra("isShowAuthIcon", bean.getIsShowAuthIcon());
		intent.putExtra("isV", bean.getIsV());
		intent.putExtra("type", bean.getType());
        intent.putExtra("reload", true);
		intent.putExtra("showOrderTitle", bean.getTitle());
		activity.startActivity(intent);

	}

	/**
	 * Maps each bean's type to a view type: 2 to TYPE_ADD, 3 to TYPE_SHOW_ORDER and any other
	 * value to TYPE_NORMAL. Normal and show-order rows share the item_topic layout and
	 * LocalViewHolder, which shows or hides the order box by the bean's type.
	 */
	public class TopicAdapter extends PullAdapter {

		private final int TYPE_NORMAL = 106;
		private final int TYPE_ADD = 124;
		private final int TYPE_SHOW_ORDER = 139;

		TopicAdapter() {
		}

		@Override
		protected PullViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
			PullViewHolder holder;
			switch (viewType) {
				case TYPE_NORMAL:
				case TYPE_SHOW_ORDER: {
					View view = LayoutInflater.from(parent.getContext())
							.inflate(R.layout.item_topic, parent, false);
					holder = new LocalViewHolder(view);
					break;
				}
				case TYPE_ADD: {
					View view = LayoutInflater.from(parent.getContext())
							.inflate(R.layout.item_mood_add, parent, false);
					holder = new LocalViewHolderADD(view);
					break;
				}
				default: {
					// Only the three types returned by getDataItemViewType can reach this method.
					throw new IllegalArgumentException("不正确的视图类型参数");
				}
			}
			return holder;
		}

		/**
		 * Reads topics directly, so the count follows showTopics after each notify.
		 */
		@Override
		protected int getDataCount() {
			return topics.size();
		}

		@Override
		protected int getDataItemViewType(int position) {
			MessageTopicHome.ListBean bean = topics.get(position);
			switch (bean.getType()) {
				case 2:
					return TYPE_ADD;
				case 3:
					return TYPE_SHOW_ORDER;
				default:
					return TYPE_NORMAL;
			}
		}

	}

	/**
	 * Lists a topic's comments followed by one row with the total count, and both row kinds open
	 * the topic at topicPosition in topics. For example, 3 comments give 4 rows: positions 0 to 2
	 * are replies and position 3 is the count row. An empty or null comment list gives no rows at
	 * all, not even the count row.
	 */
	class ReplyAdapter extends PullAdapter {

		private static final int TYPE_REPLY = 106;
		private static final int TYPE_REPLY_COUNT = 127;

		private List<MessageTopicHome.Comment> comments;
		private int topicPosition;

		public ReplyAdapter(List<MessageTopicHome.Comment> comments, int topicPosition) {
			this.comments = comments;
			this.topicPosition = topicPosition;
		}

		@Override
		protected int getDataCount() {
			if (comments == null || comments.size() == 0) {
				return 0;
			}
			return comments.size() + 1;
		}

		@Override
		protected PullViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
			PullViewHolder holder;
			switch (viewType) {
				case TYPE_REPLY: {
					View view = LayoutInflater.from(parent.getContext())
							.inflate(R.layout.item_topic_reply, parent, false);
					holder = new ReplyViewHolder(view);
					break;
				}
				case TYPE_REPLY_COUNT: {
					View view = LayoutInflater.from(parent.getContext())
							.inflate(R.layout.item_topic_reply_count, parent, false);
					holder = new ReplyCountViewHolder(view);
					break;
				}
				default: {
					throw new IllegalArgumentException("不支持的视图类型");
				}
			}
			return holder;
		}

		/**
		 * Overrides getItemViewType itself. The position equal to comments.size() is the trailing
		 * count row.
		 */
		@Override
		public int getItemViewType(int position) {
			if (position == comments.size()) {
				return TYPE_REPLY_COUNT;
			}
			return TYPE_REPLY;
		}

		class ReplyViewHolder extends PullViewHolder {
			@BindView(R.id.avatar_iv)
			ImageView avatarIv;
			@BindView(R.id.nick_tv)
			TextView nickTv;
			@BindView(R.id.time_tv)
			TextView timeTv;
			@BindView(R.id.content_tv)
			TextView contentTv;
			@BindView(R.id.chat_iv)
			ImageView chatIv;

			public ReplyViewHolder(View itemView) {
				super(itemView);
				ButterKnife.bind(this, itemView);
			}

			/**
			 * The comment time is a numeric string parsed to long. chatIv opens a chat with the
			 * commenter unless the commenter is the current account, and it tracks an extra event
			 * when the user type is "1".
			 */
			@Override
			public void bindData(int position) {
				final MessageTopicHome.Comment comment = comments.get(position);
				AvatarLoader.loadByUid(activity, avatarIv, comment.getUserInfo().getUid());
				nickTv.setText(comment.getUserInfo().getUsername());
				timeTv.setText(TimeUtils.getStandardDate(Long.parseLong(comment.getTime())));
				contentTv.setText(comment.getContent());
				chatIv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (!Account.getInstance().getUid().equals(comment.getUserInfo().getUid())) {//不支持私信自己

                            if (!TextUtils.isEmpty(comment.getUserInfo().getType()) && "1".equals(comment.getUserInfo().getType())) {
                                BinGoUtils.getInstances().track("portal_feel_chat", "portal_feel_chat");
                            }
							trackMoodChat();
							ActivityIntentHelper.toChatActivityFrom(activity, comment.getUserInfo().getUid(), comment.getUserInfo().getName(), "1004");
						} else {
							ToastUtils.show("不能私信自己哦~");
						}
					}
				});
			}

			@Override
			public void onItemClick(View v, int position) {
				// Any reply row opens the parent topic, not the single comment.
				openTopicDetail(topics.get(topicPosition), topicPosition);
			}

			@Override
			public boolean onItemLongClick(View v, int position) {
				return false;
			}

		}

		class ReplyCountViewHolder extends PullViewHolder {

			@BindView(R.id.reply_count_tv)
			TextView replyCountTv;

			public ReplyCountViewHolder(View itemView) {
				super(itemView);
				ButterKnife.bind(this, itemView);
			}

			@Override
			public void bindData(int position) {
				// The count comes from the parent topic's commentNum, not from comments.size().
				replyCountTv.setText("查看所有评论" + topics.get(topicPosition).getCommentNum() + "条");
			}

			@Override
			public void onItemClick(View v, int position) {
				openTopicDetail(topics.get(topicPosition), topicPosition);
			}

			@Override
			public boolean onItemLongClick(View v, int position) {
				return false;
			}
		}

	}

	/**
	 * Row for normal and show-order topics: a header, share and chat actions, and either the first
	 * comment or a comment box whose subscriptions live in rowSubscriptions.
	 */
	class LocalViewHolder extends PullViewHolder {
		@BindView(R.id.header_riv)
		RecyclerImageView headerRiv;
		@BindView(R.id.header_content_tv)
		TextView headerContentTv;
		@BindView(R.id.header_nick_tv)
		TextView headerNickTv;
		@BindView(R.id.share_tv)
		TextView shareTv;
		@BindView(R.id.view_count_tv)
		TextView viewCountTv;
		@BindView(R.id.communication_tv)
		TextView communicationTv;
		@BindView(R.id.container_send_msg_ll)
		LinearLayout containerSendMsgLl;
		@BindView(R.id.reply_content_edit)
		EditText replyContentEdit;
		@BindView(R.id.send_msg_btn)
		TextView sendMsgBtn;
		@BindView(R.id.rl_show_order)
		RelativeLayout rlShowOrder;
		@BindView(R.id.tvMoney)
		TextView tvMoney;
		@BindView(R.id.tvTime)
		TextView tvTime;
		@BindView(R.id.tvServiceTime)
		TextView tvServiceTime;
		@BindView(R.id.tvUserName)
		TextView tvUserName;

		@BindView(R.id.header_icon_iv)
		ImageView headerIconIv;
		@BindView(R.id.header_name_tv)
		TextView headerNameTv;
		@BindView(R.id.header_time_tv)
		TextView headerTimeTv;
		@BindView(R.id.header_chat_tv)
		TextView headerChatTv;
		@BindView(R.id.new_topic_tv)
		TextView newTopicTV;
		/**
		 * Holds this row's text-watch and send-button subscriptions. It is registered once in
		 * subscriptions2, so onDetachView also ends it, and it is cleared on each bind.
		 */
		private final CompositeSubscription rowSubscriptions = new CompositeSubscription();


		public LocalViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
			subscriptions2.add(rowSubscriptions);
		}

		@Override
		public void bindData(int position) {
			final MessageTopicHome.ListBean bean = topics.get(position);
			// Show-order topics pack their order info into title, split on "_". For example,
			// "88_120_15_x" shows 88 as the money, formatSeconds(120) as the time, 15 in the
			// service-minutes text and x as the user name. A non-numeric time shows as 0 seconds.
			if (bean.getType() == 3) {
				String title = bean.getTitle();
				if (TextUtils.isEmpty(title)) {
					rlShowOrder.setVisibility(View.INVISIBLE);
				} else {
					String[] strings = title.split("_");//0 金额 1 时间 2 服务分钟数 3 用户名
					long time = 0;
					try {
						time = Long.parseLong(strings[1]);
					} catch (Exception e) {
					}
					rlShowOrder.setVisibility(View.VISIBLE);
					tvMoney.setText(strings[0]);
					tvTime.setText(TimeUtils.formatSeconds(time));
					tvUserName.setText(strings[3]);
					tvServiceTime.setText(String.format("本次服务仅用%s分钟", strings[2]));
				}
			} else {
				rlShowOrder.setVisibility(View.INVISIBLE);
			}

			// Crops the icon to the screen width in both dimensions.
			AvatarLoader.load(activity, headerRiv, PicUtils.cutPic(bean.getIcon(), ScreenUtils.getScreenWidth(headerRiv.getContext()), ScreenUtils.getScreenWidth(headerRiv.getContext())), TAG);
			headerContentTv.setText(bean.getContent());
			headerNickTv.setText("-" + bean.getOwnName() + "-");
			viewCountTv.setText(bean.getViewNum());
			shareTv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ShareHelper.getInstance().shareTopic(activity, bean.getContent(), bean.getIcon(), bean.getId(),
							bean.getContent());
					// Tracks the share under the newest or hot label, chosen by the select type
					// read at click time.
					if (getMvpView().getSelectType() == 1) {
						BinGoUtils.getInstances().track("portal_click_share", "share_xinqi_new");
					} else {
						BinGoUtils.getInstances().track("portal_click_share", "share_xinqi_hot");
					}
				}
			});
			// Same action as headerClick: it opens a chat with the owner unless the owner is the
			// current account.
			communicationTv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!Account.getInstance().getUid().equals(bean.getOwnUid())) {//不支持私信自己
						StatisticsUtils.getInstance().uploadData("101");
						if (NumberUtils.isTrue(bean.getIsV())) {
							BinGoUtils.getInstances().track("portal_feel_chat", "portal_feel_chat");
						}
						trackMoodChat();
						ActivityIntentHelper.toChatActivityFrom(activity, bean.getOwnUid(), bean.getOwnName(), "1004");
					} else {
						ToastUtils.show("不能私信自己哦~");
					}
				}
			});

			PicUtils.loadRoundRectHead(headerIconIv, 100, bean.getOwnUid());
			headerNameTv.setText(bean.getOwnName());
			headerTimeTv.setText(bean.getAddTimeStr());

			//点击头像或者私信调到私信页
			View.OnClickListener headerClick = new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (!Account.getInstance().getUid().equals(bean.getOwnUid())) {//不支持私信自己
						StatisticsUtils.getInstance().uploadData("101");
						if (NumberUtils.isTrue(bean.getIsV())) {
							BinGoUtils.getInstances().track("portal_feel_chat", "portal_feel_chat");
						}
						trackMoodChat();
						ActivityIntentHelper.toChatActivityFrom(activity, bean.getOwnUid(), bean.getOwnName(), "1004");
					} else {
						ToastUtils.show("不能私信自己哦~");
					}
				}
			};

			headerIconIv.setOnClickListener(headerClick);
			headerChatTv.setOnClickListener(headerClick);

			// clear unsubscribes the previous bean's watchers but keeps the composite usable, so a
			// recycled row never sends a comment for an earlier topic.
			rowSubscriptions.clear();
			// Topics with comments hide the comment box and show the first comment, with an icon
			// span covering the placeholder text.
			if (bean.getComment() != null && bean.getComment().size() != 0) { // 构建comment样式
				containerSendMsgLl.setVisibility(View.GONE);
				newTopicTV.setVisibility(View.VISIBLE);
				SpannableStringBuilder builder = new SpannableStringBuilder();
				SpannableString spannableString = new SpannableString(" 默认 ");
				spannableString.setSpan(new IconSpan(activity, R.drawable.icon_new,1), 0, spannableString.length(), 0);
				builder.append(spannableString);
				builder.append(" | ");
				builder.append(bean.getComment().get(0).getContent());
				newTopicTV.setText(builder);
			} else {
				containerSendMsgLl.setVisibility(View.VISIBLE);
				newTopicTV.setVisibility(View.GONE);
				// The text of a recycled row is cleared first. textChanges emits the current text
				// on subscribe, so the button starts disabled.
				replyContentEdit.setText(null);
				rowSubscriptions.add(RxTextView.textChanges(replyContentEdit).subscribe(new Action1<CharSequence>() {
					@Override
					public void call(CharSequence charSequence) {
						// The trimmed text decides the button state: blank text disables it. Text
						// over 200 characters, for example 201, also disables it and shows a toast
						// on every change.
						String content = charSequence.toString().trim();
						if (!TextUtils.isEmpty(content)) {
							sendMsgBtn.setEnabled(true);
						} else {
							sendMsgBtn.setEnabled(false);
						}
						if (content.length() > 200) {
							ToastUtils.show("最多输入200字");
							sendMsgBtn.setEnabled(false);
						}
					}
				}));
				// throttleFirst passes only the first tap in each 3000 ms window. The untrimmed
				// text is sent. A failed request shows a toast and becomes empty inside flatMap,
				// so the click stream stays subscribed for later taps.
				rowSubscriptions.add(RxView.clicks(sendMsgBtn).throttleFirst(3000, TimeUnit.MILLISECONDS)
						.flatMap(new Func1<Void, Observable<MessageWrapper<Object>>>() {
							@Override
							public Observable<MessageWrapper<Object>> call(Void aVoid) {
								return repository.sendComment(bean.getId(), replyContentEdit.getText().toString())
										.onErrorResumeNext(new Func1<Throwable, Observable<MessageWrapper<Object>>>() {
											@Override
											public Observable<MessageWrapper<Object>> call(Throwable throwable) {
												ToastUtils.show("发送失败, 请稍后重试");
												return Observable.empty();
											}
										});
							}
						}).subscribe(new Action1<MessageWrapper<Object>>() {
					@Override
					public void call(MessageWrapper<Object> messageWrapper) {
						// The toast appears only when the code is 0. The list refreshes only when
						// the code is 0 and a view is attached.
						if (messageWrapper.getCode() == 0) {
							toast.show();
						}
						if (messageWrapper.getCode() == 0 && isViewAttached()) {
							getMvpView().getPullRecycler().setRefreshing();
						}
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						ToastUtils.show("发送失败, 请稍后重试");
					}
				}));
			}
		}


		@Override
		public void onItemClick(View v, int position) {
			// Ignores positions outside topics, for example -1.
			if (position < 0 || position >= topics.size()) return;
			openTopicDetail(topics.get(position), position);
		}

		@Override
		public boolean onItemLongClick(View v, int position) {
			return false;
		}
	}

	/**
	 * Row for type-2 topics: an image, a title and the heat, plus a button that replaces the
	 * bean's content with the server's reply.
	 */
	class LocalViewHolderADD extends PullViewHolder {
		@BindView(R.id.header_content_image)
		ImageView headerContentImage;
		@BindView(R.id.content_tv)
		TextView contentTv;
		@BindView(R.id.hot_tv)
		TextView hotTv;
		@BindView(R.id.iv_pine_cone)
		ImageView ivPineCone;
		@BindView(R.id.tv_name)
		TextView tvName;
		@BindView(R.id.iv_refresh)
		ImageView ivRefresh;

		public LocalViewHolderADD(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}

		@Override
		public void bindData(int position) {
			final MessageTopicHome.ListBean bean = topics.get(position);

			// topicType "1" shows the pine-cone image in place of the owner name.
			if ("1".equals(bean.getTopicType())) {
				ivPineCone.setVisibility(View.VISIBLE);
				tvName.setVisibility(View.GONE);
			} else {
				ivPineCone.setVisibility(View.INVISIBLE);
				tvName.setVisibility(View.VISIBLE);
				tvName.setText("-" + bean.getOwnName() + "-");
			}

			// Each tap sends refreshTopic for the bean's current id. Request errors are ignored.
			ivRefresh.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {

					addToSubscriptions(
							repository.refreshTopic(bean.getId()).subscribe(new Subscriber<Object>() {
								@Override
								public void onCompleted() {
								}

								@Override
								public void onError(Throwable e) {
								}

								@Override
								public void onNext(Object o) {
									handleRefreshResult((JSONObject) o);

								}

								// On code 0 with data, it copies only the keys that are present
								// into the same bean, forces the bean's type to 2 so the row stays
								// this kind, and notifies the whole adapter. Otherwise the
								// server's msg is shown as a toast. JSON errors are caught and
								// printed.
								private void handleRefreshResult(JSONObject o) {
									try {
										if (o.getInt("code") == 0 && o.has("data")) {
											JSONObject data = o.getJSONObject("data");
											if (data.has("topicIDNew")) {
												bean.setId(data.getString("topicIDNew"));
											}
											if (data.has("title")) {
												bean.setTitle(data.getString("title"));
											}
											if (data.has("icon")) {
												bean.setIcon(data.getString("icon"));
											}
											if (data.has("username")) {
												bean.setOwnName(data.getString("username"));
											}
											if (data.has("topicType")) {
												bean.setTopicType(data.getString("topicType"));
											}
											if (data.has("commentNum")) {
												bean.setCommentNum(data.getInt("commentNum"));
											}
											if (data.has("praiseNum")) {
												bean.setPraiseNum(data.getInt("praiseNum"));
											}
											if (data.has("url")) {
												bean.setNewUrl(data.getString("url"));
											}
											if (data.has("viewNum")) {
												bean.setViewNum(data.getString("viewNum"));
											}
											bean.setType(2);
											adapter.notifyDataSetChanged();
										} else {
											ToastUtils.show(o.getString("msg"));
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							})
					);

				}
			});

			// Crops the icon using 150 dp and the screen width.
			AvatarLoader.load(activity, headerContentImage, PicUtils.cutPic(bean.getIcon(), DensityUtils.dp2px(150),
					ScreenUtils.getScreenWidth(headerContentImage.getContext())), TAG);
			contentTv.setText(bean.getTitle());
			hotTv.setText("热度" + bean.getViewNum());
		}

		/**
		 * Opens the article page with the extra key "topic_Id", which differs from the "topic_id"
		 * key used by openTopicDetail.
		 */
		@Override
		public void onItemClick(View v, int position) {
			MessageTopicHome.ListBean bean = topics.get(position);
			Intent intent = new Intent(activity, ArticleDetailsActivity.class);
			intent.putExtra("topic_Id", bean.getId());
			activity.startActivity(intent);


		}

		@Override
		public boolean onItemLongClick(View v, int position) {
			return false;
		}
	}

	/**
	 * Sets two static BinGoUtils fields to "mood" before tracking. They stay set for any later
	 * BinGoUtils caller.
	 */
	private void trackMoodChat() {
		BinGoUtils.BINGUO_COMMON_ACTION_HEAD = "mood";
		BinGoUtils.BINGUO_COMMON_EVENT = "mood";
		BinGoUtils.getInstances().track("mood", BinGoUtils.getBinguoCommonActionIm());
	}

}
