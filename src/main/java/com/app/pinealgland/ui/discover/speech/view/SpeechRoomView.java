/*
 * View contract for a speech room screen. It lets a presenter reach its pull list and message
 * input and toggle the input, keyboard and main loading state.
 */
package com.app.pinealgland.ui.discover.speech.view;

import android.widget.EditText;

import com.app.pinealgland.ui.base.core.MvpView;
import com.app.pinealgland.ui.base.widgets.pull.PullRecycler;

public interface SpeechRoomView extends MvpView {

    PullRecycler getPullRecycler();

    void showInput(boolean show);

    void showKeyBorad(boolean show);

    void showMainLoading(boolean iswifi);

   /**
    * Returns the room's message input.
    */
   EditText getInputEdit();
}
