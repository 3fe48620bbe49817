package com.ralreno.migurun.init;

import com.ralreno.migurun.bean.MusicInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MiGuRun {
    // Every song the service has answered with, by musicId, so a change of state (collected or not)
    // reaches the MusicInfo the caller already holds.
    public static Map<String, MusicInfo> map = new ConcurrentHashMap<>();
}
