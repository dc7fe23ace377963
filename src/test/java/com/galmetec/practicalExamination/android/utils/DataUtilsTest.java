/*
 * Checks the app's helper code under Robolectric. It covers report rows built from a per-student
 * JSON report, relative time labels and date formats, text trimming, pitch names, exercise click
 * and gap statistics, exam badges kept in shared preferences, an exercise file read back by a
 * background task, and student models parsed from JSON. Before each test, ENetTest.openMain opens
 * the main activity, which the grade labels and the EditText use as their context.
 */
package com.galmetec.practicalExamination.android.utils;

import static com.galmetec.practicalExamination.android.http.ENetTest.USER;
import static com.galmetec.practicalExamination.android.http.ENetTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.blankj.utilcode.util.SPUtils;
import com.galmetec.practicalExamination.android.Constants;
import com.galmetec.practicalExamination.android.activity.MainActivity;
import com.galmetec.practicalExamination.android.http.ENetTest;
import com.galmetec.practicalExamination.android.model.AttendanceStudent;
import com.galmetec.practicalExamination.android.model.report.CourseStudyModel;
import com.galmetec.practicalExamination.android.model.report.ProceduralExamModel;
import com.galmetec.practicalExamination.android.model.report.ProcessExamTotalModel;
import com.galmetec.practicalExamination.android.singrecord.utils.FitchUtils;
import com.galmetec.practicalExamination.android.utils.report.ReportDataUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataUtilsTest {

    /**
     * Recreated before each test and used as the Context for string resources and views.
     */
    MainActivity activity;

    @Before
    public void open() {
        activity = ENetTest.openMain();
    }

    @Test
    public void reportListsAndLabels() throws Exception {
        // Two students: s1 has every field, while s2 has zero attendance, no normalexam array and
        // only preview counts, so each list builder runs on both a full entry and a sparse one.
        JSONObject report = new JSONObject("{\"s1\":{\"name\":\"小明\",\"grade\":5,\"term\":2,\"checkin\":3,\"uncheckin\":1,"
                + "\"workcommits\":2,\"workExamTotal\":4,\"workScore\":30,\"workExamScore\":40,\"finalscore\":\"93\","
                + "\"sn\":\"007\",\"gender\":1,\"normalexam\":[{\"eId\":\"e1\",\"score\":\"99\"},{\"eId\":\"e2\",\"score\":\"84\"}]},"
                + "\"s2\":{\"name\":\"小红\",\"checkin\":0,\"uncheckin\":0,\"finalscore\":\"80\",\"Preview\":1,\"PreviewTotal\":2}}");
        // Rows come out in the report's key order, s1 first, and the index-based checks below rely
        // on that.
        List<CourseStudyModel> attendance = ReportDataUtils.getAttendanceList(report);
        // 3 check-ins out of 3 + 1 = 4 sessions gives the text 3/4 and the share 75.0%.
        assertEquals("3/4", attendance.get(0).getText1());
        assertEquals("75.0%", attendance.get(0).getText2());
        // s2 has 0 check-ins and 0 misses; the empty total yields 0% rather than a division error.
        assertEquals("0%", attendance.get(1).getText2());
        CourseStudyModel work = ReportDataUtils.getWorkList(report).get(0);
        // 2 commits out of workExamTotal 4; the third text, 75.0%, equals workScore 30 over
        // workExamScore 40.
        assertEquals("2/4", work.getText1());
        assertEquals("75.0%", work.getText3());
        // s2's preview count of 1 out of PreviewTotal 2 gives 50.0%.
        assertEquals("50.0%", ReportDataUtils.getPrepareList(report).get(1).getText2());
        List<ProcessExamTotalModel> totals = ReportDataUtils.getProcessExamTotalList(report);
        // finalscore arrives as the string 93 and is read back as the int 93.
        assertEquals(93, totals.get(0).getSocre());
        assertEquals("s2", totals.get(1).getId());
        // s1's normalexam array keeps its order, so index 1 is the e2 score.
        List<ProceduralExamModel.ScoreBean> scores = ReportDataUtils.getNormalexamList(report).get(0).getScores();
        assertEquals("84", scores.get(1).getScore());
        // A student with no normalexam array gets an empty score list, not null.
        assertTrue(ReportDataUtils.getNormalexamList(report).get(1).getScores().isEmpty());

        // Only s1 carries grade and term, so they come back as 5 and 2 before being turned into
        // the label.
        Map<String, Integer> gradeAndTerm = ReportDataUtils.getGradeAndTerm(report);
        assertEquals("五年级 下学期", ReportDataUtils.getGradeAndTerm(gradeAndTerm.get("grade"), gradeAndTerm.get("term"), activity));
        // Grade 10 maps to the first senior-year name, and term 0 gives a whole-year label instead
        // of a half-year one.
        assertEquals("高一 学年", ReportDataUtils.getGradeAndTerm(10, 0, activity));
        // The grade-number lookup above reads from these twelve names.
        assertEquals(12, Constants.GRADES_ARRAY.length);
    }

    @Test
    public void timesAndText() {
        // One reference time is shared by all cases, so each offset lands well inside its bucket
        // even if the calls take a few milliseconds.
        long now = System.currentTimeMillis();
        long minute = 60 * 1000L;
        // Ten seconds ago still counts as just now.
        assertEquals("刚刚", FriendlyTime.getFriendlytime(String.valueOf(now - 10 * 1000)));
        assertEquals("5分钟前", FriendlyTime.getFriendlytime(String.valueOf(now - 5 * minute)));
        // 185 minutes is 3 hours and 5 minutes; the label counts whole hours, so it shows 3.
        assertEquals("3小时前", FriendlyTime.getFriendlytime(String.valueOf(now - 185 * minute)));
        // 49 hours is 2 days and 1 hour, shown as 2 days.
        assertEquals("2天前", FriendlyTime.getFriendlytime(String.valueOf(now - 49 * 60 * minute)));
        long fortyDays = now - 40 * 24 * 60 * minute;
        // Forty days back, the label switches to month-and-day text.
        assertEquals(new SimpleDateFormat("MM月dd日").format(new Date(fortyDays)), FriendlyTime.getFriendlytime(String.valueOf(fortyDays)));
        long twoYears = now - 800L * 24 * 60 * minute;
        // Eight hundred days back, the label is the full date and time.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(twoYears)), FriendlyTime.getFriendlytime(String.valueOf(twoYears)));
        // Both shared formatters are compared with freshly built SimpleDateFormat patterns.
        assertEquals(new SimpleDateFormat("yyyy年MM月dd日").format(new Date(now)), TimeFormatUtil.ymdFormat.format(new Date(now)));
        assertEquals(new SimpleDateFormat("MM月dd日HH:mm").format(new Date(now)), TimeFormatUtil.mdhmFormat.format(new Date(now)));

        // Spaces and line breaks are stripped from both ends, while the spaces between words stay.
        assertEquals("do re mi", StringHandle.filterSpaceAndEnter(" \n do re mi \n \n"));
        assertEquals("", StringHandle.filterSpaceAndEnter(" \n "));
        // Null input returns empty text rather than throwing.
        assertEquals("", StringHandle.filterSpaceAndEnter(null));

        assertEquals("A4", FitchUtils.getPitch(440));
        // 262 is matched to C4 even though it is not that note's exact frequency.
        assertEquals("C4", FitchUtils.getPitch(262));
        // A frequency that gets no note name comes back as the number's own text.
        assertEquals("100.0", FitchUtils.getPitch(100));
    }

    @Test
    public void exerciseStatistics() throws Exception {
        // Statistics are kept per question, keyed by the question number as a string; each value
        // is a JSONArray of records.
        Map<String, JSONArray> stat = new HashMap<>();
        ExerciseStatUtils.choiceTypeCheckStat(1, stat);
        // Each check appends a new record, so two checks on question 1 give two entries.
        ExerciseStatUtils.choiceTypeCheckStat(1, stat);
        // Cancel stamps a cancelTime on the latest record only, leaving the first one unmarked.
        ExerciseStatUtils.choiceTypeCancelStat(1, stat);
        // Cancelling a question that was never checked adds no key.
        ExerciseStatUtils.choiceTypeCancelStat(7, stat);
        assertEquals(2, stat.get("1").length());
        assertFalse(stat.get("1").getJSONObject(0).has("cancelTime"));
        assertTrue(stat.get("1").getJSONObject(1).has("cancelTime"));
        assertFalse(stat.containsKey("7"));

        EditText input = new EditText(activity);
        input.setText("   ");
        // Whitespace-only input records nothing.
        ExerciseStatUtils.gapTypeStat(stat, input, 2);
        assertFalse(stat.containsKey("2"));
        input.setText(" C4 ");
        // Surrounding spaces are trimmed and the trimmed text becomes the record's key; later
        // answers are appended after earlier ones.
        ExerciseStatUtils.gapTypeStat(stat, input, 2);
        input.setText("  D4 ");
        ExerciseStatUtils.gapTypeStat(stat, input, 2);
        assertTrue(stat.get("2").getJSONObject(0).has("C4"));
        assertTrue(stat.get("2").getJSONObject(1).has("D4"));
    }

    @Test
    public void badgeAndStoredExercise() throws Exception {
        // Sets the current user, whose id supplies the u1 prefix of the preference keys checked
        // below.
        HttpUtils.initUser(USER);
        // A non-empty exam list turns the badge on and stores its first element as the content,
        // under keys built from the user id, exam and the subject.
        UpdateSPUtils.UpdateExamBadge("[{\"title\":\"期中\"},{\"title\":\"期末\"}]", "music");
        assertTrue(SPUtils.getInstance().getBoolean("u1exammusicbadge"));
        assertEquals("{\"title\":\"期中\"}", SPUtils.getInstance().getString("u1exammusiccontent"));
        // An empty list turns the badge back off.
        UpdateSPUtils.UpdateExamBadge("[]", "music");
        assertFalse(SPUtils.getInstance().getBoolean("u1exammusicbadge"));
        // Text that is not JSON must not throw out of the call.
        UpdateSPUtils.UpdateExamBadge("not json", "music");

        // Writes the exercise text to a file, which MyAsynTask then reads back off the main
        // thread.
        StorgeExerciseDataUtils.storgeExerciseData2File("{\"q\":[1,2]}", "exercise.txt");
        final String[] read = new String[1];
        // A one-slot array lets the lambda hand its result out; await polls until the slot is
        // filled.
        new MyAsynTask(s -> read[0] = s).execute();
        await(() -> read[0] != null);
        assertEquals("{\"q\":[1,2]}", read[0]);
    }

    @Test
    public void modelsFromJson() {
        // sId in the JSON maps to the model's id field.
        String student = "{\"sId\":\"s1\",\"name\":\"小明\",\"klass\":2,\"grade\":3}";
        assertEquals("s1", AttendanceStudent.objectFromData(student).id);
        // The two-argument form first takes the object stored under the given key.
        assertEquals("小明", AttendanceStudent.objectFromData("{\"one\":" + student + "}", "one").name);
        // A key absent from the object yields null.
        assertNull(AttendanceStudent.objectFromData("{}", "missing"));
        List<AttendanceStudent> list = AttendanceStudent.arrayAttendanceStudentFromData("[" + student + "," + student + "]");
        assertEquals(2, list.size());
        // The keyed form reads the array under all, and grade 3 survives the parse.
        assertEquals(3, AttendanceStudent.arrayAttendanceStudentFromData("{\"all\":[" + student + "]}", "all").get(0).grade);
    }
}
