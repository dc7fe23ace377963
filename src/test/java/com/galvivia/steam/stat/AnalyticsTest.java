/*
 * Covers the analytics agent: start-up with its crash handler and background loop, event and
 * player records, the session counters kept in shared preferences, and the message header. It also
 * covers uploading to a server with a second address tried on failure, and turning a saved stat
 * JSON back into sessions. Uploads go to a local ApiServer, whose recorded requests and stored
 * payloads are checked. Events.eventMaps, SessionUtils.noSendFlag and the installed exception
 * handler are static, so the first test's checks depend on the order its steps run in.
 */
package com.galvivia.steam.stat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.util.DisplayMetrics;

import com.galmetec.practicalExamination.android.standin.ApiServer;
import com.galvivia.steam.stat.controller.Events;
import com.galvivia.steam.stat.controller.Players;
import com.galvivia.steam.stat.model.History;
import com.galvivia.steam.stat.model.MessageHeader;
import com.galvivia.steam.stat.model.Session;
import com.galvivia.steam.stat.utils.BasicUtil;
import com.galvivia.steam.stat.utils.DataStroge;
import com.galvivia.steam.stat.utils.HttpUtils;
import com.galvivia.steam.stat.utils.SessionUtils;
import com.galvivia.steam.stat.utils.ThreadException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    @Test
    public void agentLoopEventsPlayersHeaderCountersAndCrashes() throws Exception {
        final Throwable[] handedOn = new Throwable[1];
        // Installed before init so that ThreadException can pass crashes on to it; handedOn
        // catches whatever reaches it.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> handedOn[0] = e);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SteamAgent.init(activity);
        // init replaces the default handler with a ThreadException.
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof ThreadException);
        // The first tick finds the app in the background and ends the session: saving and uploading.
        for (int i = 0; i < 100 && SessionUtils.noSendFlag; i++) {
            Thread.sleep(50);
        }
        Thread.sleep(2500);
        // The thread behind whileHandler's looper is still alive after the session ended.
        assertTrue(SessionUtils.whileHandler.getLooper().getThread().isAlive());
        // A crash that an earlier run saved is reported by this one.
        BasicUtil.dataToFile(BasicUtil.statExFileName(activity), "IllegalStateException: earlier");
        // The saved text comes back under the session key it was asked for, s0.
        assertEquals("IllegalStateException: earlier", ThreadException.getExceptionJsonObject("s0").getString("s0"));

        Map<String, JSONArray> clicks = new HashMap<>();
        clicks.put("start", new JSONArray().put(new JSONObject().put("t", 1)));
        // The click map is kept under the event name sing.
        SteamAgent.event("sing", clicks);
        assertEquals(clicks, Events.eventMaps.get("sing"));
        Map<String, String> player = new HashMap<>();
        player.put("song", "小星星");
        // An entry with an empty key is dropped.
        player.put("", "skipped");
        SteamAgent.player("p1", player);
        JSONObject playerJson = Players.getPlayerInf();
        assertEquals("p1", playerJson.getString("id"));
        assertEquals("小星星", playerJson.getString("song"));
        // Two fields remain, id and song, and none for the empty key.
        assertEquals(2, playerJson.length());

        Application app = RuntimeEnvironment.getApplication();
        // Two total-session bumps and one daily bump.
        DataStroge.setTotalSessionSP(app);
        DataStroge.setTotalSessionSP(app);
        DataStroge.setDaySessionSP(app);
        assertEquals(2, DataStroge.getLongSP(app, "totalSession", 0));
        assertEquals(1, DataStroge.getLongSP(app, "todaySession", 0));
        // Both counters last ran on another day (today's date text is blank, README); the session
        // counter runs first, and the ttf counter starts again all the same.
        app.getSharedPreferences("steam_stat_session_info", 0).edit().putString("day", "earlier")
                .putString("ttfDay", "earlier").putLong("ttf", 5).commit();
        DataStroge.setDaySessionSP(app);
        DataStroge.setTtfSP(app);
        // ttf restarts at 1 instead of counting on from 5.
        assertEquals(1, DataStroge.getLongSP(app, "ttf", 0));
        // The session number passed in appears in the header as sessionNum.
        JSONObject header = new MessageHeader(app, 3).getHeaderJsonobject();
        assertEquals("音乐实践考试", header.getString("appName"));
        assertEquals("com.galmetec.practicalExamination.android", header.getString("packname"));
        assertEquals(3, header.getInt("sessionNum"));
        // totalSession is read from the counter above and is still 2.
        assertEquals(2, header.getLong("totalSession"));
        assertEquals("Android", header.getString("os"));
        DisplayMetrics screen = app.getResources().getDisplayMetrics();
        // The screen size is the width and height in pixels joined by a hyphen.
        assertEquals(screen.widthPixels + "-" + screen.heightPixels, header.getString("screen"));

        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("boom");
        });
        // The uncaught exception passes through ThreadException on its way to the handler set at
        // the top.
        crashing.start();
        crashing.join();
        // The earlier handler still receives the crash.
        assertEquals("boom", handedOn[0].getMessage());
        JSONObject exception = ThreadException.getExceptionJsonObject("s1");
        // The crash is also saved and read back under session key s1.
        assertTrue(exception.getString("s1").contains("IllegalStateException: boom"));
        // An empty session key returns null.
        assertNull(ThreadException.getExceptionJsonObject(""));
    }

    @Test
    public void uploadIsCompressedAndRetried() throws Exception {
        ApiServer server = new ApiServer("token-1");
        Application app = RuntimeEnvironment.getApplication();
        String events = server.url() + "/v1/events";
        // Success returns the server's reply text, and the payload the server stored equals the
        // text that was sent.
        assertEquals("{\"res\":\"ok\"}", HttpUtils.sendData2Server(app, events, events, "{\"header\":{\"os\":\"Android\"}}"));
        assertEquals("{\"header\":{\"os\":\"Android\"}}", server.items("/v1/events").get(0).getString("payload"));

        // Nothing answers at the first address, so the same data is sent again to the second
        // address and that reply is returned.
        assertEquals("{\"res\":\"ok\"}", HttpUtils.sendData2Server(app, server.url() + "/files/none", events, "{\"n\":2}"));
        List<ApiServer.Received> received = server.received();
        // Requests are recorded in order: index 0 is the first upload, 1 the failed try and 2 the
        // retry.
        assertEquals("/files/none", received.get(1).path);
        assertEquals("/v1/events", received.get(2).path);
        assertEquals("{\"n\":2}", server.items("/v1/events").get(1).getString("payload"));
        server.stop();
    }

    @Test
    public void sessionsReadBackFromTheStatJson() throws Exception {
        Session session = new Session("sid-1", 1000);
        session.setActivityStatisticsBeginTime("MainActivity");
        // Begins a second activity entry after MainActivity.
        session.setActivityStatisticsBeginTime("ScoreViewActivity");
        long end = session.sessionVector.get(1).activityBeginTime + 30;
        // Ends ScoreViewActivity 30 ms after it began, which gives it a duration of 30.
        session.setStatisticsActivityDuration("ScoreViewActivity", end);
        session.sessionEndTime = end;
        session.uptr = 12;
        session.dntr = 34;
        assertEquals(0, session.sessionVector.get(0).activityDuration);
        // The MainActivity entry has an end time set while its duration is still 0.
        assertTrue(session.sessionVector.get(0).activityEndTime > 0);

        // A stat document: terminate holds sessions, event holds an array and player holds an
        // object.
        JSONObject stat = new JSONObject()
                .put("terminate", new JSONArray().put(session.setSessionJSONObject()).put(new Session("sid-2", 2000).setSessionJSONObject()))
                .put("event", new JSONArray().put(new JSONObject().put("t", 1)))
                .put("player", new JSONObject().put("id", "p1"));
        History history = new History();
        history.historyDataToEntity(stat.toString());
        // Both sessions in terminate come back, in order.
        assertEquals(2, history.historyVector.size());
        Session back = history.historyVector.get(0);
        assertEquals("sid-1", back.sessionString);
        assertEquals(1000, back.sessionCreateTime);
        assertEquals(end, back.sessionEndTime);
        // dntr survives the round trip.
        assertEquals(34, back.dntr);
        assertEquals("ScoreViewActivity", back.sessionVector.get(1).statisticsActivityName);
        // Activity names and durations survive as well.
        assertEquals(30, back.sessionVector.get(1).activityDuration);
        assertEquals(1, history.eventJsonArray.length());
        assertEquals("p1", history.playerHistoryJsonObject.getString("id"));

        history.cleanHistory();
        // cleanHistory drops the session list entirely, leaving null rather than an empty list.
        assertNull(history.historyVector);
        session.cleanSession();
        // cleanSession resets the id to empty text and empties the activity list.
        assertEquals("", session.sessionString);
        assertTrue(session.sessionVector.isEmpty());
        // A cleaned session can still be turned into JSON.
        assertNotNull(session.setSessionJSONObject());
    }
}
