/*
 * Its resCode and resMsg are filled by JsonParse.parseQueryIDMusic, which hands the song back as
 * its return value.
 */
package com.ralreno.migurun.bean;

// Answer of music/get: the song.
public class QueryIDMusic extends Result {
    private MusicInfo musicInfo;

    public MusicInfo getMusicInfo() {
        return musicInfo;
    }

    public void setMusicInfo(MusicInfo musicInfo) {
        this.musicInfo = musicInfo;
    }
}
