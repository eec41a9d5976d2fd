/*
 * Collects up to eight picked image files and a note, then submits them as one green-channel
 * application. The picture grid is a RecyclerView adapter over the same list, with a trailing add
 * cell that asks the activity to check camera permission. send chains the work: it uploads a
 * snapshot of the pictures one at a time in order, maps each response to its url and gathers the
 * urls into a list. It then joins them with commas and submits them with the note, delivering the
 * single result on the main thread. A failure anywhere in the chain ends in onError with a generic
 * toast.
 */
package com.app.pinealgland.ui.mine.generalize.presenter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.pinealgland.R;
import com.app.pinealgland.data.DataManager;
import com.app.pinealgland.data.entity.MessageWrapper;
import com.app.pinealgland.injection.util.network.HttpUrl;
import com.app.pinealgland.ui.base.core.BasePresenter;
import com.app.pinealgland.ui.mine.generalize.view.GreenAisleActivity;
import com.app.pinealgland.ui.mine.generalize.view.GreenAisleView;
import com.base.pinealagland.util.toast.ToastUtils;
import com.bumptech.glide.Glide;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * 绿色通道申请：最多 8 张图片和一段说明。提交时先逐张上传图片，再把图片地址（逗号分隔）和说明一起提交。
 */
public class GreenAislePresenter extends BasePresenter<GreenAisleView> {
    /**
     * Limit for addPicture, and the point at which the add cell disappears.
     */
    private static final int MAX_PICTURES = 8;

    private final DataManager dataManager;
    /**
     * The injected Activity must be a GreenAisleActivity. It is used for Glide loads and the
     * camera permission check.
     */
    private final GreenAisleActivity activity;
    /**
     * List order is the upload order and so the order of the submitted urls.
     */
    private final List<File> pictures = new ArrayList<>();
    private final PictureAdapter adapter = new PictureAdapter();

    @Inject
    public GreenAislePresenter(DataManager dataManager, Activity activity) {
        this.dataManager = dataManager;
        this.activity = (GreenAisleActivity) activity;
    }

    @Override
    public void onAttachView(GreenAisleView mvpView) {
    }

    @Override
    public void onDetachView() {
    }

    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    public void addPicture(File file) {
        // Once eight pictures are held, further ones are dropped silently.
        if (pictures.size() >= MAX_PICTURES) {
            return;
        }
        pictures.add(file);
        adapter.notifyDataSetChanged();
        // Enables sending once any picture exists; the note is still checked in send.
        getMvpView().setSendEnabled(true);
    }

    public int getPictureCount() {
        return pictures.size();
    }

    public void send(final String content) {
        // A null or empty note stops here, before the loading indicator appears.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show("请填写申请说明");
            return;
        }
        getMvpView().showLoading();
        // Uploads a copy, so pictures added while uploading do not change this submission.
        addToSubscriptions(Observable.from(new ArrayList<>(pictures))
                .concatMap(new Func1<File, Observable<JSONObject>>() {
                    @Override
                    public Observable<JSONObject> call(File file) {
                        return dataManager.uploadOptionalFileJson(HttpUrl.UPLOAD_IMAGE, new HashMap<String, String>(), "file", file.getPath());
                    }
                })
                .map(new Func1<JSONObject, String>() {
                    @Override
                    public String call(JSONObject json) {
                        JSONObject data = json.optJSONObject("data");
                        // A response without data yields an empty entry, for example pictures a,
                        // b, c with b lacking data join as "a,,c".
                        return data == null ? "" : data.optString("url");
                    }
                })
                .toList()
                .flatMap(new Func1<List<String>, Observable<MessageWrapper>>() {
                    @Override
                    public Observable<MessageWrapper> call(List<String> urls) {
                        // With no pictures the url list is empty and joins to "", so the note is
                        // submitted alone.
                        return dataManager.submitGreenCheck(content, TextUtils.join(",", urls));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MessageWrapper>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The loading indicator is hidden on failure and on response alike.
                        getMvpView().hideLoading();
                        ToastUtils.show("提交失败，请重试");
                    }

                    @Override
                    public void onNext(MessageWrapper response) {
                        getMvpView().hideLoading();
                        if (response.getCode() == 0) {
                            // Only code 0 finishes the screen; otherwise the server message is
                            // shown and the pictures stay.
                            getMvpView().finishWithResult();
                        } else {
                            ToastUtils.show(response.getMsg());
                        }
                    }
                }));
    }

    /**
     * 已选图片，未满 8 张时末尾是添加按钮（先检查相机权限）
     */
    private class PictureAdapter extends RecyclerView.Adapter<PictureAdapter.Holder> {

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            ImageView imageView = new ImageView(parent.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setAdjustViewBounds(true);
            return new Holder(imageView);
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            ImageView imageView = (ImageView) holder.itemView;
            // Positions below the picture count show a picture, and the one after them is the add
            // cell.
            if (position < pictures.size()) {
                Glide.with(activity).load(pictures.get(position)).into(imageView);
                // Holders are recycled between pictures and the add cell, so the add cell's click
                // listener must be cleared here.
                imageView.setOnClickListener(null);
            } else {
                imageView.setImageResource(R.drawable.icon_add_pic);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.checkCameraPermission();
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // 3 pictures give 4 items (one add cell), and 8 pictures give 8 items (no add cell).
            return pictures.size() < MAX_PICTURES ? pictures.size() + 1 : pictures.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            Holder(View itemView) {
                super(itemView);
            }
        }
    }
}
