package com.solraren.art;

public final class BuildConfig {
    public static final Boolean WAKEUP_ENABLE=false;
}
