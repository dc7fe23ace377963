/*
 * Gathers app-wide settings as static members: numeric status and message codes, string keys,
 * relative API and web page paths, two date formats and a grade-name table. Several initializers
 * call Utils.getApp() for localized strings, so those values are fixed from the application's
 * resources at the moment the class first loads. The three URL helpers share the private debug
 * flag. Each helper builds an absolute address by putting a host in front of a relative path, and
 * it picks and caches that host on its first call, so setDEBUG only steers a helper if it runs
 * before that call. Many fields are plain mutable statics that any code can read or overwrite.
 */
package com.galmetec.practicalExamination.android;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.text.SimpleDateFormat;

public class Constants {
    public static final int LOGIN_ERROR = 300002;//用户名和密码错误
    public static final int USER_NOT_EXISTED = 300003;//用户不存在
    public static final int VALIDCODE_ERROR = 300007;//验证码错误
    public static final int UN_AUTHORIZATION = 100005;//未经授权的错误
    /**
     * The value matches the standard HTTP Authorization header name; as a compile-time String
     * constant it is inlined into callers, so changing it needs those callers recompiled too.
     */
    public static final String AUTHORIZATION = "Authorization";
    public static final String DEVICEID = "DeviceId";
    public static final String RESPONSE_CODE = "code";
    public static final String RESPONSE_DATA = "data";
    /**
     * A relative path with no host part; nothing in this class joins it to CDN_URL.
     */
    public static final String cdnFile = "/2019/02/28/v/66209197-6bba-42de-8f58-6b93ee5aeac8.jpg";
    /**
     * Built once when the class first loads, from the application's strings; later locale changes
     * are not picked up. The shared SimpleDateFormat is not thread-safe, so format
     * from one thread at a time.
     */
    public static final SimpleDateFormat ymdFormat = new SimpleDateFormat("yyyy" +
            Utils.getApp().getString(R.string.year) + "MM" +
            Utils.getApp().getString(R.string.month) + "dd" +
            Utils.getApp().getString(R.string.day));
    /**
     * Formats as two-digit month, a dash, two-digit day, the short weekday name inside full-width
     * brackets, then 24-hour hours and minutes; the weekday name follows the default locale at
     * creation, and the same one-thread-at-a-time rule as ymdFormat applies.
     */
    public static final SimpleDateFormat mdeFormat= new SimpleDateFormat("MM-dd（EE）HH:mm");
    /**
     * Null until some code assigns it, so read it only after that assignment or check for null.
     */
    public static IWXAPI wx_api = null;
    public static boolean IS_UPDATE = true;
    public static String topId;
    /**
     * Twelve display names in school order, built once at class load: indexes 0 to 8 join an
     * ordinal string with the shared grade suffix, while 9 to 11 are the three high-school strings
     * alone. For example, GRADES_ARRAY[2] is third_grade followed by grade, and GRADES_ARRAY[9] is
     * just high_one. Like ymdFormat, the text comes from whatever resources are active when the
     * class loads.
     */
    public static final String[] GRADES_ARRAY = {
            Utils.getApp().getString(R.string.first_grade)+
                    Utils.getApp().getString(R.string.grade),
            Utils.getApp().getString(R.string.second_grade)+
                    Utils.getApp().getString(R.string.grade),
            Utils.getApp().getString(R.string.third_grade)+
                    Utils.getApp().getString(R.string.grade),
            Utils.getApp().getString(R.string.fourth_grade)+
                    Utils.getApp().getString(R.string.grade),
            Utils.getApp().getString(R.string.fifth_grade)+
                    Utils.getApp().getString(R.string.grade),
            Utils.getApp().getString(R.string.sixth_grade)+
                    Utils.getApp().getString(R.string.grade),
            Utils.getApp().getString(R.string.seventh_grade)+
                    Utils.getApp().getString(R.string.grade),
            Utils.getApp().getString(R.string.eighth_grade)+
                    Utils.getApp().getString(R.string.grade),
            Utils.getApp().getString(R.string.ninth_grade)+
                    Utils.getApp().getString(R.string.grade),
            Utils.getApp().getString(R.string.high_one),
            Utils.getApp().getString(R.string.high_two),
            Utils.getApp().getString(R.string.high_three)
    };
    /**
     * Message codes 0 to 14: NETWORKERR is 0, and each operation gets an odd success code followed
     * by its failure code one higher, for example POSTLOGINSUCCESS 3 and POSTLOGINFAIL 4; a new
     * pair continuing at 15 and 16 keeps this block's values distinct.
     */
    public static final int NETWORKERR = 0;
    public static final int GETSUCCESSLISTSUCCESS = 1;
    public static final int GETSUCCESSLISTFAIL = 2;
    public static final int POSTLOGINSUCCESS = 3;
    public static final int POSTLOGINFAIL = 4;
    public static final int GETAFTERSCHOOLLISTSUCCESS = 5;
    public static final int GETAFTERSCHOOLLISTFAIL = 6;
    public static final int UPLOADMEDIASUCCESS = 7;
    public static final int UPLOADMEDIAFAIL = 8;
    public static final int GETACTIVITIESSUCCESS = 9;
    public static final int GETACTIVITIESFAIL = 10;
    public static final int POSTHEADSUCCESS = 11;
    public static final int POSTHEADFAIL = 12;
    public static final int EDITSTUDENTINOSUCCESS = 13;
    public static final int EDITSTUDENTINOFAIL = 14;

    public static final int HOMEPAGE_VC = 7;
    public static final String SP_NOTICE_CONTENT = "SP_NOTICE_CONTENT";
    public static final String SP_NOTICE_STATUS = "SP_NOTICE_STATUS";
    public static final String SP_TASK_LIST = "SP_TASK_LIST";
    public static final String SP_SHOW_TASK_BADGE = "SP_SHOW_TASK_BADGE";
    /**
     * The stored key text is the value, not the constant's name, and the value reads
     * SP_SHOW_SKILL_EXAM.
     */
    public static final String SP_SHOW_SKSILL_EXAM = "SP_SHOW_SKILL_EXAM";
    public static final String SDCARD_DIR = "practicalExamination";
    /**
     * Ends in a slash, so a relative file name can be appended directly.
     */
    public static final String HEAD_URL = "https://steam-cdn.b0.upaiyun.com/i/";
    public static final String CUSTOM_CONFIG_JSON = "custom_config_json";
    /**
     * Defaults to false, so unless setDEBUG(true) runs first, the URL helpers choose their release
     * hosts.
     */
    private static boolean DEBUG = false;
    /**
     * The helpers below treat an empty or null host field as unset. Because these fields are
     * public, assigning a non-empty value before a helper's first call overrides that helper's
     * host choice entirely.
     */
    public static String BASE_URL = "";
    public static String H5_URL;
    public static String H5_PAD_URL;
    /**
     * Starts empty, and no helper here fills it.
     */
    public static String CDN_URL = "";

    public static String SHOW_USERINFO_DIALOG = "show_userinfo_dialog";


    public static boolean isDEBUG() {
        return DEBUG;
    }

    /**
     * This affects a helper only until that helper's first call, because the host it picks then
     * stays cached even if the flag later changes.
     */
    public static void setDEBUG(boolean DEBUG) {
        Constants.DEBUG = DEBUG;
    }

    // The host is chosen once, on first use, from the debug flag
    public static String URL(String url) {
        // StringUtils.isEmpty counts both null and a zero-length string as unset. The else belongs
        // to the inner debug check, so once BASE_URL holds a host it is returned unchanged.
        if (StringUtils.isEmpty(BASE_URL))
            if (isDEBUG())
                BASE_URL = "http://192.168.20.41";
            else
                BASE_URL = "https://h5.learning.example";
        // Plain concatenation with no separator handling, so the path must start with a slash. For
        // example, URL(POSTLOGINAPI) yields the chosen host followed by /v2/sessions, while
        // URL(null) appends the text null.
        return BASE_URL + url;
    }

    /**
     * Same lazy choice as URL, but cached in its own field, so the two can hold different hosts if
     * either field was assigned separately; H5_URL starts null, which counts as unset.
     */
    public static String URLH5(String url) {
        if (StringUtils.isEmpty(H5_URL))
            if (isDEBUG())
                H5_URL = "http://192.168.20.41";
            else
                H5_URL = "https://h5.learning.example";
        return H5_URL + url;

    }

    /**
     * A third independent cache: in release mode it picks a different host from the other two
     * helpers, while in debug mode all three use the same local-network host.
     */
    public static String URLPADH5(String url) {
        if (StringUtils.isEmpty(H5_PAD_URL))
            if (isDEBUG())
                H5_PAD_URL = "http://192.168.20.41";
            else
                H5_PAD_URL = "https://portal.learning.example";
        return H5_PAD_URL + url;

    }

    /**
     * Plain static switches with defaults; nothing in this class reads them.
     */
    public static boolean isShowCustom = false;
    public static boolean isShowNotice = true;
    public static boolean isShowUpdate = true;
    public static int cIndex = 0;
    /**
     * These are non-final, so unlike the final constants they are not inlined and can be
     * reassigned at runtime.
     */
    public static String ART_CIRCLE_TAG = "xxysq";
    public static String QUESTIONNAIRE_TAG = "wjdc";
    public static String ABOUT_US_TAG = "gywm";
    public static String IN_SCHOOL_CLUB_TAG = "ysst";
    public static String IN_SCHOOL_ACTIVE_TAG = "wyhd";
    public static String IN_SCHOOL_SKILL_TAG = "jncp";

    /**
     * These absolute addresses are not passed through URL(), so the debug flag does not choose
     * between the debug and release pairs here; each pair offers two entries.
     */
    public static final String UPDATE_DEBUG_SETTING1 = "http://192.168.20.41/vcSetting";
    public static final String UPDATE_DEBUG_SETTING2 = "http://192.168.20.41/vcSetting";

    public static final String UPDATE_RELEASE_SETTING1 = "https://update1.learning.example/vcSetting";
    public static final String UPDATE_RELEASE_SETTING2 = "https://update2.learning.example/vcSetting";

    public static final String HOME_PAGE = "/v2/mainpage";
    public static final String HOME_PAGE_ALUBM = "HOME_PAGE_ALUBM";
    public static final String HOME_PAGE_ACHIEVEMENT = "HOME_PAGE_ACHIEVEMENT";

    /**
     * Relative paths for URL(); each begins with a slash because URL() adds none.
     */
    public static final String GET_SCHOOL = "/v2/authorities";
    public static final String PHONELOGIN = "/v2/sessions/login";
    public static final String GETIDENTITYCODE = "/v2/students/getIdentityCode";//获取个人信息
    public static final String NOTIFICATIONLIST = "/v2/users/notificationList";//获取通知信息
    public static final String STUDENT_INDICATORS = "/v2/indicators";//获取成就列表
    public static final String STUDENT_TRANSCRIPT = "/v2/students/transcript";//获取成绩列表
    public static final String USER_SN = "user_sn";
    public static final String USER_AID = "user_aid";
    public static final String USER_SCHOOL_PRO = "user_school_pro";
    public static final String USER_SCHOOL_PRO_CODE = "user_school_pro_code";
    public static final String USER_SCHOOL_CITY = "user_school_city";
    public static final String USER_SCHOOL_CITY_CODE = "user_school_city_code";
    public static final String USER_SCHOOL_AREA = "user_school_area";
    public static final String USER_SCHOOL_AREA_CODE = "user_school_area_code";
    public static final String USER_SCHOOL_NAME = "user_school_name";
    public static final String USER_SCHOOL_CODE = "user_school_code";
    public static final String USER_TEACHING_MATERIAL_CODE = "user_teaching_material_code";//教材code
    public static final String USER_TERM_CODE = "user_thrm_code";//学年code
    public static final String USER_PWD = "user_pwd";
    public static final String USER_INFO = "user_info";
    public static final String USER_ICON = "user_icon";
    public static final String USER_PHONE = "user_phone";

    /**
     * TEXTBOOK and SCHEDULES hold the same path, as do several later groups, such as ASSETS with
     * UPLOAD_ASSETS and the three /v2/taskcommits names, so requests built from any name in a
     * group reach the same endpoint.
     */
    public static final String TEXTBOOK = "/v2/schedules";//获取教材目录
    public static final String SCHEDULES = "/v2/schedules";
    public static final String LESSONS = "/v2/lessons";//获取章节练习列表
    public static final String EXAM = "/v2/exams/questions";//获取答题列表
    public static final String UNCOMMITS = "/v2/exams/uncommit";//获取答题信息
    public static final String COMMITS = "/v2/commits";//提交答题信息
    public static final String SING = "/v1/assignment/sing";//学生提交信息

    public static final String UNIT = "/v2/commits/unitList";//获取单元考
    public static final String VERIFICATION = "/v2/commits/verification";//获取答题信息
    public static final String FEEDBACK = "/v2/feedbacks";//提交反馈信息
    public static final String DELETETASK = "/v2/taskcommits";//删除任务单

    public static final String MOMENTS_SCHOOL_CONFIG = "/v2/moments/school/config";
    public static final String QQ_GROUP_URL = "/v2/settings/qqGroupNum";
    public static final String SETTINGS_QQGROUPNUM = "/v2/settings/qqGroupNum";
    public static final String ALBUM = "/v2/moments";//获取朋友圈列表
    public static final String ACHIEVEMENT = "/v2/achievements";//获取成就列表
    public static final String STUDENT_PASSWORD = "/v2/students/password";//修改密码
    public static final String AREA = "/v2/divisions";


    public static final String INDICATORS = "/v2/indicators";//个人徽章信息
    public static final String POSTLOGINAPI = "/v2/sessions";//登录接口
    /**
     * Joined at compile time as GET_SCHOOL plus a query, giving /v2/authorities?type=0, so editing
     * GET_SCHOOL changes this value too; passing it to URL() keeps the query, because URL() only
     * adds the host in front.
     */
    public static final String GETSCHOOLLISTAPI = GET_SCHOOL + "?type=0";
    public static final String FORGETPASSWORD = "/v2/sessions/password";//忘记密码
    public static final String NOTIFICATION = "/v2/users/notification";
    public static final String ASSOCIATION = "/v2/teams";
    /**
     * Ends in a slash, so appending an identifier directly gives a path like /v2/teamnews/42; the
     * same holds for ART_PERFORMANCE_ID, BONUS_DELETE and EXTRA.
     */
    public static final String ASSOCIATION_NEWS = "/v2/teamnews/";
    /**
     * These are key names rather than request paths, so they do not belong in the URL helpers.
     */
    public static final String CURRENTSTUDYYEAR = "current_year";
    public static final String CURRENTTERM = "current_term";
    public static final String CURRENTSTARTTIME = "current_start_time";
    public static final String YEAR = "year";
    public static final String ISTERM = "ISTERM";
    public static final String TASK = "/v2/taskspublish";//任务单
    public static final String ISEXIST = "/v2/students/exist";//已存在的用户或者手机号
    public static final String ASSETS2 = "/v2/assets";
    /**
     * The asset paths differ only in API version: ASSETS2 uses v2, while ASSETS and UPLOAD_ASSETS
     * use v1.
     */
    public static final String ASSETS = "/v1/assets";//上传媒资
    public static final String ERROREXERCISE = "/v2/mistakes";//个人错题集
    public static final String GET_EXAM = "/v2/exams";
    public static final String GET_EXAM_GROUP = "/v2/exams/group";//个人已做试卷
    public static final String GET_EXAM_UNIT_EXAMS = "/v2/exams/unitExamsList";
    public static final String WRONG_QUESTIONS = "/v2/mistakes/group";//错题集
    public static final String HASNEWNOTICE = "/v2/users/hasNewNotification";//判断是否有新消息
    public static final String VALID_CODE = "/v2/sessions/validcode";//获取验证码的接口
    public static final String UPDATEBINDINGPHONE = "/v2/students/updateBindingPhone";
    public static final String UPLOAD_ASSETS = "/v1/assets";//上传文件
    public static final String BONUS_DELETE = "/v2/extra/students/";//删除合格证
    public static final String UPLOAD_HONOR = "/v2/extra/students/certificate";//上传优秀证书
    public static final String CERTIFICATE = "/v2/extra/teachers/certificate";//证书录入
    public static final String BINDINGPHONE = "/v2/students/bindingPhone";//微信绑定手机号
    public static final String GET_PERSONAL_TASK_DETAIL = "/v2/taskcommits";//个人任务详情
    public static final String POST_PERSONAL_TASK = "/v2/taskcommits";//个人提交任务
    public static final String GET_ACTIVITIES = "/v2/moments";//获得动态
    public static final String HISTORY_TASK_LIST = "/v2/taskspublish/termgroup";
    public static final String AUTHORITIES_BANNER_LIST = "/v2/authorities/banner/list";
    public static final String UNBINDINGPHONE = "/v2/students/unBindingPhone";
    public static final String PUTEDITSTUDENTINF = "/v2/students";
    public static final String SKILLEXAMS = "/v2/skillExams";
    public static final String PRACTICAL = "/v2/competitions";//技能竞赛
    public static final String ART_PERFORMANCE = "/v2/artperformance";
    public static final String ART_PERFORMANCE_ID = "/v2/artperformance/";
    public static final String LISTBYSID = "/v2/moments/listBySId";
    public static final String POST_THUMB = "/v2/taskthumbs";
    public static final String POST_COMMENT = "/v2/taskcomments";
    public static final String UPDATE_APP = "/v2/versions";
    public static final String UPDATESTUPASSWORD = "/v2/students/updateStuPassword";
    public static final String EXTRA = "/v2/extra/";

    //中文切换的H5地址
    public static final String H5_PRACTICALEXAM = "/h5-CPracticalExamination-Client/";
    /**
     * Pad counterpart of the path above under a different folder name; both end in a slash, so a
     * page name can follow directly.
     */
    public static final String H5_PAD_PRACTICALEXAM = "/CPracticalExamination/";
    /**
     * Paths meant to follow the host from URLH5; everything after # is a fragment kept on the
     * client, so the server only sees /h5-students/ and the target query is read by the page's
     * script.
     */
    public static final String H5_ABOUT_US_URL = "/h5-students/#/native-proxy?target=user/about";//关于我们
    public static final String H5_USER_URL = "/h5-students/#/native-proxy?target=user";//个人中心
    public static final String H5_IN_SCHOOL_CLUB_URL = "/h5-students/#/native-proxy?target=in-school/art-club";
    public static final String H5_IN_SCHOOL_ACTIVE_URL = "/h5-students/#/native-proxy?target=in-school/art-active";
    public static final String H5_IN_SCHOOL_SKILL_URL = "/h5-students/#/native-proxy?target=in-school/skill-exam";
    public static final String H5_OUTSIDE_SCHOOL_URL = "/h5-students/#/native-proxy?target=outside-school";

    /**
     * Absolute links used as they are, bypassing the helpers; the privacy link's path is already
     * percent-encoded and must be kept that way rather than encoded again.
     */
    public static final String PRAVICY_URL = "https://learning.example/%E9%9A%90%E7%A7%81%E6%94%BF%E7%AD%96v1.1.html";
    public static final String AGREEMENT_URL = "https://h5.learning.example/h5-CPracticalExamination-Client/protocol.html";
    /**
     * Relative paths with no host, with the page route placed after #.
     */
    public static final String H5_QUESTIONNAIRE = "/wechat-students/index.html#/terminalquestionnaire";
    public static final String H5_EXAM = "/wechat-students/index.html#/terminalDoHomework";
    public static final String H5_WRONG_QUESTION = "/wechat-students/index.html#/terminalWrongTopic";
    public static final String H5_HISTORY_EXAM = "/wechat-students/index.html#/terminalHistoryHomework";
    public static final String H5_CRAFT_ACTIVITY = "/wechat-students/index.html#/terminalcraftactivity";

    /**
     * Ten consecutive codes from 40000 to 40009 for playback and recording outcomes; they sit well
     * away from the 0 to 14 message codes, so the two sets never overlap.
     */
    public static final int PLAY_COMPLETION = 40000;
    public static final int PLAY_ERROR = 40001;
    public static final int RECORD_SUCCESS = 40002;
    public static final int RECORD_TOO_SHORT = 40003;
    public static final int RECORD_FAIL = 40004;
    public static final int RECORD_START = 40005;
    public static final int RECORD_END = 40006;
    public static final int PLAY_START = 40007;
    public static final int PLAY_END = 40008;
    public static final int PLAY_REFRESH = 40009;

}
