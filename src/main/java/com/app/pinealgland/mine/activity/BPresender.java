/*
 * Holds the shared state of a two-photo upgrade flow: which picker request is active, and whether
 * each photo slot has been uploaded. Subclasses supply picking, validation and question display.
 * The base class uploads one photo through DataManager.uploadIDCard and, on a zero reply code,
 * marks the slot named by the request code that was current when the upload began. submit closes
 * the page only when the subclass's validatePics, given null paths, accepts the current state.
 */
package com.app.pinealgland.mine.activity;

import android.content.Intent;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.data.DataManager;
import com.app.pinealgland.data.entity.MessageWrapper;
import com.app.pinealgland.mine.activity.view.UpgradeVipView;

import org.json.JSONObject;

import java.io.File;

import rx.Subscriber;

/**
 * Base presenters of the "mine" screens.
 */
public class BPresender {

    /**
     * Listener upgrade flow with two certificate photos. The photo request code tells which slot a
     * picked photo belongs to: 104 is slot one and 105 is slot two.
     */
    public abstract static class BaseUpgradeVipListenerPresender {
        private final UpgradeVipView view;
        private final DataManager dataManager;
        /**
         * Read by the activity as the picker's request code, and by postPic to choose which slot a
         * finished upload marks.
         */
        private int photoRequestCode;
        /**
         * Only postPic's success path writes these flags, and only to true, so once a slot is
         * marked it stays marked for this presenter's life.
         */
        private boolean updatePic1;
        private boolean updatePic2;

        public BaseUpgradeVipListenerPresender(UpgradeVipView view, Intent intent) {
            this.view = view;
            AppApplication.getComponent().inject(this);
            // dataManager is final, so it is read from the component here rather than filled by
            // inject(this).
            this.dataManager = AppApplication.getComponent().dataManager();
        }

        protected abstract void showQuestions(JSONObject jsonObject);

        protected abstract boolean validatePics(String path1, String path2);

        public abstract void upPic();

        public abstract void upPic2();

        public abstract void postPic1(String path1);

        public abstract void postPic2(String path2);

        public abstract void selectPhoto(String path);

        public abstract void takePhoto(String path);

        public abstract String getUpgradeType();

        public UpgradeVipView getIUpgradeViPListenerView() {
            return view;
        }

        public boolean isUpdatePic1() {
            return updatePic1;
        }

        public boolean isUpdatePic2() {
            return updatePic2;
        }

        public int getPhotoRequestCode() {
            return photoRequestCode;
        }

        public void setPhotoRequestCode(int photoRequestCode) {
            this.photoRequestCode = photoRequestCode;
        }

        /**
         * 提交：两张证件都已上传（validatePics）后结束本页，否则由 validatePics 提示缺少的一张
         */
        public void submit() {
            // Both paths are null, so validatePics can only judge by state it already holds, such
            // as isUpdatePic1 and isUpdatePic2.
            if (validatePics(null, null)) {
                view.showToast("提交成功");
                view.finishPage();
            }
        }

        /**
         * 上传证件照片，type 区分证件；成功后按当前请求码标记对应的位置已上传
         */
        protected void postPic(String type, String path) {
            // The code is copied before the upload starts so the reply marks the slot the photo
            // was picked for. For example, if a 104 upload is in flight and photoRequestCode is
            // then set to 105, the reply still sets updatePic1.
            final int requestCode = photoRequestCode;
            view.showLoading();
            dataManager.uploadIDCard(type, new File(path))
                    .subscribe(new Subscriber<MessageWrapper<Object>>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed request leaves both flags as they were and only hides
                            // loading and toasts.
                            view.hideLoading();
                            view.showToast("上传失败，请重试");
                        }

                        @Override
                        public void onNext(MessageWrapper<Object> response) {
                            view.hideLoading();
                            // Only code 0 counts as uploaded; any other code shows the server
                            // message and leaves the flags alone.
                            if (response.getCode() == 0) {
                                // A request code other than 104 or 105 still uploads but marks no
                                // slot.
                                if (requestCode == 104) {
                                    updatePic1 = true;
                                } else if (requestCode == 105) {
                                    updatePic2 = true;
                                }
                            } else {
                                view.showToast(response.getMsg());
                            }
                        }
                    });
        }
    }
}
