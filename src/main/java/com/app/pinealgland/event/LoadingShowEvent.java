/*
 * Both fields are public and mutable, and receivers read them directly without getters.
 */
package com.app.pinealgland.event;

/**
 * 显示（show 为 true，what 是提示文字）或隐藏加载框。
 */
public class LoadingShowEvent {

    public boolean show;
    public String what;

    public LoadingShowEvent(boolean show, String what) {
        this.show = show;
        this.what = what;
    }
}
