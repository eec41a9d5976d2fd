/*
 * Lets callers switch the send action on or off and close the screen with an OK result.
 */
package com.app.pinealgland.ui.mine.generalize.view;

import com.app.pinealgland.ui.base.core.BasePresenter2;

public interface GreenAisleView extends BasePresenter2 {
    void setSendEnabled(boolean enabled);

    void finishWithResult();
}
