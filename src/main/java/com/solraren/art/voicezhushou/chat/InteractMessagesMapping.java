/*
 * Mapping function that ChatRepo hands to Transformations.map; apply calls mapInteractMessages and
 * returns the incoming list itself, unchanged.
 */
package com.solraren.art.voicezhushou.chat;

import androidx.arch.core.util.Function;

import java.util.List;

public final class InteractMessagesMapping implements Function {
    public static final InteractMessagesMapping INSTANCE = new InteractMessagesMapping();

    private InteractMessagesMapping() {
    }

    @Override
    public final Object apply(Object obj) {
        List list = (List) obj;
        ChatRepo.mapInteractMessages(list);
        return list;
    }
}
