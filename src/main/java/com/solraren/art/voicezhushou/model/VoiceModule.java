/*
 * A plain data holder for one skill-module entry, with getters and setters for type, name,
 * description and a question-suggestion object. It has no logic, and any field never set stays
 * null.
 */
package com.solraren.art.voicezhushou.model;

/**
 * 技能模块列表的一项，来自 assets/voice_module.json。
 */
public class VoiceModule {
    private String type;
    private String name;
    private String desc;
    private QuestionSuggestion questionSuggestion;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public QuestionSuggestion getQuestionSuggestion() {
        return questionSuggestion;
    }

    public void setQuestionSuggestion(QuestionSuggestion questionSuggestion) {
        this.questionSuggestion = questionSuggestion;
    }
}
