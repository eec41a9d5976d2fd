/*
 * Marker view contract for speech screens that adds nothing to MvpView.
 */
package com.app.pinealgland.ui.discover.speech.view;

import com.app.pinealgland.ui.base.core.MvpView;

public interface SpeechBaseView extends MvpView {
}
