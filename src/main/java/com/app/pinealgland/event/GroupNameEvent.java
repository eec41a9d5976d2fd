/*
 * Carries only the new name, set once in the constructor.
 */
package com.app.pinealgland.event;

/**
 * 群名称已修改。
 */
public class GroupNameEvent {

    private String name;

    public GroupNameEvent(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
