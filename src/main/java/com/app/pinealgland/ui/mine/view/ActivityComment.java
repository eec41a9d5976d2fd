/*
 * Shows a user's comment list in a pull-to-refresh recycler fed by an injected presenter, with an
 * inline box for sending a comment or a reply. setUpView injects the presenter and wires Rx
 * subscriptions: a tap on the input container opens the full editor, text changes enable or
 * disable the send button, and throttled send clicks hand the text and the stored reply id to
 * presenter.sendComment. setUpData then attaches the view and starts the first refresh, so it
 * relies on setUpView having already injected the presenter. The reply target lives in sendEt's
 * tag: editFocus sets it and clearEditFocus resets it to null. All subscriptions sit in one
 * CompositeSubscription that onDestroy releases together with the presenter's view.
 */
package com.app.pinealgland.ui.mine.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.app.pinealgland.R;
import com.app.pinealgland.global.Account.Account;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.app.pinealgland.ui.base.widgets.pull.DividerItemDecorationLinearLayout;
import com.app.pinealgland.ui.base.widgets.pull.PullRecycler;
import com.app.pinealgland.ui.base.widgets.pull.layoutmanager.CustomLineaLayoutManager;
import com.app.pinealgland.ui.mine.presenter.ActivityCommentPresenter;
import com.app.pinealgland.utils.AvatarLoader;
import com.base.pinealagland.util.toast.ToastUtils;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class ActivityComment extends RBaseActivity implements CommentView {

    /**
     * Null until the inject call in setUpView, so nothing may use it before that.
     */
    @Inject
    ActivityCommentPresenter presenter;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.avatar_iv)
    ImageView avatarIv;
    @BindView(R.id.send_et)
    TextView sendEt;
    @BindView(R.id.send_btn)
    TextView sendBtn;
    @BindView(R.id.container_input_ll)
    LinearLayout containerInputLl;
    @BindView(R.id.pullRecycler)
    PullRecycler pullRecycler;

    @BindView(R.id.view_stub)
    ViewStub viewStub;

    /**
     * Intent extra keys, prefixed with the class name so they do not collide with extras from
     * other screens.
     */
    public static final String PARAM_UID = "com.app.pinealgland.ui.mine.view.ActivityComment.PARAM_UID";
    public static final String PARAM_REPLY_ID = "com.app.pinealgland.ui.mine.view.ActivityComment.PARAM_REPLY_ID";
    public static final String PARAM_REPLY_HINT = "com.app.pinealgland.ui.mine.view.ActivityComment.PARAM_REPLY_HINT";


    /**
     * Carries no reply extras, so the screen opens without a preselected reply target.
     */
    public static Intent getStartIntent(Context context, String uid) {
        Intent intent = new Intent(context, ActivityComment.class);
        intent.putExtra(PARAM_UID, uid);
        return intent;
    }

    /**
     * Both replyId and replyHint must be non-empty for setUpView to open the box in reply mode; if
     * either is empty, the screen opens like the uid-only variant.
     */
    public static Intent getStartIntent(Context context, String uid, String replyId, String replyHint) {
        Intent intent = new Intent(context, ActivityComment.class);
        intent.putExtra(PARAM_UID, uid);
        intent.putExtra(PARAM_REPLY_ID, replyId);
        intent.putExtra(PARAM_REPLY_HINT, replyHint);
        return intent;
    }

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_commment, R.string.activity_commnet_title, 0);
    }

    @Override
    protected void setUpView() {
        // Must run first, because every later step in this method goes through presenter.
        getActivityComponent().inject(this);
        // Shows the logged-in account's avatar next to the input, not the avatar of the uid whose
        // comments are listed.
        AvatarLoader.loadAvatar(this,avatarIv, Account.getInstance().getUid());
        // Tapping the input row opens the full editor with no reply id; its result comes back
        // through onActivityResult under REQUEST_CODE_WRITE_COMMENT.
        subscriptions.add(RxView.clicks(containerInputLl).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                startActivityForResult(WriteACommentActivity
                        .getStartIntent(ActivityComment.this,
                                presenter.getUserId(),
                                null), REQUEST_CODE_WRITE_COMMENT);
            }
        }));

        pullRecycler.setLayoutManager(new CustomLineaLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        pullRecycler.addItemDecoration(new DividerItemDecorationLinearLayout(this, LinearLayoutManager.VERTICAL));
        pullRecycler.setAdapter(presenter.getAdapter());

        // RxBinding's textChanges emits the current text on subscribe, so the button starts
        // disabled when the box is empty.
        subscriptions.add(RxTextView.textChanges(sendEt).subscribe(new Action1<CharSequence>() {
            @Override
            public void call(CharSequence s) {
                // Trimming makes whitespace-only input count as empty, so "   " leaves send
                // disabled.
                String trimInput = s.toString().trim();
                if (!TextUtils.isEmpty(trimInput)) {
                    sendEt.setHint(getResources().getString(R.string.title_none));
                    sendBtn.setEnabled(true);
                    sendBtn.setBackgroundResource(R.drawable.chatting_send_bg);
                    // Checked on the trimmed length: 201 characters raise the toast, 200 do not.
                    // The toast repeats on every change while the text stays over the limit.
                    if (trimInput.length() > MAX_COMMENT_LENGTH) {
                        ToastUtils.showToast("不能超过200个字哦");
                    }
                } else {
                    sendBtn.setEnabled(false);
                    sendBtn.setBackgroundResource(R.drawable.chatting_send_disable);
                }
            }
        }));

        // Any scroll state change hides the keyboard and drops the reply target, but passes false
        // so the typed draft survives.
        pullRecycler.setUpScrollStateChangeListener(new PullRecycler.ScrollStateListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                clearEditFocus(false);
            }
        });

        // throttleFirst lets the first click through and drops any clicks in the next 500 ms, so a
        // double tap does not send the same comment twice.
        subscriptions.add(RxView.clicks(sendBtn).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // The tag is the reply id set by editFocus, or null after clearEditFocus, which
                // marks a top-level comment. The cast expects only Strings to be stored there.
                presenter.sendComment(sendEt.getText().toString(), (String) sendEt.getTag());
            }
        }));

        if (getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra(PARAM_REPLY_ID))
                && !TextUtils.isEmpty(getIntent().getStringExtra(PARAM_REPLY_HINT))) {
            editFocus(getIntent().getStringExtra(PARAM_REPLY_HINT), true, getIntent().getStringExtra(PARAM_REPLY_ID));
        }
    }

    private static final int MAX_COMMENT_LENGTH = 200;

    @Override
    protected void setUpData() {
        // The view is attached and the presenter registered as refresh listener before
        // setRefreshing starts the first load.
        presenter.attachView(this);
        pullRecycler.setRefreshListener(presenter);
        pullRecycler.setRefreshing();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching and unsubscribing here stops presenter and Rx callbacks from touching views of
        // the destroyed activity.
        presenter.detachView();
        subscriptions.unsubscribe();
    }

    /**
     * Created with the instance, so it already exists when setUpView adds to it.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    public void showEmptyView(boolean isShow) {
        if (isShow) {
            // A ViewStub inflates only once and is removed from its parent when it does, so a null
            // parent means later shows only toggle visibility.
            if (viewStub.getParent() != null) {
                viewStub.inflate();
            } else {
                viewStub.setVisibility(View.VISIBLE);
            }
            sendEt.setHint("写下您的留言......");

        } else {
            // ViewStub.setVisibility forwards to the inflated layout after inflation; before that,
            // GONE just keeps the stub uninflated.
            viewStub.setVisibility(View.GONE);
        }
    }

    public static final int REQUEST_CODE_WRITE_COMMENT = 122;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the editor request is handled. Any result other than RESULT_OK skips the reload,
        // and super still receives every code.
        switch (requestCode) {
            case REQUEST_CODE_WRITE_COMMENT: {
                if (resultCode == Activity.RESULT_OK) {
                    pullRecycler.setRefreshing();
                }
                break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void editFocus(String hint, boolean focus, String replayId) {
        // The keyboard is raised only when focus is true, while the hint and reply id below are
        // applied in both cases.
        if (focus) {
            sendEt.requestFocus();
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.showSoftInput(sendEt, InputMethodManager.SHOW_IMPLICIT);
        }
        sendEt.setHint(hint);
        // Stored as the tag so the send-click handler can read the reply target without a separate
        // field.
        sendEt.setTag(replayId);
    }

    @Override
    public void clearEditFocus(boolean clearContent) {
        //定让软键盘消失
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_IMPLICIT_ONLY still hides a keyboard that editFocus opened, because editFocus uses
        // SHOW_IMPLICIT.
        imm.hideSoftInputFromWindow(sendEt.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
        sendEt.clearFocus();
        sendEt.setHint("写下您的留言......");
        // Clearing the tag turns the next send into a top-level comment, with null as the reply
        // id.
        sendEt.setTag(null);
        // The scroll listener passes false here, so scrolling never wipes the draft.
        if (clearContent)
            sendEt.setText("");
    }

    @Override
    public PullRecycler getRecycleController() {
        return pullRecycler;
    }
}
