/*
 * Immutable holder for the reply text a handler returns for the chat.
 */
package com.solraren.art.voicezhushou.handler;

/**
 * 处理器给出的回答文字，显示在对话里。
 */
public class Answer {
    private final String answer;

    public Answer(String answer) {
        this.answer = answer;
    }

    public String getAnswer() {
        return answer;
    }
}
