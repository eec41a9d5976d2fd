/*
 * Event carrying one prompt string, fixed at construction and read through getPrompt.
 */
package com.app.pinealgland.event;

/**
 * 单聊页顶部提示文字。
 */
public class TopPromptEvent {

    private String prompt;

    public TopPromptEvent(String prompt) {
        this.prompt = prompt;
    }

    public String getPrompt() {
        return prompt;
    }
}
