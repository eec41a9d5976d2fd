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

import com.app.pinealgland.R;
import com.app.pinealgland.activity.BaseActivity;
import com.app.pinealgland.ui.listener.presenter.FragmentBriefPresenter;
import com.base.pinealagland.ui.PicUtils;
import com.base.pinealagland.util.file.SharePref;
import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.entity.BaseMedia;

import java.io.File;
import java.util.List;

import javax.inject.Inject;

/**
 * 申请倾听者第三步：头像和昵称。昵称保存到 PREF_IS_LOCAL_NICK（提交申请时读取），
 * 服务器确认昵称可用后由宿主页面（须实现 BriefCallback）进入话题。
 */
public class FragmentBrief extends Fragment implements FragmentBriefView {
    private static final String PREF_IS_LOCAL_NICK = "com.app.pinealgland.ui.listener.view.FragmentBrief.PREF_IS_LOCAL_NICK";
    private static final int REQUEST_PICK_AVATAR = 156;

    public interface BriefCallback {
        void showTopicsFragment();
    }

    @Inject
    FragmentBriefPresenter presenter;

    private BriefCallback callback;
    private ImageView avatarIv;
    private boolean certificateUploaded;
    private boolean voiceUploaded;

    public static FragmentBrief newInstance() {
        return new FragmentBrief();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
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
        final EditText nickEt = (EditText) view.findViewById(R.id.et_nickname);
        nickEt.setText(SharePref.getInstance().getString(PREF_IS_LOCAL_NICK));
        avatarIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.selectUploadPic();
            }
        });
        view.findViewById(R.id.tv_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String nick = nickEt.getText().toString().trim();
                SharePref.getInstance().saveString(PREF_IS_LOCAL_NICK, nick);
                presenter.validUserName(nick);
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.detachView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK_AVATAR && resultCode == Activity.RESULT_OK && data != null) {
            List<BaseMedia> medias = Boxing.getResult(data);
            if (medias != null && !medias.isEmpty()) {
                presenter.uploadAvatar(Uri.fromFile(new File(medias.get(0).getPath())));
            }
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
        certificateUploaded = uploaded;
    }

    @Override
    public void voiceSingFlag(boolean uploaded) {
        voiceUploaded = uploaded;
    }

    @Override
    public void intentTopicFragment() {
        callback.showTopicsFragment();
    }
}
