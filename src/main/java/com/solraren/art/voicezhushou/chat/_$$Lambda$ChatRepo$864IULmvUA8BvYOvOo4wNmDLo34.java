package com.solraren.art.voicezhushou.chat;

import androidx.arch.core.util.Function;

import java.util.List;

public final /* synthetic */ class _$$Lambda$ChatRepo$864IULmvUA8BvYOvOo4wNmDLo34 implements Function {
    public static final /* synthetic */ _$$Lambda$ChatRepo$864IULmvUA8BvYOvOo4wNmDLo34 INSTANCE = new _$$Lambda$ChatRepo$864IULmvUA8BvYOvOo4wNmDLo34();

    private /* synthetic */ _$$Lambda$ChatRepo$864IULmvUA8BvYOvOo4wNmDLo34() {
    }

    @Override
    public final Object apply(Object obj) {
        List list = (List) obj;
        ChatRepo._lambda$getInteractMessages$0(list);
        return list;
    }
}
