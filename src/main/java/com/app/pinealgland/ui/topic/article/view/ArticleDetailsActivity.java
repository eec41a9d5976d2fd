/*
 * Shows one article and lets the user praise it. setUpView binds the title, author, praise count
 * and web view and registers the praise label for clicks. setUpData reads the article id from the
 * "topic_Id" extra and fetches the article through the data manager, filling the views on success
 * and toasting the server message otherwise. Tapping the praise label sends a praise request for
 * the same id. Both requests are registered through addSubscription.
 */
package com.app.pinealgland.ui.topic.article.view;

import android.webkit.WebView;
import android.widget.TextView;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.R;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.base.pinealagland.util.toast.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import rx.functions.Action1;

/**
 * 文章详情：按 extra "topic_Id" 加载文章，显示标题、作者和正文（HTML），可以点赞。
 */
public class ArticleDetailsActivity extends RBaseActivity {

    private TextView titleTv;
    private TextView authorTv;
    private TextView praiseTv;
    private WebView contentWv;
    /**
     * Set in setUpData from the intent extra and reused by praise. If the extra is absent it is
     * null, and both requests then send a null id.
     */
    private String articleId;

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_article_details, R.string.activity_article_details);
    }

    @Override
    protected void setUpView() {
        titleTv = (TextView) findViewById(R.id.tv_title);
        authorTv = (TextView) findViewById(R.id.tv_author);
        praiseTv = (TextView) findViewById(R.id.tv_praise);
        contentWv = (WebView) findViewById(R.id.wv_content);
        addClickListener(praiseTv);
    }

    @Override
    protected void setUpData() {
        articleId = getIntent().getStringExtra("topic_Id");
        Map<String, String> params = new HashMap<>();
        params.put("id", articleId);
        addSubscription(AppApplication.getComponent().dataManager().getArticleInfo(params).subscribe(new Action1<JSONObject>() {
            @Override
            public void call(JSONObject jsonObject) {
                JSONObject data = jsonObject.optJSONObject("data");
                // A nonzero code and a missing data object both count as failure. For example, a
                // reply with code 0 but no data object still only toasts msg and leaves the views
                // empty.
                if (jsonObject.optInt("code") != 0 || data == null) {
                    ToastUtils.show(jsonObject.optString("msg"));
                    return;
                }
                titleTv.setText(data.optString("title"));
                authorTv.setText(data.optString("username"));
                praiseTv.setText(data.optString("praiseNum"));
                // The base URL and history URL are both null, so the body is rendered as UTF-8
                // HTML with no base URL for relative links to resolve against.
                contentWv.loadDataWithBaseURL(null, data.optString("content"), "text/html", "utf-8", null);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                ToastUtils.show("网络不给力，请稍后再试");
            }
        }));
    }

    @Override
    public void onClick(int id) {
        if (id == R.id.tv_praise) {
            praise();
        }
    }

    private void praise() {
        Map<String, String> params = new HashMap<>();
        params.put("id", articleId);
        addSubscription(AppApplication.getComponent().dataManager().praiseArticle(params).subscribe(new Action1<JSONObject>() {
            @Override
            public void call(JSONObject jsonObject) {
                // Only code 0 marks the praise as done. Any other code or a network error leaves
                // the label enabled, so the user can tap again.
                if (jsonObject.optInt("code") == 0) {
                    // Selected plus disabled shows the praised state, and a disabled view takes no
                    // further clicks, so no second praise request is sent from this label.
                    praiseTv.setSelected(true);
                    praiseTv.setEnabled(false);
                } else {
                    ToastUtils.show(jsonObject.optString("msg"));
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                ToastUtils.show("点赞失败，请稍后重试");
            }
        }));
    }
}
