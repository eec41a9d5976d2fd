/*
 * Binds the listener home page header row of a RecyclerView. onCreateViewHolder inflates the
 * header layout into a ViewHolder whose views ButterKnife fills, and onBindViewHolder fills it
 * from one FragmentListenerHeader. The focus list drives a ConvenientBanner whose BannerHolder
 * pages open a screen chosen by sub type. The paged theme lists feed TopicPagerAdapter, which
 * builds one grid per page backed by ThemeAdapter, and the trend list scrolls in a
 * VerticalTextView. Click handlers launch search, ranking, quick match and topic screens, record
 * tracking events, and some post statistics uploads 1500 ms after the click.
 */
package com.app.pinealgland.ui.listener.view;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.R;
import com.app.pinealgland.activity.AllGroupActivity;
import com.app.pinealgland.activity.SearchPersonActivity;
import com.app.pinealgland.data.entity.FragmentListenerHeader;
import com.app.pinealgland.http.HttpClient;
import com.app.pinealgland.injection.util.network.NetworkBase;
import com.app.pinealgland.logic.ActivityIntentHelper;
import com.app.pinealgland.mine.activity.NewZoneActivity;
import com.app.pinealgland.mine.activity.RechargeActivity;
import com.app.pinealgland.tools.web.SimpleWebActivity;
import com.app.pinealgland.ui.base.widgets.CustomGridView;
import com.app.pinealgland.ui.base.widgets.VerticalTextView;
import com.app.pinealgland.ui.discover.speech.view.LiveRoomActivity;
import com.app.pinealgland.ui.discover.speech.view.MediaPlayerActivity;
import com.app.pinealgland.ui.topic.article.view.ArticleDetailsActivity;
import com.app.pinealgland.utils.BinGoUtils;
import com.app.pinealgland.utils.StatisticsUtils;
import com.app.pinealgland.weex.NetworkActivity;
import com.app.pinealgland.weex.WeexFileUtils;
import com.app.pinealgland.weex.WeexHttpAdapter;
import com.app.pinealgland.widget.loopbanner.ConvenientBanner;
import com.app.pinealgland.widget.loopbanner.holder.Holder;
import com.app.pinealgland.widget.loopbanner.holder.HolderCreator;
import com.base.pinealagland.ui.PicUtils;
import com.base.pinealagland.ui.core.adapter.BaseRecyclerAdapter;
import com.base.pinealagland.ui.viewpagerindicator.LinePageIndicator;
import com.base.pinealagland.util.Const;
import com.base.pinealagland.util.DensityUtils;
import com.base.pinealagland.util.StringUtils;
import com.base.pinealagland.util.ThreadHelper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class FragmentListenerHeaderViewBinder extends BaseRecyclerAdapter {

    /**
     * Banner sub type codes, compared as strings in BannerHolder's switch; a sub type not listed
     * here falls to the default branch and the click does nothing.
     */
    private static final String SUB_TYPE_ARTICLE = "1";// 文章
    private static final String SUB_TYPE_MEDIA = "3";// 视频(点播视频)
    private static final String SUB_TYPE_WEB = "4";// URL
    private static final String SUB_TYPE_CHAT = "5";// 联系Ta
    private static final String SUB_TYPE_LIVE_ROOM = "7";// 直播间
    private static final String SUB_TYPE_GROUP = "8";//群组列表界面
    private static final String SUB_TYPE_RECHARGE = "9";//充值页面

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // The holder must come from onCreateViewHolder and the item must be a
        // FragmentListenerHeader; either cast throws otherwise.
        bindHeader((FragmentListenerHeaderViewBinder.ViewHolder) holder, (FragmentListenerHeader) item);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Delegates to inflateHolder so a subclass can change the holder while the base adapter
        // still gets a RecyclerView.ViewHolder.
        return inflateHolder(inflater, parent);
    }

    @NonNull
    protected FragmentListenerHeaderViewBinder.ViewHolder inflateHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because the RecyclerView adds the item view itself.
        View view = inflater.inflate(R.layout.item_fragment_listener_header, parent, false);
        return new FragmentListenerHeaderViewBinder.ViewHolder(view);
    }

    protected void bindHeader(@NonNull final FragmentListenerHeaderViewBinder.ViewHolder holder, @NonNull FragmentListenerHeader headerBean) {
        // The banner field is typed as ConvenientBanner of AndroidFocusBean, which is why
        // setupBanner can accept it directly.
        setupBanner(holder.convenientBanner, headerBean.getAndroidFocus());
        // Rebinding the same holder calls this again; checking isTurning keeps an already running
        // banner from being restarted, and 5000 ms is the page switch interval.
        if (!holder.convenientBanner.isTurning()) {
            holder.convenientBanner.startTurning(5000);
        }
        // A new adapter is built on every bind; getTheme must return an ArrayList or this cast
        // throws ClassCastException. The full theme list travels with the per page lists so the
        // grids can reach items beyond their own page.
        TopicPagerAdapter pagerAdapter = new TopicPagerAdapter(headerBean.getViewPagerList(), holder.itemView.getContext(), (ArrayList<FragmentListenerHeader.ThemeBean>) headerBean.getTheme());
        holder.topicHvp.setAdapter(pagerAdapter);
        // The indicator must be attached after setAdapter so it sees the new page count.
        holder.topicTpi.setViewPager(holder.topicHvp);
        holder.notificationListenerTv.setTextStillTime(4000);
        holder.notificationListenerTv.setAnimTime(200);
        // Moves the pager to whatever page the indicator reports, after the indicator has been
        // linked to the pager.
        holder.topicHvp.setCurrentItem(holder.topicTpi.getCurrentPage());
        setupTrend(holder.notificationListenerTv, headerBean.getTrend(), holder.itemView.getContext());

        holder.searchActionTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 首页搜索
                BinGoUtils.getInstances().track("portal_search", "search_listener");
                // The statistics upload runs 1500 ms later on the task executor, while the
                // tracking call above and the activity start happen at once.
                ThreadHelper.TaskExecutor.executeDelayed(new Runnable() {
                    @Override
                    public void run() {
                        StatisticsUtils.getInstance().uploadData("301");
                    }
                }, 1500L);

                holder.itemView.getContext().startActivity(new Intent(holder.itemView.getContext(), SearchPersonActivity.class));
            }
        });

        // 排行榜
        holder.topTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = holder.itemView.getContext();
                Intent intent = new Intent(context, NetworkActivity.class);
                // A locally cached bundle path wins; only when it is empty does the intent get the
                // remote bundle plus a backup page URL.
                String bundlePath = WeexFileUtils.getWeexCachePath("listener-rank");
                if (!TextUtils.isEmpty(bundlePath)) {
                    intent.putExtra("bundleUrl", bundlePath);
                }else {
                    intent.putExtra("bundleUrl", NetworkBase.getWeexDomain() + "html/we/v1/dist/views/listener-rank/index.js");
                    intent.putExtra("backupUrl",NetworkBase.getDOMAIN()+"html/listenerRank/index.html?downgrade=1");
                }

                // The ranking list is requested ahead of time through WeexHttpAdapter, before the
                // activity that will use it starts.
                Request request = HttpClient.generateGetRequest(null,"http://www3.ranking.example/index.php?r=listener/rankingList&list=default", null);
                WeexHttpAdapter.getInstance().prefetch(request,20);
                context.startActivity(intent);
            }
        });

        // 快速匹配
        holder.tvQuickMatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writes a shared static field, so any code that reads
                // Const.ACTION_BINGUO_QUICK_MATCH afterwards sees this value until something else
                // overwrites it.
                Const.ACTION_BINGUO_QUICK_MATCH = "start_quick_match_home_right";
                BinGoUtils.getInstances().track("portal_quick_match", "quick_match_home_right");
                Context context = holder.itemView.getContext();
                context.startActivity(new Intent(context, QuickMatchActivity.class));
            }
        });
    }

    /**
     * Does nothing when the list is null, so the banner keeps whatever pages it had before. The
     * two drawables are the indicator dots for the normal and the current page.
     */
    public void setupBanner(ConvenientBanner<FragmentListenerHeader.AndroidFocusBean> convenientBanner, List<FragmentListenerHeader.AndroidFocusBean> androidFocusBeanList) {
        if (androidFocusBeanList != null) {
            convenientBanner.setPages(new HolderCreator() {
                @Override
                public BannerHolder createHolder() {
                    return new BannerHolder();
                }
            }, androidFocusBeanList).setPageIndicator(new int[]{R.drawable.icon_mr_banner, R.drawable.icon_dq_banner})
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
            // With exactly one page looping is switched off, so a single banner does not scroll to
            // itself; an empty list takes the else branch and enables looping.
            if (1 == androidFocusBeanList.size()) {
                convenientBanner.setCanLoop(false);
            } else {
                convenientBanner.setCanLoop(true);
            }

        }
    }

    /**
     * The scroller starts only when StringUtils reports the list non-empty and the view exists;
     * otherwise the view is left as it was.
     */
    public void setupTrend(VerticalTextView verticalTextView, final List<FragmentListenerHeader.TrendBean> trendList, final Context context) {
        if (!StringUtils.isEmpty(trendList) && verticalTextView != null) {
            // The list must be an ArrayList or this cast throws. setTextList runs before
            // startAutoScroll so scrolling starts over the new items.
            verticalTextView.setTextList((ArrayList<FragmentListenerHeader.TrendBean>) trendList);
            verticalTextView.startAutoScroll();
            verticalTextView.setOnItemClickListener(new VerticalTextView.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Both the tracking call and the statistics upload are delayed 1500 ms here,
                    // unlike the search click where only the upload waits.
                    ThreadHelper.TaskExecutor.executeDelayed(new Runnable() {
                        @Override
                        public void run() {
                            BinGoUtils.getInstances().track("portal_home_dynamic", "home_dynamic");
                            StatisticsUtils.getInstance().uploadData("304");
                        }
                    }, 1500L);

                    // position indexes trendList directly, so the VerticalTextView's positions
                    // must match this list's order. Any type other than the zone type opens a chat
                    // with the trend's user.
                    if (Const.FRAGMENT_LISTENER_TREND_TYPE_GOTO_ZONE.equals(trendList.get(position).getType())) {
                        // 进入用户空间
                        context.startActivity(NewZoneActivity.newStartIntent(context, trendList.get(position).getUid()));
                    } else {
                        ActivityIntentHelper.toChatActivityFrom(context, trendList.get(position).getUid(), trendList.get(position).getUsername(), "1018");
                    }
                }
            });
        }
    }


    /**
     * One holder per banner page; createView must run before bindView because bindView uses the
     * ImageView it stores.
     */
    public class BannerHolder implements Holder<FragmentListenerHeader.AndroidFocusBean> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return imageView;
        }

        @Override
        public void bindView(final Context context, final int position, final FragmentListenerHeader.AndroidFocusBean focus) {
            // With a null icon nothing is loaded and no click listener is attached, so the page
            // shows whatever the view already held.
            if (focus.getIcon() != null) {
                PicUtils.loadPic(imageView, focus.getIcon(), R.drawable.banner_bg);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ThreadHelper.TaskExecutor.executeDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The banner position is sent as a string, e.g. the third page
                                // uploads "2".
                                StatisticsUtils.getInstance().uploadData("302", "0", position + "");
                            }
                        }, 1500L);

                        // A string switch throws NullPointerException if getSubType returns null.
                        switch (focus.getSubType()) {
                            case SUB_TYPE_WEB://url
                                context.startActivity(SimpleWebActivity.getStartIntent(context, focus.getWebsite()));
                                break;
                            case SUB_TYPE_ARTICLE://文章
                                Intent toArticle = new Intent(context, ArticleDetailsActivity.class);
                                toArticle.putExtra("topic_Id", focus.getId());////文章id
                                context.startActivity(toArticle);
                                break;
                            case SUB_TYPE_MEDIA://视频
                                context.startActivity(MediaPlayerActivity.getStartIntent(context, focus.getId()));
                                break;
                            case SUB_TYPE_CHAT://联系Ta
                                ActivityIntentHelper.toChatActivity(context, focus.getId(), "");
                                break;
                            case SUB_TYPE_LIVE_ROOM://直播间
                                Intent intent = new Intent(context, LiveRoomActivity.class);
                                intent.putExtra("id", focus.getId());
                                // The extra is added only while a live room is already held by the
                                // application; otherwise the intent carries just the id and
                                // LiveRoomActivity sees no isNeedInitAgora value.
                                if(AppApplication.liveRoom != null){// 从首页banner进入直播间，需要判断下，如果正在直播，不需要初始化
                                    intent.putExtra("isNeedInitAgora", false);
                                }
                                context.startActivity(intent);
                                break;
                            case SUB_TYPE_GROUP: //群组列表
                                context.startActivity(new Intent(context, AllGroupActivity.class));
                                break;
                            case SUB_TYPE_RECHARGE: //充值页面
                                context.startActivity(new Intent(context, RechargeActivity.class));
                                break;
                            default:
                                break;
                        }
                    }
                });
            }
        }
    }

    /**
     * Each entry of pages becomes one grid page; themes is the full list shared by all pages for
     * the more item and for tracking.
     */
    class TopicPagerAdapter extends PagerAdapter {
        private final List<List<FragmentListenerHeader.ThemeBean>> pages;
        private final ArrayList<FragmentListenerHeader.ThemeBean> themes;
        private final Context context;

        public TopicPagerAdapter(List<List<FragmentListenerHeader.ThemeBean>> pages, Context context, ArrayList<FragmentListenerHeader.ThemeBean> themes) {
            this.pages = pages;
            this.context = context;
            this.themes = themes;
        }

        @Override
        @NonNull
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Returns the grid view itself as the page key, which is why isViewFromObject compares
            // by identity and destroyItem casts the key back to a View.
            return createPage(container, position);
        }

        @Override
        public int getCount() {
            // A null page list yields zero pages instead of an exception.
            return pages == null ? 0 : pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        public View createPage(ViewGroup container, int position) {
            CustomGridView grid = (CustomGridView) LayoutInflater.from(container.getContext())
                    .inflate(R.layout.item_listener_topic_grid, container, false);
            // The page index goes to ThemeAdapter so it can map a cell back to its place in the
            // full theme list.
            grid.setAdapter(new ThemeAdapter(pages.get(position), themes, position));
            container.addView(grid, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return grid;

        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes exactly the view added in createPage, keeping the container free of pages
            // the pager has dropped.
            container.removeView((View) object);
        }
    }


    /**
     * Serves the cells of one topic grid page. items are this page's themes, allThemes the full
     * list, and page the index of this page in the pager.
     */
    private class ThemeAdapter extends BaseAdapter {
        private final List<FragmentListenerHeader.ThemeBean> items;
        private final ArrayList<FragmentListenerHeader.ThemeBean> allThemes;
        private int page = 0;

        public ThemeAdapter(List<FragmentListenerHeader.ThemeBean> items, ArrayList<FragmentListenerHeader.ThemeBean> allThemes, int page) {
            this.items = items;
            this.allThemes = allThemes;
            this.page = page;
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Recycled views are reused, so every branch below resets the click listener, title,
            // icon and hot badge visibility.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.item_topic_item_bean_binder, parent, false);
            }
            ImageView hot = (ImageView) convertView.findViewById(R.id.iv_hot);
            // An item of type "1000" is shown as a more cell with a fixed title and icon, and
            // opens HomeTopicActivity with the whole theme list.
            if ("1000".equals(items.get(position).getType())) {
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        v.getContext().startActivity(HomeTopicActivity.getStartIntent(v.getContext(), allThemes));
                    }
                });
                ((TextView) convertView.findViewById(R.id.title_tv)).setText("更多");
                ((ImageView) convertView.findViewById(R.id.icon_iv)).setImageResource(R.drawable.icon_hp_more);
                hot.setVisibility(View.GONE);
            } else {
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Looks up the tracking value in the full list by page * 10 + position;
                        // for example page 1, position 3 reads allThemes index 13. This index
                        // matches the cell only when every earlier page holds exactly 10 items.
                        BinGoUtils.getInstances().track("portal_home_topic", allThemes.get(page * 10 + position).getBinguo());
                        // Type "32" opens the category screen through intentForNine; every other
                        // type uses intentForTopic with the same title.
                        if ("32".equals(items.get(position).getType())) {
                            v.getContext().startActivity(TopicCategoryActivity.intentForNine(v.getContext(), items.get(position).getTitle()));
                        } else {
                            v.getContext().startActivity(TopicCategoryActivity.intentForTopic(v.getContext(), items.get(position).getTitle()));
                        }

                    }
                });
                ((TextView) convertView.findViewById(R.id.title_tv)).setText(items.get(position).getTitle());
                // The hot badge is shown only for type "30" and is hidden for every other item,
                // including the more cell.
                PicUtils.loadPic(((ImageView) convertView.findViewById(R.id.icon_iv)), items.get(position).getPic());
                if ("30".equals(items.get(position).getType())) {
                    hot.setVisibility(View.VISIBLE);
                } else {
                    hot.setVisibility(View.GONE);
                }
            }
            return convertView;
        }
    }

    /**
     * Holds the header's views; fields are package private so the ButterKnife binding class can
     * assign them.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        // 搜索
        @BindView(R.id.search_action_tv)
        TextView searchActionTv;
        // 首页banner
        @BindView(R.id.convenientBanner)
        ConvenientBanner<FragmentListenerHeader.AndroidFocusBean> convenientBanner;
        // 标签选择
        @BindView(R.id.topic_hvp)
        ViewPager topicHvp;
        // 标签滑动
        @BindView(R.id.topic_tpi)
        LinePageIndicator topicTpi;
        // 首页动态
        @BindView(R.id.notification_listener_tv)
        VerticalTextView notificationListenerTv;
        // 排行榜
        @BindView(R.id.top_tv)
        TextView topTv;
        //快速匹配
        @BindView(R.id.tv_quick_match)
        TextView tvQuickMatch;

        ViewHolder(View view) {
            super(view);
            // Binding must come before adjustTopicHeight, which reads topicHvp's layout params.
            ButterKnife.bind(this, view);
            adjustTopicHeight();
        }

        // two rows of topic items plus spacing
        private void adjustTopicHeight() {
            ViewGroup.LayoutParams param = topicHvp.getLayoutParams();
            // Two rows of 21 dp plus 26 dp plus the height of an 11.5 sp font, followed by 4 dp of
            // spacing. At density 2 the dp parts come to (42 + 52) * 2 + 8 = 196 px, plus twice
            // the font height.
            param.height = (DensityUtils.dpToPx(21) + DensityUtils.dpToPx(26) + DensityUtils.getFontHeight(DensityUtils.spToPx(11.5f))) * 2 + DensityUtils.dpToPx(4);
            topicHvp.setLayoutParams(param);
        }
    }
}
