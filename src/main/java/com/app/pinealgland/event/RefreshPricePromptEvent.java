/*
 * Event pairing an int service type with the switch's new on/off state; both are fixed at
 * construction and only read afterwards.
 */
package com.app.pinealgland.event;

/**
 * 倾听设置的某个服务开关已改变。type：0 文字，其余见 ListenerSettingsPresenter。
 */
public class RefreshPricePromptEvent {

    private int type;
    private boolean open;

    public RefreshPricePromptEvent(int type, boolean open) {
        this.type = type;
        this.open = open;
    }

    public int getType() {
        return type;
    }

    public boolean isOpen() {
        return open;
    }
}
