/*
 * Event holding a float balance and a command string, set once in the constructor and only read
 * through the getters.
 */
package com.app.pinealgland.event;

/**
 * 推广余额变化：money 是新余额，cmd 是推送命令。
 */
public class PromotionMoneyEvent {

    private float money;
    private String cmd;

    public PromotionMoneyEvent(float money, String cmd) {
        this.money = money;
        this.cmd = cmd;
    }

    public float getMoney() {
        return money;
    }

    public String getCmd() {
        return cmd;
    }
}
