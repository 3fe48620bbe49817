/*
 * Tests HttpRequest against a MusicServer started on a free port for each test. The server's
 * address reaches the client through the migurun.url system property, which is set before the
 * client is created. call() turns each callback-style request into a return value: it stores the
 * answer in an AtomicReference and runs the main thread until the answer is set. The tests add
 * songs to a collection, list them, cancel one, and check that an error answer's code and message
 * reach the Result.
 */
package com.ralreno.migurun.net;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.ralreno.migurun.bean.CollectionMusic;
import com.ralreno.migurun.bean.MusicInfo;
import com.ralreno.migurun.bean.Result;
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

/** The music-service client against the music service stand-in: a request answered, an error answer. */
@RunWith(RobolectricTestRunner.class)
public class HttpRequestTest {
    private static final String USER = "user1";
    private MusicServer server;
    private Context context;
    private HttpRequest request;

    @Before
    public void setUp() throws Exception {
        server = MusicServer.start(0);
        // The property is cleared in tearDown so no later test sees this server's port.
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
        // The callback is a method reference to set, so whatever the request delivers becomes the
        // answer; a null answer never ends the wait, and await fails after ten seconds.
        call.accept(answer::set);
        TestHost.await(() -> answer.get() != null);
        return answer.get();
    }

    private static List<String> names(List<MusicInfo> musics) {
        List<String> names = new ArrayList<>();
        // A null list gives an empty name list, so a missing list fails the assertion on content
        // rather than with a NullPointerException.
        if (musics != null) {
            for (MusicInfo music : musics) {
                names.add(music.getMusicName());
            }
        }
        return names;
    }

    @Test
    public void collectedSongsAreListedUntilCancelled() {
        // Two song ids are added; 000000 is the code a successful answer carries.
        Result added = call(cb -> request.addCollect(context, USER, "", new String[]{"m003", "m006"}, cb));
        assertEquals("000000", added.getResCode());
        CollectionMusic collection = call(cb -> request.queryCollect(context, USER, 1, 10, "", cb));
        assertEquals(List.of("深呼吸", "静水"), names(collection.getMusicInfos()));
        // The explicit type argument is needed because the answer is not assigned, so T cannot be
        // inferred from a target.
        HttpRequestTest.<Result>call(cb -> request.cancelCollect(context, USER, "", new String[]{"m003"}, cb));
        collection = call(cb -> request.queryCollect(context, USER, 1, 10, "", cb));
        assertEquals(List.of("静水"), names(collection.getMusicInfos()));
    }

    @Test
    public void anErrorAnswerReachesTheCallbackWithItsCodeAndMessage() {
        // With s99 in the list-id position, the answer has code 100003, and its message must reach
        // the Result unchanged.
        Result refused = call(cb -> request.addCollect(context, USER, "s99", new String[]{"m003"}, cb));
        assertEquals("100003", refused.getResCode());
        assertEquals("歌单不存在", refused.getResMsg());
    }
}
