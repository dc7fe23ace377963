/*
 * Drives the update-check HTTP helper and the user session helper against a local ApiServer that
 * accepts a single token. Before each test, start opens the main activity, starts a server for
 * token-1 and points Constants.BASE_URL at it; stop shuts the server down afterwards. The first
 * test covers a refused request, a POST body, GET query parameters and a file download. The second
 * covers stored user fields, picking the current term from a schedule, and clearing push cookies.
 */
package com.galmetec.practicalExamination.android.utils;

import static com.galmetec.practicalExamination.android.http.ENetTest.USER;
import static com.galmetec.practicalExamination.android.http.ENetTest.assertLoginAgainOpensMain;
import static com.galmetec.practicalExamination.android.http.ENetTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.blankj.utilcode.util.SPUtils;
import com.galmetec.practicalExamination.android.Constants;
import com.galmetec.practicalExamination.android.activity.MainActivity;
import com.galmetec.practicalExamination.android.http.ENetTest;
import com.galmetec.practicalExamination.android.standin.ApiServer;
import com.lzy.okgo.OkGo;
import com.vector.update_app.HttpManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserAndUpdateHttpTest {

    ApiServer server;
    MainActivity activity;

    /**
     * Captures whichever callback the update helper calls, so a test can tell success from error
     * by which field got set.
     */
    static class Answer implements HttpManager.Callback {
        String response;
        String error;

        @Override
        public void onResponse(String result) {
            response = result;
        }

        @Override
        public void onError(String error) {
            this.error = error;
        }
    }

    @Before
    public void start() throws Exception {
        activity = ENetTest.openMain();
        server = new ApiServer("token-1");
        // Points the app's base address at this test's server.
        Constants.BASE_URL = server.url();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void updateRequestsHandOnTheBodyAndAskToLogInAgainOn401() throws Exception {
        UpdateAppHttpUtil http = new UpdateAppHttpUtil();
        final Answer refused = new Answer();
        // A second server that accepts only another token, so the current credentials are refused
        // there.
        ApiServer other = new ApiServer("someone-else");
        http.asyncGet(other.url() + "/v2/versions", new HashMap<String, String>(), refused);
        // The refusal sends the user back to log in, which opens the main activity again.
        assertLoginAgainOpensMain(activity);
        other.stop();
        // The refused call delivers no response body to its callback.
        assertNull(refused.response);

        // After logging in as USER, the requests below succeed on the main server.
        HttpUtils.initUser(activity, USER, "login");
        Map<String, String> params = new HashMap<>();
        params.put("version", "2.0");
        final Answer posted = new Answer();
        // POST sends the params in the body, and the server answers with the version it stored.
        http.asyncPost(Constants.URL("/v2/versions"), params, posted);
        await(() -> posted.response != null);
        assertEquals("2.0", new JSONObject(posted.response).getJSONObject("data").getString("version"));
        final Answer listed = new Answer();
        // appKey is added to the same map, so the GET carries both parameters.
        params.put("appKey", "k1");
        http.asyncGet(Constants.URL("/v2/versions"), params, listed);
        await(() -> listed.response != null);
        // The last request the server recorded is this GET, and its query must hold both
        // parameters.
        String query = server.received().get(server.received().size() - 1).query;
        assertTrue(query, query.contains("appKey=k1") && query.contains("version=2.0"));
        assertEquals("2.0", new JSONObject(listed.response).getJSONArray("data").getJSONObject(0).getString("version"));

        // Serves a small file so the download can be checked byte for byte.
        server.putFile("app.apk", "new version".getBytes(StandardCharsets.UTF_8));
        final File[] downloaded = new File[1];
        // Saves into the cache folder under the given name; only the success callback records
        // anything.
        http.download(server.url() + "/files/app.apk", activity.getCacheDir().getPath(), "update.apk", new HttpManager.FileCallback() {
            @Override
            public void onResponse(File file) {
                downloaded[0] = file;
            }

            @Override
            public void onError(String error) {
            }
        });
        await(() -> downloaded[0] != null);
        assertEquals(new File(activity.getCacheDir(), "update.apk"), downloaded[0]);
        assertEquals("new version", new String(Files.readAllBytes(downloaded[0].toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void userSessionScheduleAndPush() throws Exception {
        // Stores the user's fields and the login text in preferences, where the getters below read
        // them back.
        HttpUtils.initUser(activity, USER, "login");
        assertEquals("school-1", HttpUtils.getAId());
        assertEquals(3, HttpUtils.getGrade());
        assertEquals(2, HttpUtils.getKlass());
        assertEquals(1, HttpUtils.getGender());
        assertEquals("一中", HttpUtils.getSchoolName());
        // A field the user record lacks comes back as empty text.
        assertEquals("", HttpUtils.getUserStringParam("missing"));
        assertEquals("book-1", SPUtils.getInstance().getString("music"));
        assertEquals("007", SPUtils.getInstance().getString("user_sn"));
        assertEquals("login", SPUtils.getInstance().getString("login_info"));

        long now = System.currentTimeMillis();
        long day = 24L * 3600 * 1000;
        // Term 1 ended ten days ago and term 2 runs from five days ago to a hundred days ahead, so
        // now falls in term 2.
        String schedule = "[{\"year\":2026,\"termDetail\":{"
                + "\"1\":{\"termStart\":" + (now - 200 * day) + ",\"termEnd\":" + (now - 10 * day) + "},"
                + "\"2\":{\"termStart\":" + (now - 5 * day) + ",\"termEnd\":" + (now + 100 * day) + "}}}]";
        HttpUtils.initSchedule(schedule);
        // The current term is the one whose range contains now.
        assertEquals(2, SPUtils.getInstance().getInt("current_term"));
        assertEquals(2026, SPUtils.getInstance().getInt("current_year"));
        // The saved start time is term 1's start, 200 days back, rather than term 2's, so the
        // school year is counted from its first term.
        assertEquals(now - 200 * day, activity.getSharedPreferences("spUtils", 0).getLong("current_start_time", 0));
        // An entry with no term detail is passed over; a term 2 with no term 1 starts at its own start.
        HttpUtils.initSchedule("[{\"year\":2025},{\"year\":2027,\"termDetail\":{"
                + "\"2\":{\"termStart\":" + (now - 3 * day) + ",\"termEnd\":" + (now + day) + "}}}]");
        assertEquals(2027, SPUtils.getInstance().getInt("current_year"));
        assertEquals(now - 3 * day, activity.getSharedPreferences("spUtils", 0).getLong("current_start_time", 0));

        // Saves a cookie for the server's address in OkGo's cookie jar.
        HttpUrl url = HttpUrl.get(server.url());
        OkGo.getInstance().getCookieJar().saveFromResponse(url,
                Collections.singletonList(Cookie.parse(url, "push=1")));
        // Removing push info clears the stored cookies, so none load for that address afterwards.
        HttpUtils.removePushInfo(activity);
        assertTrue(OkGo.getInstance().getCookieJar().loadForRequest(url).isEmpty());
    }
}
