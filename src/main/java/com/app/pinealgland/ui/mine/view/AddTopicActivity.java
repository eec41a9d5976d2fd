/*
 * Lets the user pick topic labels from a flow layout of badges and returns the picked labels to
 * the caller. setUpData builds one badge per common tag and keeps an add button as the last child.
 * Custom labels are appended to allLabels and inserted just before that button, so a label's index
 * in allLabels matches its badge's child index. selectedLabels holds the picked labels in order.
 * Removing, editing or re-picking a label copies that list, clears every badge with resetSelection
 * and replays the copy through restoreSelection, which restyles the badges. Label text is edited
 * in DeclarationActivity and read back in onActivityResult.
 */
package com.app.pinealgland.ui.mine.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.pinealgland.R;
import com.app.pinealgland.data.entity.TopicLabelBean;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.app.pinealgland.ui.base.widgets.FlowLayout;
import com.app.pinealgland.ui.listener.presenter.FragmentListenerPresenter;
import com.base.pinealagland.ui.DialogUtil;
import com.base.pinealagland.ui.ItemSelectListener;
import com.base.pinealagland.util.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class AddTopicActivity extends RBaseActivity {
    /**
     * Extra key for the list returned by submitTopics and for the single label read back in
     * onActivityResult.
     */
    public static final String INTENT_TOPIC = "intent_topic";
    private static final int REQUEST_ADD_LABEL = 0x3355;
    private static final int REQUEST_EDIT_LABEL = 0x3366;
    private static final String CUSTOM_LABEL_TAG = "is_custom_label";
    /**
     * Upper bound on selectedLabels.size() checked by the add button; also shown in the title
     * counter.
     */
    private static final int MAX_TOPICS = 20;
    @BindView(R.id.action_send_tv)
    TextView actionSendTv;
    @BindView(R.id.fl_topic)
    FlowLayout flTopic;
    @BindView(R.id.tv_topic_title)
    TextView tvTopicTitle;
    /**
     * Incremented by selectBadge and addToUpdateUI and zeroed by resetSelection; below 5 it picks
     * the lighter selected background.
     */
    private int selectedCount = 0;
    /**
     * Grows when custom labels are added, so indexes past labelTitles.size() - 1 are custom
     * labels.
     */
    private ArrayList<TopicLabelBean> allLabels = new ArrayList<>();
    private ArrayList<TopicLabelBean> selectedLabels = new ArrayList<>();

    /**
     * Only the common tags, so its size marks where custom labels begin in allLabels.
     */
    private List<String> labelTitles = new ArrayList<>();

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_add_topic, R.string.mine_label_add_topic, 0);
    }

    @Override
    protected void setUpView() {
        actionSendTv.setText(getString(R.string.add_experience_menu));
    }

    @Override
    protected void setUpData() {
        // Every common tag except the one equal to the literal below becomes a label.
        for (String tag : FragmentListenerPresenter.sCommonTAG) {
            if (!tag.equals("其他")) {
                labelTitles.add(tag);
            }
        }
        for (String labelTitle : labelTitles) {
            TopicLabelBean label = new TopicLabelBean();
            label.setTitle(labelTitle);
            allLabels.add(label);
        }
        // The same list goes in as both list arguments.
        initLabel(flTopic, allLabels, MAX_TOPICS, REQUEST_ADD_LABEL, allLabels);
        Intent intent = getIntent();
        if (intent != null) {
            // Labels passed in under "topic" are pre-selected; titles not among the common tags
            // become custom badges.
            List<TopicLabelBean> list = intent.getParcelableArrayListExtra("topic");
            if (list != null && list.size() > 0) {
                restoreSelection(list);
            }
        }
        updateSendButton();
        // Uses selectedCount, which equals the number of restored labels at this point.
        tvTopicTitle.setText(Html.fromHtml(getString(R.string.mine_label_topic_title, selectedCount, MAX_TOPICS)));
    }

    @Override
    public void onNavigationBtnClicked() {
        // Leaves at once when nothing is picked; otherwise asks before discarding the picks.
        if (selectedLabels.size() == 0) {
            finish();
        } else {
            confirmExit();
        }
    }

    @Override
    public void onBackPressed() {
        if (selectedLabels.size() == 0) {
            super.onBackPressed();
        } else {
            confirmExit();
        }
    }

    @OnClick({R.id.action_send_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.action_send_tv:
                submitTopics();
                break;
        }
    }

    private void submitTopics() {
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra(INTENT_TOPIC, selectedLabels);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * The add view goes in first and each badge is inserted at getChildCount() - 1, so the add
     * view stays last. For example, the first badge goes in at 0 while only the add view exists,
     * and the second goes in at 1. The loop bound is allLabels, but titles are read from labels.
     */
    public void initLabel(final FlowLayout layout, final List<TopicLabelBean> list, final int maxCount, final int requestCode, final List<TopicLabelBean> labels) {
        layout.removeAllViews();
        layout.addView(buildAddView(layout, list, maxCount, requestCode));
        for (int i = 0; i < allLabels.size(); i++) {
            final int position = i;
            TextView tvTags = buildBadge(labels.get(i).getTitle(), false);
            tvTags.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // position is captured per badge, so it indexes allLabels even after later
                    // custom badges are appended.
                    onClickBadge((TextView) view, position);
                }
            });
            layout.addView(tvTags, layout.getChildCount() - 1);
        }
    }

    public void onClickBadge(@NonNull TextView tvBadge, int position) {
        final String title = tvBadge.getText().toString();
        final TopicLabelBean bean = allLabels.get(position);
        // Copies the content stored on the picked copy onto the allLabels entry, so the edit
        // dialog opens with the current text.
        int index = indexOfLabel(bean, selectedLabels);
        if (index >= 0) {
            TopicLabelBean bean2 = selectedLabels.get(index);
            if (bean2 != null) {
                bean.setContent(bean2.getContent());
            }
        }
        final String tonal_tag = (String) tvBadge.getTag(R.id.label_tonal);
        if (tvBadge.isSelected()) {
            // A picked badge offers edit/remove, and its tone tag sets the background extra; an
            // unpicked one opens DeclarationActivity with no content, and its result arrives as
            // REQUEST_EDIT_LABEL.
            showEditDialog(title, bean, "1".equals(tonal_tag));
        } else {
            openDeclaration(title);
        }
    }

    private void openDeclaration(String labelName) {
        openDeclarationWithContent(labelName, "");
    }

    private void openDeclarationWithContent(String labelName, String content) {
        openDeclarationForLabel(labelName, content, false);
    }

    private void openDeclarationForLabel(String labelName, String content, boolean bg_tonal) {
        Intent intent = new Intent(this, DeclarationActivity.class);
        intent.putExtra("label", labelName);
        intent.putExtra("background", bg_tonal);
        // Empty content is left out of the intent rather than sent as an empty string.
        if (!TextUtils.isEmpty(content)) {
            intent.putExtra("content", content);
        }
        startActivityForResult(intent, REQUEST_EDIT_LABEL);
    }

    private void resetSelection() {
        // Stops before the last child, the add view. Custom badges get their own unselected icon
        // back.
        for (int i = 0; i < flTopic.getChildCount() - 1; i++) {
            TextView badge = (TextView) flTopic.getChildAt(i);
            badge.setTextColor(getResources().getColor(R.color.text_color_black_4));
            badge.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_btn_unfocused_grey_3));
            String tag = (String) badge.getTag(R.id.label_custom);
            if (!TextUtils.isEmpty(tag) && tag.equals(CUSTOM_LABEL_TAG)) {
                badge.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_biaoqiantwo_tj), null, null, null);
            }
            badge.setSelected(false);
        }
        selectedCount = 0;
        selectedLabels.clear();
        updateTitle();
    }

    /**
     * Picks each label in list order, so the badge tones follow that order.
     */
    private void restoreSelection(List<TopicLabelBean> list) {
        for (int i = 0; i < list.size(); i++) {
            TopicLabelBean labelBean = list.get(i);
            boolean isExisted = false;
            for (int j = 0; j < allLabels.size(); j++) {
                TopicLabelBean labelBean1 = allLabels.get(j);
                if (labelBean1.getTitle().equals(labelBean.getTitle())) {
                    isExisted = true;
                    // labels past the common ones are custom labels
                    if (j > labelTitles.size() - 1) {
                        selectBadge(j, labelBean, true);
                    } else {
                        selectBadge(j, labelBean, false);
                    }
                    break;
                }
            }
            // A title with no matching label becomes a new custom badge through addExtraBadge.
            if (!isExisted) {
                addExtraBadge(labelBean);
            }
        }
    }

    private void selectBadge(int position, TopicLabelBean bean, boolean customFlag) {
        // the last child is the "add" button, never a badge
        if (position >= flTopic.getChildCount() - 1) {
            position = -1;
        }
        // getChildAt returns null for -1, so a label without a badge is skipped and not counted.
        TextView badge = (TextView) flTopic.getChildAt(position);
        if (badge != null) {
            Drawable bg;
            // The first five picks get tone "0" and later ones get "1". For example, restoring 7
            // labels gives tone "0" to the first five and "1" to the sixth and seventh.
            // showEditDialog passes the tone to DeclarationActivity.
            if (selectedCount < 5) {
                bg = getResources().getDrawable(R.drawable.common_btn_focused_green_3);
                badge.setTag(R.id.label_tonal, "0");
            } else {
                bg = getResources().getDrawable(R.drawable.common_btn_focused_green_5);
                badge.setTag(R.id.label_tonal, "1");
            }
            if (customFlag) {
                badge.setTextColor(getResources().getColor(R.color.white));
                badge.setBackgroundDrawable(bg);
                badge.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_biaoqian), null, null, null);
                badge.setSelected(true);
            } else {
                badge.setBackgroundDrawable(bg);
                badge.setTextColor(getResources().getColor(R.color.white));
                badge.setSelected(true);
            }
            selectedCount++;
            selectedLabels.add(bean);
            updateTitle();
        }
    }

    private void removeTopic(int index) {
        if (index >= 0 && index < selectedLabels.size()) {
            // Rebuilds from the remaining labels so the tones are recomputed. With 6 picked,
            // removing the first moves the sixth into fifth place, where it gets tone "0".
            TopicLabelBean removed = selectedLabels.remove(index);
            if (removed != null) {
                List<TopicLabelBean> list = new ArrayList<>();
                list.addAll(selectedLabels);
                resetSelection();
                restoreSelection(list);
            }
        }
    }

    private boolean hasSelection() {
        boolean hasSelected = false;
        // Only badges are checked; the last child is the add view.
        for (int i = 0; i < flTopic.getChildCount() - 1; i++) {
            if (flTopic.getChildAt(i).isSelected()) {
                hasSelected = true;
                break;
            }
        }
        return hasSelected;
    }

    /**
     * Matches by title only and returns the first hit, or -1.
     */
    private int indexOfLabel(TopicLabelBean bean, List<TopicLabelBean> list) {
        int index = -1;
        for (int i = 0; i < list.size(); i++) {
            TopicLabelBean labelBean = list.get(i);
            if (bean.getTitle().equals(labelBean.getTitle())) {
                index = i;
                break;
            }
        }
        return index;
    }

    private void updateTitle() {
        // Counts selectedLabels rather than selectedCount, then refreshes the send button.
        tvTopicTitle.setText(Html.fromHtml(getString(R.string.mine_label_topic_title, selectedLabels.size(), MAX_TOPICS)));
        updateSendButton();
    }

    private void updateSendButton() {
        // The send button is enabled only while at least one badge is selected.
        if (hasSelection()) {
            actionSendTv.setEnabled(true);
            actionSendTv.setTextColor(getResources().getColor(R.color.text_color_green));
        } else {
            actionSendTv.setEnabled(false);
            actionSendTv.setTextColor(getResources().getColor(R.color.text_color_grey_13));
        }
    }

    public View buildAddView(@NonNull final FlowLayout layout, @NonNull final List list, final int maxCount, final int requestCode) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.item_badge_plus, layout, false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // maxCount is checked against selectedLabels before opening AddTopicLabelActivity.
                // allLabels is sent along so that screen can reject titles that already exist.
                if (selectedLabels.size() < maxCount) {
                    Intent intent = new Intent(AddTopicActivity.this, AddTopicLabelActivity.class);
                    intent.putExtra("labelList", allLabels);
                    startActivityForResult(intent, requestCode);
                } else {
                    showMaxTopicsDialog();
                }
            }
        });
        return view;
    }

    public TextView buildBadge(CharSequence title, boolean isSelected) {
        // Returns null for an empty title; addBadge checks for that, initLabel does not.
        if (TextUtils.isEmpty(title)) {
            return null;
        }

        LayoutInflater inflater = LayoutInflater.from(this);
        TextView view = (TextView) inflater.inflate(
                R.layout.item_badge, flTopic, false);
        if (isSelected) {
            view.setTextColor(getResources().getColor(R.color.white));
            // Same five-pick tone threshold as selectBadge.
            if (selectedCount < 5) {
                view.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_btn_focused_green_3));
            } else {
                view.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_btn_focused_green_5));
            }
            view.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_biaoqian), null, null, null);
            view.setCompoundDrawablePadding(9);
        }
        view.setText(title);

        return view;
    }

    public void addExtraBadge(@NonNull final TopicLabelBean bean) {
        final String label = bean.getTitle();
        // validBadge returns true when the title already exists, which is the rejection case.
        if (validBadge(label, allLabels)) {
            ToastUtils.showToast("不能自定义已经存在标签");
        } else {
            // Adding a new custom label does not go through the reset-and-restore path; it is
            // appended as selected directly.
            selectedLabels.add(bean);
            final TextView badge = addToUpdateUI(label);
            badge.setSelected(true);
            // The custom tag lets resetSelection give this badge its unselected custom icon.
            badge.setTag(R.id.label_custom, CUSTOM_LABEL_TAG);
            badge.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // No tone tag is set here, so a custom badge opens the editor with tone "0"
                    // until a rebuild restyles it.
                    if (badge.isSelected()) {
                        showEditDialog(bean.getTitle(), bean, "1".equals(badge.getTag(R.id.label_tonal)));
                    } else {
                        // Re-picking an unselected custom badge appends it after the current picks
                        // and rebuilds.
                        int index = indexOfLabel(bean, allLabels);
                        if (index >= 0) {
                            List<TopicLabelBean> list = new ArrayList<>();
                            list.addAll(selectedLabels);
                            list.add(bean);
                            resetSelection();
                            restoreSelection(list);
                        }
                    }
                }
            });
            updateTitle();
        }
    }

    /**
     * True when any label in list has exactly this title.
     */
    public static boolean validBadge(String title, List<TopicLabelBean> list) {
        for (TopicLabelBean bean : list) {
            if (title.equals(bean.getTitle())) return true;
        }
        return false;
    }

    public TextView addBadge(@NonNull String title, boolean selected, int index) {
        TextView view = buildBadge(title, selected);
        if (view != null) {
            // An index of -1 appends after the add view; any other index inserts at that position.
            if (-1 != index) {
                flTopic.addView(view, index);
            } else {
                flTopic.addView(view);
            }
        }
        return view;
    }

    public TextView addToUpdateUI(@NonNull String label) {
        TopicLabelBean bean = new TopicLabelBean();
        bean.setTitle(label);
        allLabels.add(bean);
        // Inserted at getChildCount() - 1, just before the add view, which keeps the child index
        // equal to the label's new index in allLabels.
        TextView badge = addBadge(label, true, flTopic.getChildCount() - 1);
        selectedCount++;
        return badge;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results and unknown request codes are ignored.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case REQUEST_ADD_LABEL:
                    if (data != null) {
                        TopicLabelBean bean = data.getParcelableExtra(INTENT_TOPIC);
                        if (bean != null && !TextUtils.isEmpty(bean.getTitle())) {
                            addExtraBadge(bean);
                        }
                    }
                    break;
                case REQUEST_EDIT_LABEL:
                    if (data != null) {
                        TopicLabelBean bean = data.getParcelableExtra(INTENT_TOPIC);
                        if (bean != null && !TextUtils.isEmpty(bean.getTitle())) {
                            // Only titles already known in allLabels are applied; an unknown title
                            // is dropped.
                            int index = indexOfLabel(bean, allLabels);
                            if (index >= 0) {
                                index = indexOfLabel(bean, selectedLabels);
                                // The copy shares the label objects, so the in-place update below
                                // also changes the copy.
                                List<TopicLabelBean> list = new ArrayList<>();
                                list.addAll(selectedLabels);
                                if (index >= 0) {
                                    TopicLabelBean labelBean = selectedLabels.get(index);
                                    labelBean.setTitle(bean.getTitle());
                                    labelBean.setContent(bean.getContent());
                                } else {
                                    // A label that is not picked is appended after the current
                                    // picks.
                                    list.add(bean);
                                }
                                resetSelection();
                                restoreSelection(list);
                            }
                        }
                    }
                    break;
            }
        }
    }

    private void showEditDialog(final String title, final TopicLabelBean bean, final boolean tonal) {
        DialogUtil.showListDialog(this, title, R.array.dialog_edit, new ItemSelectListener() {
            @Override
            public void onItemSelected(int pos, String item) {
                // Position 0 opens the editor with the stored content; position 1 removes the
                // label. This relies on the order of R.array.dialog_edit.
                if (pos == 0) {
                    openDeclarationForLabel(title, bean.getContent(), tonal);
                } else if (pos == 1) {
                    removeTopic(indexOfLabel(bean, selectedLabels));
                }
            }
        }, "").show();
    }

    private void showMaxTopicsDialog() {
        new AlertDialog.Builder(this)
                .setTitle("无法自定义标签")
                .setMessage("最多存在20个话题，如需继续添加，请先删除已存在的话题")
                .setPositiveButton("确定", null)
                .setCancelable(false)
                .create().show();
    }

    private void confirmExit() {
        // Exit dismisses the dialog and finishes; cancel only dismisses.
        DialogUtil.showConfirmDialog(this, "温馨提示", "内容尚未提交，是否退出？", "退出", "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                AddTopicActivity.this.finish();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

}
