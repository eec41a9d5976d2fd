/*
 * Runs the listener application flow as a series of fragments swapped into the single
 * activity_apply_listener container. It opens on the protocol web fragment. Each step fragment
 * calls back into this activity through the listener interfaces it implements. The activity
 * answers by replacing the container's content with the next step and pushing the old step on the
 * back stack, so the back key walks back one step at a time. The mobile-bind, brief, topics and
 * introduce fragments are built once per activity and reused on every visit, while the tag step is
 * rebuilt on each call.
 */
package com.app.pinealgland.ui.listener.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.app.pinealgland.R;
import com.app.pinealgland.ui.base.core.RBaseActivity;

/**
 * 申请成为倾听者
 */
public class ActivityApplyListener extends RBaseActivity implements
        FragmentApplyListenerWeb.ProtocolListener,
        FragmentBrief.BriefCallback,
        FragmentMobileBind.MobileBindCallback,
        FragmentTopics.OnTopicsCompleteListener {

    /**
     * Built once in onCreate and reused by each replace, so revisiting a step shows the same
     * instance rather than a fresh one.
     */
    private Fragment mobileBindFragment = null;
    private Fragment briefFragment = null;
    private Fragment topicsFragment = null;
    private Fragment introduceFragment = null;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, ActivityApplyListener.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only this first step is added directly and without a back-stack entry, so pressing back
        // on it leaves the activity instead of showing an empty container.
        Fragment fragment = FragmentApplyListenerWeb.newInstance();
        mobileBindFragment = FragmentMobileBind.newInstance();
        briefFragment = FragmentBrief.newInstance();
        topicsFragment = FragmentTopics.newInstance();
        introduceFragment = FragmentIntroduce.newInstance();
        getSupportFragmentManager().
                beginTransaction()
                .add(R.id.activity_apply_listener, fragment)
                .commit();
    }

    /**
     * Without the super call the fragment manager has nothing to restore, so the unconditional add
     * in onCreate never stacks a second first step over restored fragments.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        //不保存状态
    }

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_apply_listener);
    }

    @Override
    protected void setUpView() {
        getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.white));
    }

    @Override
    protected void setUpData() {

    }

    /**
     * Called by the protocol fragment once its checkbox is ticked; the protocol page stays on the
     * back stack beneath the mobile-bind step.
     */
    @Override
    public void onProtocolAccepted() {
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.activity_apply_listener, mobileBindFragment)
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void showBriefFragment() {
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.activity_apply_listener, briefFragment)
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void onMobileBind(String mobile, String validateCode) {

    }

    @Override
    public void showIntroduceFragment() {
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.activity_apply_listener, introduceFragment)
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void showTopicsFragment() {
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.activity_apply_listener, topicsFragment)
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void onNext() {
        // Unlike the other steps, a new tag fragment is created on every call.
        Fragment fragment = FragmentListenerTag.newInstance();
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.activity_apply_listener, fragment)
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 101 with RESULT_OK advances to the brief step; any other code, or a
        // cancelled result, is ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 101:
                    showBriefFragment();
                    break;
            }
        }
    }
}
