/*
 * Profession, home and education step. Three spinners take their options from
 * TopicCategoryPresenter's arrays, minus each array's first entry. On Next the selected strings go
 * to shared preferences, and then the host is told to show the introduction step. The host is held
 * from onAttach to onDetach and must implement OnTopicsCompleteListener; FragmentIntroduce calls
 * that listener's onNext.
 */
package com.app.pinealgland.ui.listener.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.app.pinealgland.R;
import com.app.pinealgland.ui.listener.presenter.TopicCategoryPresenter;
import com.base.pinealagland.util.file.SharePref;

import java.util.Arrays;

/**
 * 申请倾听者第四步：职业、家庭背景和学历（选项与筛选页相同，不含“不限”），保存到
 * PREF_PRO_CONTENT / PREF_HOME_CONTENT / PREF_EDU_CONTENT（提交申请时读取）。宿主页面须实现
 * OnTopicsCompleteListener：填完进入自我介绍，自我介绍填完进入标签。
 */
public class FragmentTopics extends Fragment {
    /**
     * Class-qualified keys keep these entries apart from other preference entries.
     */
    private static final String PREF_PRO_CONTENT = "com.app.pinealgland.ui.listener.view.FragmentTopics.PREF_PRO_CONTENT";
    private static final String PREF_HOME_CONTENT = "com.app.pinealgland.ui.listener.view.FragmentTopics.PREF_HOME_CONTENT";
    private static final String PREF_EDU_CONTENT = "com.app.pinealgland.ui.listener.view.FragmentTopics.PREF_EDU_CONTENT";

    /**
     * This fragment calls showIntroduceFragment; FragmentIntroduce calls onNext after saving its
     * text.
     */
    public interface OnTopicsCompleteListener {
        void showIntroduceFragment();

        void onNext();
    }

    private OnTopicsCompleteListener listener;

    public static FragmentTopics newInstance() {
        return new FragmentTopics();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host does not implement OnTopicsCompleteListener.
        listener = (OnTopicsCompleteListener) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_topics, container, false);
        final Spinner professionSp = choices((Spinner) view.findViewById(R.id.sp_profession), TopicCategoryPresenter.PROFESSION);
        final Spinner homeSp = choices((Spinner) view.findViewById(R.id.sp_home), TopicCategoryPresenter.HOME);
        final Spinner educationSp = choices((Spinner) view.findViewById(R.id.sp_education), TopicCategoryPresenter.SCHOOL);
        view.findViewById(R.id.tv_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An untouched spinner with items selects position 0, so the first offered option
                // is saved, e.g. items[1] of the original array.
                SharePref.getInstance().saveString(PREF_PRO_CONTENT, (String) professionSp.getSelectedItem());
                SharePref.getInstance().saveString(PREF_HOME_CONTENT, (String) homeSp.getSelectedItem());
                SharePref.getInstance().saveString(PREF_EDU_CONTENT, (String) educationSp.getSelectedItem());
                listener.showIntroduceFragment();
            }
        });
        return view;
    }

    /**
     * subList(1, length) drops element 0, e.g. {A, B, C} offers B and C; a one-element array
     * offers nothing, and an empty one throws.
     */
    private Spinner choices(Spinner spinner, String[] items) {
        spinner.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item,
                Arrays.asList(items).subList(1, items.length)));
        return spinner;
    }
}
