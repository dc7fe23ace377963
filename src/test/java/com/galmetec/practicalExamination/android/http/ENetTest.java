/*
 * Exercises ENet's GET, POST, PUT, DELETE, upload, download and cancel calls against a local
 * ApiServer. Before each test, the server's URL replaces Constants.BASE_URL. Results come back
 * through OkGo callbacks at a later time, so tests poll with await until a Recorded field or a
 * flag is set. A call made before any login is refused with a login-again dialog.
 * HttpUtils.initUser logs in USER, whose token matches the one the server is built with. openMain,
 * await, assertLoginAgainOpensMain and USER are also reused by other test classes.
 */
package com.galmetec.practicalExamination.android.http;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.SPUtils;
import com.galmetec.practicalExamination.android.Constants;
import com.galmetec.practicalExamination.android.R;
import com.galmetec.practicalExamination.android.activity.MainActivity;
import com.galmetec.practicalExamination.android.standin.ApiServer;
import com.galmetec.practicalExamination.android.utils.HttpUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ENetTest {

    /**
     * Login JSON given to HttpUtils.initUser. Its Authorization value equals the token passed to
     * ApiServer, and its sn comes back as the student number in submissions.
     */
    public static final String USER = "{\"_id\":\"u1\",\"Authorization\":\"token-1\",\"sn\":\"007\",\"aId\":\"school-1\","
            + "\"aName\":\"一中\",\"name\":\"小明\",\"grade\":3,\"klass\":2,\"gender\":1,\"portrait\":\"p.png\","
            + "\"schedules\":[{\"textbook\":{\"subject\":\"music\",\"_id\":\"book-1\"}}]}";

    /** What a StringCallback was handed. */
    public static class Recorded extends StringCallback {
        /**
         * Each field stays null until its callback runs. A call that is refused before sending
         * leaves both null.
         */
        public Response<String> success;
        public Response<String> error;

        @Override
        public void onSuccess(Response<String> response) {
            success = response;
        }

        @Override
        public void onError(Response<String> response) {
            error = response;
        }
    }

    ApiServer server;
    MainActivity activity;

    /** MainActivity, after the privacy dialog was agreed to. */
    public static MainActivity openMain() {
        // Storing consent first keeps MainActivity from redirecting to Privacy and finishing
        // itself.
        SPUtils.getInstance().put("privacy", true);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Before
    public void start() throws Exception {
        activity = openMain();
        server = new ApiServer("token-1");
        // Constants.URL builds addresses from BASE_URL, so this must be set before any test URL is
        // made.
        Constants.BASE_URL = server.url();
        // A new process: no user has logged in yet.
        OkGo.getInstance().getCommonHeaders().headersMap.clear();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Runs the main looper until the condition holds, for five seconds at most. */
    public static void await(Callable<Boolean> condition) throws Exception {
        // 250 rounds of 20 ms make the five seconds. Sleeping lets the network call progress, and
        // idling delivers whatever it posted to the main looper. The final assert turns a timeout
        // into a clear failure instead of a later read of an unset field.
        for (int i = 0; i < 250 && !condition.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("waited five seconds", condition.call());
    }

    /** Waits for the login-again dialog over the activity, confirms it and sees MainActivity start. */
    public static void assertLoginAgainOpensMain(Activity activity) throws Exception {
        // The dialog can appear only after a round trip, so the wait is for a showing dialog
        // rather than for any dialog.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.login_again),
                ((TextView) dialog.findViewById(R.id.custom_dialog_message)).getText().toString());
        dialog.findViewById(R.id.custom_dialog_yes).performClick();
        // Confirming the dialog must start MainActivity from the activity that made the call.
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    public static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        // The toast uses its own layout, so the text is read from its toast_tv view. Returns null
        // when no toast has been shown.
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.toast_tv)).getText().toString();
    }

    @Test
    public void callsCarryTheUserAndReachTheServer() throws Exception {
        Recorded refused = new Recorded();
        // No user headers are set yet, so the call stops with the login-again dialog, and neither
        // callback fires.
        ENet.get(Constants.URL("/v2/notes"), activity, refused);
        assertLoginAgainOpensMain(activity);
        assertNull(refused.success);
        assertNull(refused.error);

        HttpUtils.initUser(activity, USER, "login");
        final Recorded posted = new Recorded();
        // After initUser, the post stores a note, and the following get lists it back as the first
        // element of data.
        ENet.post(Constants.URL("/v2/notes"), activity, new JSONObject().put("text", "你好"), posted);
        await(() -> posted.success != null);
        final Recorded listed = new Recorded();
        ENet.get(Constants.URL("/v2/notes"), activity, listed);
        await(() -> listed.success != null);
        assertEquals("你好", new JSONObject(listed.success.body()).getJSONArray("data").getJSONObject(0).getString("text"));
        // The last request the server received is that GET. It must carry the common headers
        // version, platform and channel, with channel empty.
        ApiServer.Received get = server.received().get(server.received().size() - 1);
        assertEquals("1.0", get.headers.get("version"));
        assertEquals("8", get.headers.get("platform"));
        assertEquals("", get.headers.get("channel"));

        final Recorded put = new Recorded();
        // A missing item still reaches onSuccess, with code 404, while the server's message is
        // shown as a toast.
        ENet.put(Constants.URL("/v2/notes/404"), activity, new JSONObject().put("text", "x"), put);
        await(() -> put.success != null);
        assertEquals(404, put.success.code());
        assertEquals("no item 404 in /v2/notes", toastText());
        final Recorded refusedAsText = new Recorded();
        // PUT to a /files path is refused, and the refusal text also arrives through onSuccess as
        // the body.
        ENet.put(server.url() + "/files/a.txt", activity, new JSONObject().put("text", "x"), refusedAsText);
        await(() -> refusedAsText.success != null);
        assertEquals("method not allowed", refusedAsText.success.body());

        final Recorded deleted = new Recorded();
        // Deleting item 1 removes the only stored note, so the list is empty afterwards.
        ENet.delete(Constants.URL("/v2/notes/1"), activity, deleted);
        await(() -> deleted.success != null);
        assertTrue(server.items("/v2/notes").isEmpty());
    }

    @Test
    public void uploadDownloadCancelAndOffline() throws Exception {
        HttpUtils.initUser(activity, USER, "login");
        File dir = activity.getCacheDir();
        File first = new File(dir, "a.txt");
        File second = new File(dir, "b.txt");
        Files.write(first.toPath(), "first".getBytes(StandardCharsets.UTF_8));
        Files.write(second.toPath(), "second".getBytes(StandardCharsets.UTF_8));
        final boolean[] finished = new boolean[1];
        // Type 3 and module "1" arrive as form fields. The two files are stored under data and
        // data1, in list order, which is why data1 holds "second".
        ENet.post(3, "1", Arrays.asList(first, second), activity, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
            }

            @Override
            public void onFinish() {
                finished[0] = true;
            }
        });
        await(() -> finished[0]);
        JSONObject upload = server.items("/v2/assets").get(0);
        assertEquals("3", upload.getJSONObject("fields").getString("type"));
        assertEquals("1", upload.getJSONObject("fields").getString("module"));
        String stored = upload.getJSONObject("files").getString("data1");
        assertArrayEquals("second".getBytes(StandardCharsets.UTF_8), server.file(stored));
        assertNotNull(upload.getJSONObject("files").getString("data"));

        final File[] downloaded = new File[1];
        // Downloads the stored name reported by the upload back into the cache directory as
        // copy.txt.
        ENet.download(activity, server.url() + "/files/" + stored, new FileCallback(dir.getPath(), "copy.txt") {
            @Override
            public void onSuccess(Response<File> response) {
                downloaded[0] = response.body();
            }
        });
        await(() -> downloaded[0] != null);
        assertEquals("second", new String(Files.readAllBytes(downloaded[0].toPath()), StandardCharsets.UTF_8));

        // A loopback socket that accepts but never answers holds the request open, so the cancel
        // hits a call that is still in flight.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            final Recorded cancelled = new Recorded();
            Object tag = new Object();
            ENet.get("http://127.0.0.1:" + silent.getLocalPort() + "/slow", tag, cancelled);
            silent.setSoTimeout(5000);
            try (Socket call = silent.accept()) {
                // The request has arrived and waits for an answer when it is cancelled.
                new BufferedReader(new InputStreamReader(call.getInputStream(), StandardCharsets.UTF_8)).readLine();
                // Cancelling by the tag given to get ends the call through onError, and onSuccess
                // never runs.
                ENet.cancelRequest(tag);
                await(() -> cancelled.error != null);
            }
            assertNull(cancelled.success);
        }

        File huge = new File(dir, "huge.bin");
        try (RandomAccessFile file = new RandomAccessFile(huge, "rw")) {
            // One byte over 200 MB (200 × 1024 × 1024 = 209715200). The length is set without
            // writing any data. The upload must be refused on the device with the size toast.
            file.setLength(209715201L);
        }
        // The count is taken before the oversize upload and the offline calls, so none of them may
        // reach the server.
        int before = server.received().size();
        ENet.post(3, "0", Arrays.asList(huge), activity, new Recorded());
        assertEquals("文件不能大于200MB", toastText());

        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, get and post show the no_net toast and send nothing. The sleep
        // gives any stray request time to arrive before the count is compared.
        shadowOf(cm).setActiveNetworkInfo(null);
        ENet.get(Constants.URL("/v2/notes"), activity, new Recorded());
        ENet.post(Constants.URL("/v2/notes"), activity, new JSONObject(), new Recorded());
        assertEquals(activity.getString(R.string.no_net), toastText());
        Thread.sleep(200);
        assertEquals(before, server.received().size());
    }
}
