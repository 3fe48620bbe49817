/*
 * Supplies a ChatRepo on request. get and provideInstance build a new one per call, while create
 * returns one shared factory instance.
 */
package com.solraren.art.voicezhushou.chat;

import dagger.internal.Factory;

public final class ChatRepo_Factory implements Factory<ChatRepo> {

    private static final ChatRepo_Factory INSTANCE = new ChatRepo_Factory();

    @Override
    public ChatRepo get() {
        return provideInstance();
    }

    public static ChatRepo provideInstance() {
        return new ChatRepo();
    }

    public static ChatRepo_Factory create() {
        return INSTANCE;
    }
}
