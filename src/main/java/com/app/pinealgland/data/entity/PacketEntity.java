/*
 * Keeps the red-packet amount as a string exactly as received, with no numeric parsing.
 */
package com.app.pinealgland.data.entity;

/**
 * 签到红包，money 是金额。
 */
public class PacketEntity {

    private String money;

    public String getMoney() {
        return money;
    }
}
