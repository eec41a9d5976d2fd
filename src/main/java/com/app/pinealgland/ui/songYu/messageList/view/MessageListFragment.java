/*
 * Home "messages" tab: a ListView of conversations built entirely in code. The presenter is
 * created and attached once the view exists. It fills the list through setMessages and refreshes
 * it on update events. A tap opens the conversation, and a long press asks for confirmation before
 * the presenter deletes it. Rows are recycled through a RowHolder kept in each row's tag. The
 * unread badge is hidden at zero and capped at "99+".
 */
package com.app.pinealgland.ui.songYu.messageList.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.pinealgland.data.entity.MessageListBean;
import com.app.pinealgland.ui.base.core.RBaseFragment;
import com.app.pinealgland.ui.songYu.messageList.presenter.MessageListPresenter;
import com.app.pinealgland.utils.im.SmileUtils;
import com.base.pinealagland.ui.DialogCallback;
import com.base.pinealagland.ui.DialogUtil;
import com.base.pinealagland.ui.PicUtils;
import com.base.pinealagland.util.DensityUtils;
import com.base.pinealagland.util.NumberUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页"消息"页：会话列表，按最后一条消息的时间排列，显示未读数；点击进入聊天，长按删除会话。
 */
public class MessageListFragment extends RBaseFragment {

    private MessageListPresenter presenter;
    private ListView listView;
    /**
     * The fragment's own copy, replaced wholesale by setMessages. The adapter and both click
     * handlers index this same list by position.
     */
    private final List<MessageListBean> messages = new ArrayList<>();
    /**
     * Created with the fragment rather than the view, so it survives view recreation and is
     * reattached to each new ListView.
     */
    private final ConversationAdapter adapter = new ConversationAdapter();

    @Override
    protected int getLayoutId() {
        // The view is built in onCreateView.
        return 0;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        listView = new ListView(inflater.getContext());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position maps straight into messages because the list has no header rows.
                presenter.openConversation(getContext(), messages.get(position));
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The bean is captured now, so the dialog deletes the row that was pressed even if
                // the list refreshes before the user confirms.
                final MessageListBean bean = messages.get(position);
                DialogUtil.createConfirmDialog(getActivity(), "提示", "删除与" + bean.getName() + "的会话?", "取消", "删除",
                        new DialogCallback() {
                            @Override
                            public void onPositive(String s) {
                                super.onPositive(s);
                                // Only asks the presenter to delete. The local list is not changed
                                // here.
                                presenter.deleteConversation(bean);
                            }
                        }).show();
                return true;
            }
        });
        // Stored in the base fragment's rootView field so the base class works with this list as
        // the fragment's view.
        rootView = listView;
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created after the view exists, because attachView immediately calls setMessages and
        // registers for updates.
        presenter = new MessageListPresenter();
        presenter.attachView(this);
    }

    @Override
    public void onDestroyView() {
        // Detaching first stops event delivery before the view is torn down.
        presenter.detachView();
        super.onDestroyView();
    }

    public void setMessages(List<MessageListBean> data) {
        // Copies the items, so later changes to the caller's list do not appear until the next
        // call.
        messages.clear();
        messages.addAll(data);
        adapter.notifyDataSetChanged();
    }

    /**
     * 再次点击底部"消息"时回到列表顶部
     */
    public void smoothTop() {
        if (listView != null) {
            listView.smoothScrollToPosition(0);
        }
    }

    private class ConversationAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public MessageListBean getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Using the position as id means ids are not stable across list updates.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RowHolder holder;
            // A new row is built once and its holder is stored in the tag. Recycled rows get that
            // holder back and are simply rebound.
            if (convertView == null) {
                holder = new RowHolder(parent.getContext());
                convertView = holder.row;
                convertView.setTag(holder);
            } else {
                holder = (RowHolder) convertView.getTag();
            }
            holder.bind(getItem(position));
            return convertView;
        }
    }

    private static class RowHolder {
        final LinearLayout row;
        final ImageView avatar;
        final TextView name;
        final TextView content;
        final TextView time;
        final TextView unread;

        RowHolder(Context context) {
            int padding = DensityUtils.dp2px(12);
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(padding, padding, padding, padding);

            avatar = new ImageView(context);
            // The avatar is a fixed 44dp square, whatever the text size.
            int size = DensityUtils.dp2px(44);
            row.addView(avatar, new LinearLayout.LayoutParams(size, size));

            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            texts.setPadding(padding, 0, padding, 0);
            name = new TextView(context);
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            name.setTextColor(Color.BLACK);
            name.setSingleLine();
            content = new TextView(context);
            content.setSingleLine();
            content.setEllipsize(TextUtils.TruncateAt.END);
            texts.addView(name);
            texts.addView(content);
            // Zero width with weight 1 gives the text column all space between the avatar and the
            // time column.
            row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

            LinearLayout right = new LinearLayout(context);
            right.setOrientation(LinearLayout.VERTICAL);
            right.setGravity(Gravity.END);
            time = new TextView(context);
            time.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            unread = new TextView(context);
            unread.setTextColor(Color.WHITE);
            unread.setBackgroundColor(Color.RED);
            unread.setGravity(Gravity.CENTER);
            right.addView(time);
            right.addView(unread);
            row.addView(right);
        }

        void bind(MessageListBean bean) {
            PicUtils.loadCircleHead(avatar, 1, bean.getUid());
            name.setText(bean.getName());
            // A null content shows as empty instead of being passed on as null.
            CharSequence text = bean.getContent() == null ? "" : bean.getContent();
            content.setText(bean.isEmoji() ? SmileUtils.getSmiledText(content.getContext(), text, 0) : text);
            time.setText(bean.getTime());
            // "5" gives a badge "5", "150" gives "99+", and "0" hides the badge.
            int count = NumberUtils.toInt(bean.getNumber());
            unread.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
            // Text is set even when the badge is hidden, so a recycled row never keeps another
            // row's count.
            unread.setText(count > 99 ? "99+" : String.valueOf(count));
        }
    }
}
