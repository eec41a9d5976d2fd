/*
 * Hosts the personal-info flow in a single fragment container, choosing between a terms fragment
 * and the info editor from a persisted boolean flag. While the flag is not set, the terms fragment
 * is shown; its onConfirmTerms callback stores the flag and swaps in the editor, so later launches
 * go straight to the editor. The activity also implements the editor's listener, whose callback
 * has an empty body here.
 */
package com.app.pinealgland.ui.mine.view;

import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.app.pinealgland.R;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.base.pinealagland.util.file.SharePref;

public class ActivityPersonInfo extends RBaseActivity implements FragmentUpdateUserInfo.UpdateUserInfoListener, FragmentUserInfoTerms.TermsListener {

    @BindView(R.id.fragment_container_fl)
    FrameLayout fragmentContainerFl;

    public static final int USER_INFO_ACTIVITY_REQUEST_CODE = 844;
    /**
     * SharePref key of the flag recording that the terms were confirmed.
     */
    public static final String PREF_USER_INFO_TERM = "com.app.pinealgland.ui.mine.view.PREF_USER_INFO_TERM";


    public static Intent getStartIntent(Context context) {
        return new Intent(context, ActivityPersonInfo.class);
    }

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_preson_info);
    }

    @Override
    protected void setUpView() {
        // Any result other than true from the saved flag, including a flag never written, puts the
        // terms in front of the editor.
        if (!SharePref.getInstance().getBoolean(PREF_USER_INFO_TERM)) {
            FragmentUserInfoTerms fragment = FragmentUserInfoTerms.newInstance();
            // replace removes whatever fragment the container already holds before adding the new
            // one.
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment_container_fl, fragment)
                    .commit();
        } else {
            FragmentUpdateUserInfo fragment = FragmentUpdateUserInfo.newInstance();
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment_container_fl, fragment)
                    .commit();
        }

    }


    @Override
    protected void setUpData() {

    }

    @Override
    public void onConfirmTerms() {
        // Saved before the swap, so the terms are skipped on the next launch even if this
        // transaction never completes.
        SharePref.getInstance().setBoolean(PREF_USER_INFO_TERM, true);

        FragmentUpdateUserInfo fragment = FragmentUpdateUserInfo.newInstance();
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_container_fl, fragment)
                .commit();
    }

    @Override
    public void onFragmentInteraction() {

    }


}
