/*
 * Marker view type for the generalize screens, adding nothing to MvpView.
 */
package com.app.pinealgland.ui.mine.generalize.view;

import com.app.pinealgland.ui.base.core.MvpView;

public interface GeneralizeBaseView extends MvpView {
}
