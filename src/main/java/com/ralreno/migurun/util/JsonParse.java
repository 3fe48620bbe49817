/*
 * Turns decrypted JSON answers into the bean classes. Each parse method fills resCode and resMsg
 * through parseResult, then reads its list or field into the bean passed in. Song lists go through
 * parseMusicInfos and parseMusicInfo, which copy the answer's code onto each song and store each
 * song that has a non-empty musicId in MiGuRun.map. Missing keys fall back to org.json defaults:
 * "" for strings, 0 for ints, "0" for isCollection and isCpAuth, and an empty list for an absent
 * array. Text that is not a JSON object throws JSONException to the caller.
 */
package com.ralreno.migurun.util;

import com.ralreno.migurun.bean.AddSheetInfo;
import com.ralreno.migurun.bean.CollectionMusic;
import com.ralreno.migurun.bean.MusicInfo;
import com.ralreno.migurun.bean.QueryIDMusic;
import com.ralreno.migurun.bean.QueryMusicSheetInfo;
import com.ralreno.migurun.bean.QuerySheetMusicInfo;
import com.ralreno.migurun.bean.QueryTagInfo;
import com.ralreno.migurun.bean.QueryTagMusicInfo;
import com.ralreno.migurun.bean.RecommendMusic;
import com.ralreno.migurun.bean.Result;
import com.ralreno.migurun.bean.Result1;
import com.ralreno.migurun.bean.SearchMusic;
import com.ralreno.migurun.bean.SheetList;
import com.ralreno.migurun.init.MiGuRun;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Reads the service's (decrypted) answers: {resCode, resMsg, ...} with songs under "musicInfos" (or one
 * under "musicInfo"), the collection's sheets under "sheetInfos", tags under "tagInfos" and music sheets
 * under "musicSheetInfos". Every song read is kept in MiGuRun.map by its musicId.
 */
public class JsonParse {

    /**
     * optString yields "" for a missing or null key, so a body without resCode gives "" rather
     * than null; each parse method except parseResult1 calls this before reading its own fields.
     */
    public static void parseResult(String str, Result result) throws JSONException {
        JSONObject jsonObject = new JSONObject(str);
        result.setResCode(jsonObject.optString("resCode"));
        result.setResMsg(jsonObject.optString("resMsg"));
    }

    /**
     * Reads only retCode and retMsg; the inherited resCode and resMsg are left as they were, which
     * is null on a fresh Result1.
     */
    public static void parseResult1(String str, Result1 result1) throws JSONException {
        JSONObject jsonObject = new JSONObject(str);
        result1.setRetCode(jsonObject.optString("retCode"));
        result1.setRetMsg(jsonObject.optString("retMsg"));
    }

    /**
     * Sets a list in every case, empty when sheetInfos is absent or not an array, so getSheetInfos
     * is non-null after a normal return.
     */
    public static void parseQuerySheet(String str, SheetList sheetList) throws JSONException {
        JSONObject jsonObject = new JSONObject(str);
        parseResult(str, sheetList);
        ArrayList<SheetList.SheetInfo> sheetInfos = new ArrayList<>();
        JSONArray jsonArray = jsonObject.optJSONArray("sheetInfos");
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                // getJSONObject throws JSONException when an entry is not an object, so one bad
                // entry aborts the whole parse and no list is set.
                JSONObject item = jsonArray.getJSONObject(i);
                SheetList.SheetInfo sheetInfo = new SheetList.SheetInfo();
                sheetInfo.setSheetId(item.optString("sheetId"));
                sheetInfo.setSheetName(item.optString("sheetName"));
                sheetInfo.setMusicCount(item.optInt("musicCount"));
                sheetInfos.add(sheetInfo);
            }
        }
        sheetList.setSheetInfos(sheetInfos);
    }

    /**
     * sheetId is "" when the answer omits it.
     */
    public static void parseAddSheet(String str, AddSheetInfo addSheetInfo) throws JSONException {
        JSONObject jsonObject = new JSONObject(str);
        parseResult(str, addSheetInfo);
        addSheetInfo.setSheetId(jsonObject.optString("sheetId"));
    }

    public static void parseQueryTag(String str, QueryTagInfo queryTagInfo) throws JSONException {
        JSONObject jsonObject = new JSONObject(str);
        parseResult(str, queryTagInfo);
        ArrayList<QueryTagInfo.TagInfo> tagInfos = new ArrayList<>();
        JSONArray jsonArray = jsonObject.optJSONArray("tagInfos");
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject item = jsonArray.getJSONObject(i);
                QueryTagInfo.TagInfo tagInfo = new QueryTagInfo.TagInfo();
                tagInfo.setTagId(item.optString("tagId"));
                tagInfo.setTagName(item.optString("tagName"));
                tagInfo.setMusicCount(item.optInt("musicCount"));
                tagInfos.add(tagInfo);
            }
        }
        queryTagInfo.setTagInfos(tagInfos);
    }

    /**
     * When musicInfo is absent or not an object, the result is a blank MusicInfo that is not
     * cached and has null fields; the code is set again here because that blank song never passed
     * through parseMusicInfo.
     */
    public static MusicInfo parseQueryIDMusic(String str, QueryIDMusic queryIDMusic) throws JSONException {
        JSONObject jsonObject = new JSONObject(str);
        parseResult(str, queryIDMusic);
        JSONObject item = jsonObject.optJSONObject("musicInfo");
        MusicInfo musicInfo = item != null ? parseMusicInfo(item, queryIDMusic) : new MusicInfo();
        musicInfo.setResCode(queryIDMusic.getResCode());
        musicInfo.setResMsg(queryIDMusic.getResMsg());
        return musicInfo;
    }

    public static ArrayList<MusicInfo> parseCollectionMusic(String str, CollectionMusic collectionMusic) throws JSONException {
        // parseResult must run first, because parseMusicInfo copies the result's resCode and
        // resMsg onto every song and they would otherwise be null. The same list object is then
        // set on the bean and returned.
        parseResult(str, collectionMusic);
        ArrayList<MusicInfo> musicInfos = parseMusicInfos(str, collectionMusic);
        collectionMusic.setMusicInfos(musicInfos);
        return musicInfos;
    }

    /**
     * Same steps as parseCollectionMusic, for a tag's songs.
     */
    public static ArrayList<MusicInfo> parseqQueryMusicByTag(String str, QueryTagMusicInfo queryTagMusicInfo) throws JSONException {
        parseResult(str, queryTagMusicInfo);
        ArrayList<MusicInfo> musicInfos = parseMusicInfos(str, queryTagMusicInfo);
        queryTagMusicInfo.setMusicInfos(musicInfos);
        return musicInfos;
    }

    public static ArrayList<MusicInfo> parseqQuerySheetMusic(String str, QuerySheetMusicInfo querySheetMusicInfo) throws JSONException {
        parseResult(str, querySheetMusicInfo);
        ArrayList<MusicInfo> musicInfos = parseMusicInfos(str, querySheetMusicInfo);
        querySheetMusicInfo.setMusicInfos(musicInfos);
        return musicInfos;
    }

    public static ArrayList<MusicInfo> parseRecommendMusic(String str, RecommendMusic recommendMusic) throws JSONException {
        parseResult(str, recommendMusic);
        ArrayList<MusicInfo> musicInfos = parseMusicInfos(str, recommendMusic);
        recommendMusic.setMusicInfos(musicInfos);
        return musicInfos;
    }

    public static ArrayList<MusicInfo> parseSearchMusic(String str, SearchMusic searchMusic) throws JSONException {
        parseResult(str, searchMusic);
        ArrayList<MusicInfo> musicInfos = parseMusicInfos(str, searchMusic);
        searchMusic.setMusicInfos(musicInfos);
        return musicInfos;
    }

    /**
     * Music sheets are not cached in MiGuRun.map, unlike songs; the list is empty when
     * musicSheetInfos is missing.
     */
    public static void parseqQueryMusicSheet(String str, QueryMusicSheetInfo queryMusicSheetInfo) throws JSONException {
        JSONObject jsonObject = new JSONObject(str);
        parseResult(str, queryMusicSheetInfo);
        ArrayList<QueryMusicSheetInfo.MusicSheet> musicSheets = new ArrayList<>();
        JSONArray jsonArray = jsonObject.optJSONArray("musicSheetInfos");
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject item = jsonArray.getJSONObject(i);
                QueryMusicSheetInfo.MusicSheet musicSheet = new QueryMusicSheetInfo.MusicSheet();
                musicSheet.setMusicSheetId(item.optString("musicSheetId"));
                musicSheet.setMusicSheetName(item.optString("musicSheetName"));
                musicSheet.setPicUrl(item.optString("picUrl"));
                musicSheet.setTagId(item.optString("tagId"));
                musicSheet.setMusicCount(item.optInt("musicCount"));
                musicSheet.setPlayCount(item.optInt("playCount"));
                // A missing isCollection reads as "0", not collected; a value that is present is
                // kept as the service sent it.
                musicSheet.setIsCollection(item.optString("isCollection", "0"));
                musicSheets.add(musicSheet);
            }
        }
        queryMusicSheetInfo.setMusicSheetInfos(musicSheets);
    }

    // The songs under "musicInfos", each carrying the answer's resCode and resMsg.
    private static ArrayList<MusicInfo> parseMusicInfos(String str, Result result) throws JSONException {
        // Returns an empty list, never null, when musicInfos is absent; a non-object entry throws,
        // and the songs before it are already in MiGuRun.map.
        JSONObject jsonObject = new JSONObject(str);
        ArrayList<MusicInfo> musicInfos = new ArrayList<>();
        JSONArray jsonArray = jsonObject.optJSONArray("musicInfos");
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                musicInfos.add(parseMusicInfo(jsonArray.getJSONObject(i), result));
            }
        }
        return musicInfos;
    }

    private static MusicInfo parseMusicInfo(JSONObject item, Result result) {
        MusicInfo musicInfo = new MusicInfo();
        musicInfo.setMusicId(item.optString("musicId"));
        musicInfo.setMusicName(item.optString("musicName"));
        musicInfo.setSingerName(item.optString("singerName"));
        musicInfo.setPicUrl(item.optString("picUrl"));
        musicInfo.setLrcUrl(item.optString("lrcUrl"));
        musicInfo.setListenUrl(item.optString("listenUrl"));
        // optInt gives 0 when bmp is missing or cannot be read as a number.
        musicInfo.setBmp(item.optInt("bmp"));
        musicInfo.setIsCollection(item.optString("isCollection", "0"));
        musicInfo.setIsCpAuth(item.optString("isCpAuth", "0"));
        // Each song gets its own copy of the answer's code, so a song taken from the map later
        // still shows the code of the answer that stored it.
        musicInfo.setResCode(result.getResCode());
        musicInfo.setResMsg(result.getResMsg());
        // A missing musicId becomes "", which is not cached, so songs without ids do not share one
        // key. put replaces any earlier song under the same id, so the map holds the latest parsed
        // object while older objects held by callers keep their old fields.
        if (musicInfo.getMusicId().length() > 0) {
            MiGuRun.map.put(musicInfo.getMusicId(), musicInfo);
        }
        return musicInfo;
    }
}
