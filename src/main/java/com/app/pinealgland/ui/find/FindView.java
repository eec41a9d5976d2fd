package com.app.pinealgland.ui.find;

import com.app.pinealgland.ui.base.core.MvpView;

/**
 * 发现页（FindFragment）。
 */
public interface FindView extends MvpView {
}
