/*
 * Drives the third step of the listener application. The user picks an avatar and a certificate
 * image, records a voice introduction, and enters nickname, sex and birthday. Picks and recordings
 * go to the injected presenter for upload, and the results come back through the FragmentBriefView
 * methods at the end of the class. The Next button saves the three text fields to SharePref before
 * asking the presenter to check the nickname, and intentTopicFragment forwards to the host's
 * BriefCallback.
 */
package com.app.pinealgland.ui.listener.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.activity.BaseActivity;
import com.app.pinealgland.ui.listener.presenter.FragmentBriefPresenter;
import com.base.pinealagland.ui.PicUtils;
import com.base.pinealagland.util.audio.record.VoiceRecorder;
import com.base.pinealagland.util.file.SharePref;
import com.base.pinealagland.util.toast.ToastUtils;
import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing_impl.ui.BoxingActivity;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

/**
 * 申请倾听者第三步：头像、昵称、性别、生日，以及证书和语音介绍（上传到服务器）。昵称、性别
 * （1 男，2 女）和生日（秒）保存到 PREF_IS_LOCAL_NICK / SEX / BIRTH（提交申请时读取），
 * 服务器确认昵称可用后由宿主页面（须实现 BriefCallback）进入话题。
 */
public class FragmentBrief extends Fragment implements FragmentBriefView {
    private static final String PREF_IS_LOCAL_NICK = "com.app.pinealgland.ui.listener.view.FragmentBrief.PREF_IS_LOCAL_NICK";
    private static final String PREF_IS_LOCAL_SEX = "com.app.pinealgland.ui.listener.view.FragmentBrief.PREF_IS_LOCAL_SEX";
    private static final String PREF_IS_LOCAL_BIRTH = "com.app.pinealgland.ui.listener.view.FragmentBrief.PREF_IS_LOCAL_BIRTH";
    /**
     * Request codes that tell the avatar pick apart from the certificate pick in onActivityResult.
     */
    private static final int REQUEST_PICK_AVATAR = 156;
    private static final int REQUEST_PICK_CERTIFICATE = 157;
    private static final String CERTIFICATE_NAME = "心理咨询师证书";

    public interface BriefCallback {
        void showTopicsFragment();
    }

    @Inject
    FragmentBriefPresenter presenter;

    private BriefCallback callback;
    private ImageView avatarIv;
    private TextView certificateTv;
    private TextView voiceTv;
    private VoiceRecorder voiceRecorder;

    public static FragmentBrief newInstance() {
        return new FragmentBrief();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host activity does not implement
        // BriefCallback; onDetach clears callback again.
        callback = (BriefCallback) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callback = null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_brief, container, false);
        ((BaseActivity) getActivity()).getActivityComponent().inject(this);
        presenter.attachView(this);
        avatarIv = (ImageView) view.findViewById(R.id.iv_avatar);
        certificateTv = (TextView) view.findViewById(R.id.tv_certificate);
        voiceTv = (TextView) view.findViewById(R.id.tv_voice);
        final EditText nickEt = (EditText) view.findViewById(R.id.et_nickname);
        final RadioGroup sexRg = (RadioGroup) view.findViewById(R.id.rg_sex);
        final EditText birthdayEt = (EditText) view.findViewById(R.id.et_birthday);
        // Restores the nickname saved by an earlier Next tap, so returning to this step keeps what
        // was typed.
        nickEt.setText(SharePref.getInstance().getString(PREF_IS_LOCAL_NICK));
        avatarIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.selectUploadPic();
            }
        });
        certificateTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Multi-image mode with a maximum of one, so at most one certificate image comes
                // back. The result arrives in onActivityResult under REQUEST_PICK_CERTIFICATE.
                Boxing.of(new BoxingConfig(BoxingConfig.Mode.MULTI_IMG).withMaxCount(1)).withIntent(getActivity(), BoxingActivity.class)
                        .start(FragmentBrief.this, REQUEST_PICK_CERTIFICATE);
            }
        });
        voiceTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recordVoice();
            }
        });
        view.findViewById(R.id.tv_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String nick = nickEt.getText().toString().trim();
                SharePref.getInstance().saveString(PREF_IS_LOCAL_NICK, nick);
                int sex = sexRg.getCheckedRadioButtonId();
                // A checked male button saves "1" and a checked female button saves "2". With
                // nothing checked the id is -1 and an empty string is saved.
                SharePref.getInstance().saveString(PREF_IS_LOCAL_SEX, sex == R.id.rb_male ? "1" : sex == R.id.rb_female ? "2" : "");
                SharePref.getInstance().saveString(PREF_IS_LOCAL_BIRTH, parseBirthday(birthdayEt.getText().toString().trim()));
                // The fields are saved before validation, so they persist even if the server
                // rejects the nickname.
                presenter.validUserName(nick);
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching here pairs with attachView in onCreateView, so a recreated view attaches
        // again.
        presenter.detachView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK_AVATAR && resultCode == Activity.RESULT_OK && data != null) {
            List<BaseMedia> medias = Boxing.getResult(data);
            // Only the first picked item is used, turned into a file Uri from its path. A
            // cancelled pick or an empty result does nothing.
            if (medias != null && !medias.isEmpty()) {
                presenter.uploadAvatar(Uri.fromFile(new File(medias.get(0).getPath())));
            }
        } else if (requestCode == REQUEST_PICK_CERTIFICATE && resultCode == Activity.RESULT_OK && data != null) {
            List<BaseMedia> medias = Boxing.getResult(data);
            if (medias != null && !medias.isEmpty()) {
                presenter.uploadCerficate(CERTIFICATE_NAME, Uri.fromFile(new File(medias.get(0).getPath())));
            }
        }
    }

    /**
     * 第一次点击开始录音，再点一次结束并上传
     */
    private void recordVoice() {
        // Works as a toggle. A null recorder means idle, so the tap creates and starts one; a
        // failed start resets it to null so the next tap can try again.
        if (voiceRecorder == null) {
            voiceRecorder = new VoiceRecorder(null);
            try {
                voiceRecorder.start();
                voiceTv.setText("录音中，点击结束");
            } catch (IOException e) {
                voiceRecorder = null;
                ToastUtils.show("无法录音");
            }
        } else {
            // After stopping, the file path goes to the presenter and the recorder is dropped,
            // which returns the toggle to idle.
            voiceRecorder.stop();
            presenter.uploadVoice(voiceRecorder.getFilePath());
            voiceRecorder = null;
        }
    }

    /**
     * yyyy-MM-dd 转为秒；格式不对时为空
     */
    private static String parseBirthday(String date) {
        try {
            // The date is read as midnight in the device's default time zone; the locale only sets
            // the formatting rules. In UTC+8, "2000-01-01" gives 946656000. Text that cannot be
            // parsed, including an empty field, gives an empty string.
            return String.valueOf(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date).getTime() / 1000);
        } catch (ParseException e) {
            return "";
        }
    }

    @Override
    public void showMainLoading(boolean show) {
        ((BaseActivity) getActivity()).showMainLoading(show);
    }

    @Override
    public void loadThumbnails(Uri uri) {
        PicUtils.loadPic(avatarIv, uri);
    }

    @Override
    public void certificateFlag(boolean uploaded) {
        // Upload results set the label text. On failure the text invites another tap, which opens
        // the picker again.
        certificateTv.setText(uploaded ? "证书已上传" : "证书上传失败，点击重试");
    }

    @Override
    public void voiceSingFlag(boolean uploaded) {
        voiceTv.setText(uploaded ? "语音已上传" : "语音上传失败，点击重新录制");
    }

    @Override
    public void intentTopicFragment() {
        callback.showTopicsFragment();
    }
}
