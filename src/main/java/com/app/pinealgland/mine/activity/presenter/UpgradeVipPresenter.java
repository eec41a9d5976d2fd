/*
 * Runs the upgrade screen's two-document upload. upPic and upPic2 store request code 104 or 105
 * and ask the view to open a picker. The chosen or captured image path comes back through
 * selectPhoto or takePhoto, which use that stored code to send it to postPic with type "2" or "3".
 * The stored code is shared state, so a result is routed by whichever upPic call came last.
 * validatePics blocks submission until the inherited upload flags show both pictures sent.
 */
package com.app.pinealgland.mine.activity.presenter;

import android.content.Intent;

import com.app.pinealgland.mine.activity.BPresender.BaseUpgradeVipListenerPresender;
import com.app.pinealgland.mine.activity.view.UpgradeVipView;

import org.json.JSONObject;

public class UpgradeVipPresenter extends BaseUpgradeVipListenerPresender {

    private String pic1Type = "2";
    private String pic2Type = "3";

    public UpgradeVipPresenter(UpgradeVipView view, Intent intent) {
        super(view, intent);
    }

    @Override
    protected void showQuestions(JSONObject jsonObject) {
        try {
            // getString throws on a missing key, so if any of the three keys is absent, showTips
            // is skipped and the exception is only printed.
            String v2question1 = jsonObject.getString("v2question_1");
            String v2question2 = jsonObject.getString("v2question_2");
            String v2question3 = jsonObject.getString("v2question_3");
            // Only the first two question texts reach the view.
            getIUpgradeViPListenerView().showTips(v2question1, v2question2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected boolean validatePics(String path1, String path2) {
        // Checks the inherited upload flags rather than the path arguments, so an empty path does
        // not fail here once an upload was recorded.
        if (!isUpdatePic1()) {
            getIUpgradeViPListenerView().showTip("请上传证件一");
            return false;
        }
        if (!isUpdatePic2()) {
            getIUpgradeViPListenerView().showTip("请上传证件二");
            return false;
        }
        return true;
    }

    @Override
    public void upPic() {
        setPhotoRequestCode(104);
        getIUpgradeViPListenerView().openPicker("上传证件");
    }

    @Override
    public void upPic2() {
        setPhotoRequestCode(105);
        getIUpgradeViPListenerView().openPicker("上传证件");
    }

    @Override
    public void postPic1(String path1) {
        postPic(pic1Type, path1);
    }

    @Override
    public void postPic2(String path2) {
        postPic(pic2Type, path2);
    }

    @Override
    public void selectPhoto(String path) {
        // The code set by upPic or upPic2 picks the target slot; any other code leaves the path
        // unused.
        switch (getPhotoRequestCode()) {
            case 104:
                postPic1(path);
                break;
            case 105:
                postPic2(path);
                break;

        }
    }

    @Override
    public void takePhoto(String path) {
        switch (getPhotoRequestCode()) {
            case 104:
                postPic1(path);
                break;
            case 105:
                postPic2(path);
                break;
        }
    }

    @Override
    public String getUpgradeType() {
        return "1";
    }
}
