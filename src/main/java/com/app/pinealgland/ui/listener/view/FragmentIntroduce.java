/*
 * Self-introduction step: restores the last saved text into the edit box; on Next it saves the
 * trimmed text to shared preferences and asks the host activity to move on.
 */
package com.app.pinealgland.ui.listener.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.app.pinealgland.R;
import com.base.pinealagland.util.file.SharePref;

/**
 * 申请倾听者第五步：自我介绍。介绍保存到 PREF_SAVED_INTRODUCE（提交申请时读取），
 * 然后由宿主页面（FragmentTopics.OnTopicsCompleteListener）进入标签。
 */
public class FragmentIntroduce extends Fragment {
    /**
     * Class-qualified key; it is read back in onCreateView, so the text survives leaving and
     * reopening this step.
     */
    private static final String PREF_SAVED_INTRODUCE = "com.app.pinealgland.ui.listener.view.FragmentIntroduce.PREF_SAVED_INTRODUCE";

    public static FragmentIntroduce newInstance() {
        return new FragmentIntroduce();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_introduce, container, false);
        final EditText introduceEt = (EditText) view.findViewById(R.id.et_introduce);
        introduceEt.setText(SharePref.getInstance().getString(PREF_SAVED_INTRODUCE));
        view.findViewById(R.id.tv_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saved before onNext so the next step can already read the text; the host must
                // implement FragmentTopics.OnTopicsCompleteListener or the cast throws
                // ClassCastException.
                SharePref.getInstance().saveString(PREF_SAVED_INTRODUCE, introduceEt.getText().toString().trim());
                ((FragmentTopics.OnTopicsCompleteListener) getActivity()).onNext();
            }
        });
        return view;
    }
}
