/*
 * Dialog fragment whose content is only the inflated guide layout; it adds no listeners, so it
 * closes through standard DialogFragment behavior such as the back key.
 */
package com.app.pinealgland.ui.listener.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.pinealgland.R;

/**
 * 倾听者首页的引导/活动弹窗。
 */
public class FragmentListenerGuideDialog extends DialogFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_listener_guide, container, false);
    }
}
