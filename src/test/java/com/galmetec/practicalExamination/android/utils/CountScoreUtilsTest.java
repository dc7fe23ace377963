/*
 * Fills an answer sheet with many question types, scores it with CountScoreUtils.getTotalScore,
 * and checks what reaches the ApiServer: one commit and one mistakes record. question() writes the
 * user, standard, scores and ids maps under the same index, and every question is worth 10.
 * suiteIds gives the sub-question ids of suite questions. Setup reuses ENetTest's openMain and
 * USER login against a fresh server. A second test calls FillcolorScoreUtils.getScore alone on
 * colour groups.
 */
package com.galmetec.practicalExamination.android.utils;

import static com.galmetec.practicalExamination.android.http.ENetTest.USER;
import static com.galmetec.practicalExamination.android.http.ENetTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.blankj.utilcode.util.SPUtils;
import com.galmetec.practicalExamination.android.Constants;
import com.galmetec.practicalExamination.android.activity.MainActivity;
import com.galmetec.practicalExamination.android.http.ENetTest;
import com.galmetec.practicalExamination.android.standin.ApiServer;
import com.galmetec.practicalExamination.android.utils.fillcolor.FillcolorScoreUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CountScoreUtilsTest {

    ApiServer server;
    MainActivity activity;

    /**
     * Keys here are string indexes, while the other maps use integers. LinkedHashMap keeps the
     * order in which questions were added.
     */
    final Map<String, Map> user = new LinkedHashMap<>();
    final Map<Integer, Object> standard = new HashMap<>();
    final Map<Integer, Integer> scores = new HashMap<>();
    final Map<Integer, String> ids = new HashMap<>();
    final Map<String, List> suiteIds = new HashMap<>();

    @Before
    public void start() throws Exception {
        activity = ENetTest.openMain();
        server = new ApiServer("token-1");
        Constants.BASE_URL = server.url();
        HttpUtils.initUser(activity, USER, "login");
    }

    @After
    public void stop() {
        server.stop();
    }

    private void question(int index, String type, Object answer, Object standardAnswer) {
        Map<String, Object> value = new HashMap<>();
        value.put(type, answer);
        user.put(String.valueOf(index), value);
        // Melody, sing, rhythm and structural questions get no standard entry, so their scores
        // come from the user map alone.
        if (standardAnswer != null) standard.put(index, standardAnswer);
        scores.put(index, 10);
        ids.put(index, "q" + index);
    }

    private static JSONArray array(Object... values) {
        return new JSONArray(Arrays.asList(values));
    }

    @Test
    public void everyAnswerTypeIsScoredAndSubmitted() throws Exception {
        question(0, "single", array(2), array(2));
        question(1, "judge", array(0), array(1));
        question(2, "multi", array(1), array(1, 2));
        question(3, "pair", new JSONObject("{\"0\":1,\"1\":1}"), new JSONObject("{\"0\":1,\"1\":0}"));
        question(4, "drag", new JSONObject("{\"0\":[2,1],\"1\":[4]}"), new JSONObject("{\"0\":[1,2],\"1\":[3]}"));
        Map<String, String> gaps = new LinkedHashMap<>();
        gaps.put("a", "y");
        gaps.put("b", "q");
        // Gap a accepts x or y, and gap b wants z. The answers y and q get one gap of two right,
        // giving 5.
        question(5, "gapfilling", gaps, array(new JSONObject("{\"a\":\"x,y\",\"b\":\"z\"}")));
        question(6, "suite", new JSONObject("{\"0\":1,\"1\":2}"), new JSONObject("{\"0\":1,\"1\":2}"));
        suiteIds.put("6", Arrays.asList("s1", "s2"));
        question(7, "melody", "C D E", null);
        Map<String, String> sing = new HashMap<>();
        sing.put("singScore", "80");
        sing.put("url", "take.wav");
        question(8, "sing", sing, null);
        TreeMap<Integer, Integer[]> rhythm = new TreeMap<>();
        rhythm.put(0, new Integer[]{1, 1});
        rhythm.put(1, new Integer[]{1, 0});
        question(9, "rhythm", rhythm, null);
        TreeMap<Integer, Map<String, Integer>> structural = new TreeMap<>();
        Map<String, Integer> box = new HashMap<>();
        box.put("left", 0);
        box.put("right", 10);
        box.put("top", 0);
        box.put("bottom", 10);
        structural.put(0, box);
        question(10, "structural", structural, null);
        Map<String, Object> result = new HashMap<>();
        result.put("score", 7);
        user.get("10").put("result", result);
        Map<Integer, String> colors = new HashMap<>();
        colors.put(0, "red");
        colors.put(1, "blue");
        Map<String, Object> fill = new HashMap<>();
        fill.put("correct", new JSONArray("[[\"red\",\"blue\"]]"));
        fill.put("wrong", array("black"));
        question(11, "fillcolor", colors, fill);
        question(12, "multi", array(0, 3), array(0, 1));
        question(13, "pair", new JSONObject("{\"0\":1,\"1\":2,\"2\":0}"), new JSONObject("{\"0\":1,\"1\":2,\"2\":0}"));
        // Only q0, q1, q2 and q8 have exercise entries, and q2 carries difficulty 5 and answer
        // [1,2].
        JSONArray exercises = new JSONArray("[{\"_id\":\"q0\",\"type\":\"single\"},{\"_id\":\"q1\",\"type\":\"judge\"},"
                + "{\"_id\":\"q2\",\"type\":\"multi\",\"difficulty\":5,\"answer\":[1,2]},{\"_id\":\"q8\",\"type\":\"singing\"}]");

        CountScoreUtils.getTotalScore(user, standard, System.currentTimeMillis(), activity, activity, "exam-1",
                scores, ids, exercises, suiteIds);
        // Submission is asynchronous, so the test waits until both the commit and the mistakes
        // record have arrived.
        await(() -> server.items("/v2/commits").size() == 1 && server.items("/v2/mistakes").size() == 1);

        JSONObject commit = server.items("/v2/commits").get(0);
        // The per-question scores add up to 80 of 140 (14 × 10). Exact answers get 10 and
        // half-matching ones 5. The sing score of 80 becomes 8 and structural takes its stored 7.
        // Multi [1] against [1,2] gets 5, but [0,3] against [0,1] gets 0.
        assertEquals(80, commit.getInt("score"));
        assertEquals(140, commit.getInt("total_score"));
        assertEquals(14, commit.getInt("qc"));
        assertEquals(6, commit.getInt("mc"));
        assertEquals("exam-1", commit.getString("eId"));
        assertEquals("u1", commit.getString("sId"));
        assertEquals("007", commit.getJSONObject("sinfo").getString("number"));
        JSONObject commits = commit.getJSONObject("commits");
        int[] expected = {10, 0, 5, 5, 5, 5, 10, 0, 8, 5, 7, 10, 0, 10};
        for (int i = 0; i < expected.length; i++) {
            assertEquals("q" + i, expected[i], commits.getJSONObject("q" + i).getDouble("score"), 0);
        }
        // The suite's second sub-question is also committed under its own id s2, with score 1.
        assertEquals(1, commits.getJSONObject("s2").getInt("score"));
        // Of the questions not fully right, only q1 and q2 are listed. Both have exercise entries.
        assertEquals("q1,q2", join(server.items("/v2/mistakes").get(0).getJSONArray("qIds")));

        // With isDefault set, scoring runs again but sends nothing to the server.
        SPUtils.getInstance().put("isDefault", true);
        int before = server.received().size();
        CountScoreUtils.getTotalScore(user, standard, System.currentTimeMillis(), activity, activity, "exam-1",
                scores, ids, exercises, suiteIds);
        Thread.sleep(200);
        assertEquals(before, server.received().size());
    }

    private static String join(JSONArray array) throws Exception {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < array.length(); i++) {
            text.append(i == 0 ? "" : ",").append(array.getString(i));
        }
        return text.toString();
    }

    @Test
    public void fillColourGroups() throws Exception {
        Map<String, Object> rule = new HashMap<>();
        // correct lists allowed colour groups and wrong lists forbidden colours. Green alone
        // matches a group, and red alone leaves red+blue incomplete. Red with blue passes, and
        // adding black fails.
        rule.put("correct", new JSONArray("[[\"red\",\"blue\"],[\"green\"]]"));
        rule.put("wrong", array("black"));
        Map<Integer, String> answer = new HashMap<>();
        answer.put(0, "green");
        assertTrue(FillcolorScoreUtils.getScore(rule, answer));
        answer.put(0, "red");
        assertFalse(FillcolorScoreUtils.getScore(rule, answer));
        answer.put(1, "blue");
        assertTrue(FillcolorScoreUtils.getScore(rule, answer));
        answer.put(2, "black");
        assertFalse(FillcolorScoreUtils.getScore(rule, answer));
    }
}
