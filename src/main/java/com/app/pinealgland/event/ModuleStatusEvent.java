/*
 * name identifies the module a status belongs to, so statuses for several downloads can be told
 * apart.
 */
package com.app.pinealgland.event;

/**
 * 动态模块的下载状态：status 是进度或 DynaLoader.STATUS_FAILED。
 */
public class ModuleStatusEvent {

    private String name;
    private int status;

    public ModuleStatusEvent(String name, int status) {
        this.name = name;
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }
}
