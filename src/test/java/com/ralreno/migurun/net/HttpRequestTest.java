package com.ralreno.migurun.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ralreno.migurun.bean.AddSheetInfo;
import com.ralreno.migurun.bean.CollectionMusic;
import com.ralreno.migurun.bean.MusicInfo;
import com.ralreno.migurun.bean.QuerySheetMusicInfo;
import com.ralreno.migurun.bean.QueryTagInfo;
import com.ralreno.migurun.bean.QueryTagMusicInfo;
import com.ralreno.migurun.bean.RecommendMusic;
import com.ralreno.migurun.bean.Result;
import com.ralreno.migurun.bean.SearchMusic;
import com.ralreno.migurun.bean.SheetList;
import com.ralreno.migurun.interfaces.MiGuCallback;
import com.solraren.TestHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import stubs.musicserver.MusicServer;

/** The music-service client against the music service stand-in, one call family a test. */
@RunWith(RobolectricTestRunner.class)
public class HttpRequestTest {
    private static final String USER = "user1";
    private MusicServer server;
    private Context context;
    private HttpRequest request;

    @Before
    public void setUp() throws Exception {
        server = MusicServer.start(0);
        System.setProperty("migurun.url", "http://127.0.0.1:" + server.getPort());
        context = RuntimeEnvironment.getApplication();
        request = new HttpRequest(context);
    }

    @After
    public void tearDown() {
        System.clearProperty("migurun.url");
        server.stop();
    }

    /** Makes the call and waits for its callback on the main thread. */
    private static <T> T call(Consumer<MiGuCallback<T>> call) {
        AtomicReference<T> answer = new AtomicReference<>();
        call.accept(answer::set);
        TestHost.await(() -> answer.get() != null);
        return answer.get();
    }

    private static List<String> names(List<MusicInfo> musics) {
        List<String> names = new ArrayList<>();
        if (musics != null) {
            for (MusicInfo music : musics) {
                names.add(music.getMusicName());
            }
        }
        return names;
    }

    @Test
    public void collectedSongsAreListedUntilCancelled() {
        Result added = call(cb -> request.addCollect(context, USER, "", new String[]{"m003", "m006"}, cb));
        assertEquals("000000", added.getResCode());
        CollectionMusic collection = call(cb -> request.queryCollect(context, USER, 1, 10, "", cb));
        assertEquals(List.of("深呼吸", "静水"), names(collection.getMusicInfos()));
        HttpRequestTest.<Result>call(cb -> request.cancelCollect(context, USER, "", new String[]{"m003"}, cb));
        collection = call(cb -> request.queryCollect(context, USER, 1, 10, "", cb));
        assertEquals(List.of("静水"), names(collection.getMusicInfos()));
    }

    @Test
    public void aSheetIsCreatedRenamedFilledAndDeleted() {
        AddSheetInfo created = call(cb -> request.addsheet(context, USER, "午休", new String[]{"m011"}, cb));
        String sheetId = created.getSheetId();
        assertEquals("000000", HttpRequestTest.<Result>call(cb ->
                request.modifysheet(context, USER, sheetId, "午后小憩", cb)).getResCode());
        HttpRequestTest.<Result>call(cb -> request.addCollect(context, USER, sheetId, new String[]{"m006"}, cb));
        SheetList sheets = call(cb -> request.querySheet(context, USER, 1, 10, cb));
        assertEquals(1, sheets.getSheetInfos().size());
        assertEquals("午后小憩", sheets.getSheetInfos().get(0).getSheetName());
        assertEquals(2, sheets.getSheetInfos().get(0).getMusicCount());
        CollectionMusic inSheet = call(cb -> request.queryCollect(context, USER, 1, 10, sheetId, cb));
        assertEquals(List.of("晚风散步", "静水"), names(inSheet.getMusicInfos()));
        HttpRequestTest.<Result>call(cb -> request.delsheet(context, USER, sheetId, cb));
        sheets = call(cb -> request.querySheet(context, USER, 1, 10, cb));
        assertTrue(sheets.getSheetInfos() == null || sheets.getSheetInfos().isEmpty());
    }

    @Test
    public void tagsListTheirSongsAndMusicSheetsTheirs() {
        QueryTagInfo tags = call(cb -> request.queryTagList(context, USER, cb));
        assertEquals(5, tags.getTagInfos().size());
        assertEquals("瑜伽", tags.getTagInfos().get(2).getTagName());
        QueryTagMusicInfo yoga = call(cb -> request.queryMusicByTag(context, USER, "t03", 1, 10, cb));
        assertEquals(List.of("深呼吸", "静水", "Morning Stretch"), names(yoga.getMusicInfos()));
        QuerySheetMusicInfo sheet = call(cb -> request.querySheetMusic(context, USER, "s05", 1, 10, cb));
        assertEquals(List.of("静水", "晚风散步", "深呼吸"), names(sheet.getMusicInfos()));
    }

    @Test
    public void searchFindsSongsBySinger() {
        SearchMusic found = call(cb -> request.searchMusicListbykey(context, USER, "林一舟", "", 1, 10, cb));
        assertEquals(List.of("晨光奔跑", "山路骑行"), names(found.getMusicInfos()));
    }

    @Test
    public void aSearchWithNoMatchFindsNothing() {
        SearchMusic found = call(cb -> request.searchMusicListbykey(context, USER, "不存在的歌", "", 1, 10, cb));
        assertEquals("000000", found.getResCode());
        assertTrue(names(found.getMusicInfos()).isEmpty());
    }

    @Test
    public void recommendationsFollowTheSongsTags() {
        RecommendMusic like = call(cb -> request.recommend(context, USER, 1, 3, "m003", cb));
        assertEquals(List.of("静水", "Morning Stretch", "晚风散步"), names(like.getMusicInfos()));
    }

    @Test
    public void playCountsPutTheMostPlayedFirst() {
        Result counted = call(cb -> request.postMusicSheetCount(context, USER, "m009", "s04", 5, cb));
        assertEquals("000000", counted.getResCode());
        RecommendMusic top = call(cb -> request.recommend(context, USER, 1, 2, "", cb));
        assertEquals(List.of("Night Ride", "晨光奔跑"), names(top.getMusicInfos()));
    }
}
