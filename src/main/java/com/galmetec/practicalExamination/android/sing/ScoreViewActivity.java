/*
 * Runs a timed sing-along exercise: after a three-dot count-in it records the microphone while an
 * accompaniment asset plays, scores each analysed audio frame against a reference pitch list, and
 * shows the averaged score in a popup. Audio buffers arrive in the recorder callback, are written
 * raw to a PCM file and are cut into fixed-size frames whose pitch is posted to a main-thread
 * Handler as GET_FREQ. Most state changes pass through that Handler's message codes: count-in,
 * start, stop, scrolling and playback. When recording ends the PCM file is converted to a WAV
 * file, and a later tap on the start button plays that file back. The flags isRecording,
 * isRecorded, isPlaying and isPause decide what the start, re-sing, tuning and accompaniment
 * controls do, and resetToRecord clears them before a new take.
 */
package com.galmetec.practicalExamination.android.sing;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.SDCardUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.zhouwei.library.CustomPopWindow;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.galmetec.practicalExamination.android.BaseActivity;
import com.galmetec.practicalExamination.android.R;
import com.galmetec.practicalExamination.android.singrecord.Constants;
import com.galmetec.practicalExamination.android.singrecord.utils.AudioTrackManager;
import com.galmetec.practicalExamination.android.singrecord.utils.calculators.AudioCalculator;
import com.galmetec.practicalExamination.android.singrecord.utils.core.Recorder;
import com.galmetec.practicalExamination.android.singrecord.wav.PcmToWavUtil;
import com.galmetec.practicalExamination.android.utils.CDNUtils;
import com.galmetec.practicalExamination.android.utils.GlideOpitionUtils;
import com.galmetec.practicalExamination.android.utils.HttpUtils;
import com.galmetec.practicalExamination.android.view.CustomDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * View updates happen either in click handlers or in the Handler, and both run on the main thread,
 * so the bound views are never touched from the recorder or Timer threads directly.
 */
public class ScoreViewActivity extends BaseActivity {


    @BindView(R.id.activity_score_view_score_rl_head)
    public ImageView activity_score_view_score_rl_head;
    @BindView(R.id.activity_score_view_score_large_s_v_iv)
    public ImageView activity_score_view_score_large_s_v_iv;
    /**
     * Tone panel, shown or hidden by scoreViewTuning.
     */
    @BindView(R.id.sing_score_sing_tone_rl)
    public RelativeLayout sing_score_sing_tone_rl;
    /**
     * Children 0 to 3 mark the tone steps; toneRefresh colours them by the tone index, so this
     * layout needs at least four children.
     */
    @BindView(R.id.sing_tone_center_rl)
    public RelativeLayout sing_tone_center_rl;
    @BindView(R.id.activity_score_view_start_iv)
    public ImageView activity_score_view_start_iv;
    @BindView(R.id.activity_score_view_score_sb)
    public SeekBar activity_score_view_score_sb;
    @BindView(R.id.activity_score_view_time_rl_tv)
    public TextView activity_score_view_time_rl_tv;
    /**
     * Receives each measured pitch through updateFreq and is cleared, rewound and scrolled
     * together with activity_score_view_smv.
     */
    @BindView(R.id.activity_score_view_ssv)
    public SingScoreView activity_score_view_ssv;
    @BindView(R.id.score_view_accompaniment_iv)
    public ImageView score_view_accompaniment_iv;

    @BindView(R.id.score_view_bg_iv)
    public ImageView score_view_bg_iv;
    @BindView(R.id.score_view_resing_iv)
    public ImageView score_view_resing_iv;

    @BindView(R.id.score_view_tuning_iv)
    public ImageView score_view_tuning_iv;

    @BindView(R.id.score_view_notation_tv)
    public TextView score_view_notation_tv;

    @BindView(R.id.score_view_notation_iv)
    public ImageView score_view_notation_iv;

    @BindView(R.id.score_view_accompaniment_tv)
    public TextView score_view_accompaniment_tv;

    @BindView(R.id.score_view_resing_tv)
    public TextView score_view_resing_tv;

    @BindView(R.id.score_view_tuning_tv)
    public TextView score_view_tuning_tv;

    /**
     * Holds the count-in dots; WAIT_INTERVAL addresses children 0 to 2 by index and
     * resetCountDownView casts every child to ImageView, so all children must be ImageViews and
     * there must be at least three.
     */
    @BindView(R.id.activity_score_view_time_rl_red_ll)
    public LinearLayout activity_score_view_time_rl_red_ll;

    @BindView(R.id.activity_score_view_top_ll)
    public LinearLayout activity_score_view_top_ll;

    @BindView(R.id.activity_score_view_ssv_rl_ll)
    public LinearLayout activity_score_view_ssv_rl_ll;

    @BindView(R.id.activity_score_view_smv_ll)
    public LinearLayout activity_score_view_smv_ll;
    @BindView(R.id.activity_score_view_time_rl_red_tv)
    public TextView activity_score_view_time_rl_red_tv;

    /**
     * Shows the reference line sent by RENDER_FREQS; its scroll targets add the same 100dp that
     * initView adds as padding.
     */
    @BindView(R.id.activity_score_view_smv)
    public SingBaseView activity_score_view_smv;

    @BindView(R.id.score_view_notation_ll)
    public LinearLayout score_view_notation_ll;

    @BindView(R.id.score_view_resing_ll)
    public LinearLayout score_view_resing_ll;

    @BindView(R.id.score_view_tuning_ll)
    public LinearLayout score_view_tuning_ll;

    @BindView(R.id.score_view_bottom_ll)
    public LinearLayout score_view_bottom_ll;

    @BindView(R.id.activity_score_view_score_rl)
    public RelativeLayout activity_score_view_score_rl;

    @BindView(R.id.activity_score_view_time_rl_red)
    public ImageView activity_score_view_time_rl_red;

    @BindView(R.id.score_view_accompaniment_ll)
    public LinearLayout score_view_accompaniment_ll;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_score_view;
    }

    private boolean isRecording = false;
    /**
     * Set by STOP_RECORD; while true the start button plays the take back and the accompaniment
     * and tuning buttons stop toggling, until resetToRecord clears it.
     */
    private boolean isRecorded = false;//是否录制完成
    private boolean isPlaying = false;
    /**
     * Meaningful only while isPlaying is true; playBtn flips it to pause or resume the same
     * MediaPlayer.
     */
    private boolean isPause = false;
    private Recorder recorder;
    /**
     * Receives the raw PCM bytes of the current take; startRecord replaces it and the recorder's
     * onFinish closes it.
     */
    private FileOutputStream outputStream;
    /**
     * Delay in ms before the first count-in dot and before STOP_RECORD after a manual stop.
     */
    private long timeInterval = 500;
    private String pcmPath = "";
    /**
     * Number of bytes already filled in tempBuffer, from 0 up to Constants.BUFFER_SIZE.
     */
    private int count = 0;
    private Timer recordTimer;
    /**
     * Take length and scroll duration: 24 × 1000 = 24000 ms; countDownTimer also runs for this
     * long.
     */
    private final int songTotalTime = 24 * 1000;//单位毫秒
    /**
     * Seconds elapsed in the take; written on the Timer thread and read on the main thread, hence
     * volatile.
     */
    private volatile int timerCount = 0;
    private byte[] tempBuffer;//音频采集数据
    /**
     * Index into the reference pitch list of the next frame to score, and the divisor of the
     * running average.
     */
    private int freqCount = 0;
    private MediaPlayer mediaPlayer;
    /**
     * Sum of the per-frame scores; RE_SING sets it back to 0.
     */
    private int scoreTotal = 0;
    /**
     * Count-in step from 0 to 2; WAIT_INTERVAL lights the dot at index 2 - downCount.
     */
    private int downCount = 0;
    private CustomDialog dialog;
    /**
     * Read both when toggled on a live player and when playAssetsAudio creates a new player.
     */
    private boolean isAccompanimentMuted = false;
    private int type = 0;//曲谱 0五线谱  1简谱
    private int tone = 0;//音阶 0 be 1 f 2 g 3 c

    @Override
    public void initBindView(Bundle savedInstanceState) {
        // Visual setup runs first, then initData creates the recorder and the PCM file.
        initView();
        initData();
    }

    private void initView() {
        setTitle("小星星");
        BarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.black));
        getTitleLayout().setBackgroundColor(ContextCompat.getColor(this, R.color.black));
        activity_score_view_smv.setLinearLayout(activity_score_view_smv_ll);
        activity_score_view_ssv.setLinearLayout(activity_score_view_ssv_rl_ll);
        // The 100dp padding matches the SizeUtils.dp2px(100) added to the scroll targets in
        // SCROLL_TO_RIGHT and PLAY_SCROLL_TO_RIGHT.
        activity_score_view_smv.addPadding(SizeUtils.dp2px(100));
        String head = HttpUtils.getUserStringParam("portrait");
        // With no stored portrait neither head image is loaded; otherwise the same URL is loaded
        // into both image views with disk caching.
        if (!StringUtils.isEmpty(head)) {
            Glide.with(this).load(CDNUtils.getCdnUrl(head)).
                    apply(GlideOpitionUtils.getWrongCircleOptions(this).
                            diskCacheStrategy(DiskCacheStrategy.ALL)).into(activity_score_view_score_rl_head);
            Glide.with(this).load(CDNUtils.getCdnUrl(head)).
                    apply(GlideOpitionUtils.getWrongCircleOptions(this).
                            diskCacheStrategy(DiskCacheStrategy.ALL)).into(activity_score_view_score_large_s_v_iv);
        }
    }

    private void initData() {
        try {
            // The recorder is made first, so a take can still be sung when storage fails below.
            recorder = new Recorder(mCallback);
            // Draws the background for the starting values tone 0 and type 0.
            imageBgChange();
            // The PCM file sits under the first storage path; if the path list is empty or the
            // file cannot be opened, the catch leaves outputStream null.
            pcmPath = SDCardUtils.getSDCardPaths().get(0) + File.separator + Constants.PCM_PATH;
            FileUtils.createOrExistsFile(pcmPath);
            outputStream = new FileOutputStream(pcmPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 采集回调
     */
    private com.galmetec.practicalExamination.android.singrecord.utils.core.Callback mCallback = new com.galmetec.practicalExamination.android.singrecord.utils.core.Callback() {
        @Override
        public void onStart() {
        }

        // Cuts the incoming stream into frames of exactly Constants.BUFFER_SIZE bytes, whatever
        // the buffer sizes are, and analyses each frame once it is full.
        @Override
        public void onBufferAvailable(byte[] buffer) {
            // Created lazily, so startRecord can discard a partial frame from the previous take by
            // setting it to null.
            if (tempBuffer == null) {
                tempBuffer = new byte[Constants.BUFFER_SIZE];
            }
            int bufferRemain = Constants.BUFFER_SIZE - count;
            // At most bufferRemain bytes are copied, so the frame never overflows.
            System.arraycopy(buffer, 0, tempBuffer, count, bufferRemain >= buffer.length ? buffer.length : bufferRemain);
            // When a buffer fits exactly, count reaches BUFFER_SIZE without analysis; the next
            // call then has bufferRemain 0, copies nothing, analyses the full frame and moves the
            // whole new buffer into a fresh frame.
            if (bufferRemain >= buffer.length) {
                count += buffer.length;
            } else {
                // The frame is full: its pitch is measured and posted to the main thread as
                // GET_FREQ, because the callback may run off the UI thread and the score and
                // views are touched there.
                AudioCalculator audioCalculator = new AudioCalculator(tempBuffer);
                double freq = audioCalculator.getFrequency();
                Log.i("sing_debug", "AudioCalculator freq:" + freq);
                handler.sendMessage(handler.obtainMessage(Constants.GET_FREQ, freq));
                tempBuffer = new byte[Constants.BUFFER_SIZE];
                // Leftover bytes begin the next frame: with a 4096-byte frame, count 4000 and a
                // 200-byte buffer, 96 bytes complete the frame and the other 104 start the new
                // one, leaving count 104.
                count = (buffer.length - bufferRemain);
                System.arraycopy(buffer, bufferRemain, tempBuffer, 0, count);
            }
            try {
                // The whole buffer is written regardless of framing, so the PCM file holds every
                // captured byte.
                outputStream.write(buffer);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPermissionDenied() {
        }

        // Runs when the recorder stops: the stream is closed before conversion so the PCM data is
        // complete, the old WAV is deleted, and the new one is written at the path playBtn later
        // plays.
        @Override
        public void onFinish() {
            try {
                outputStream.close();
                String wavPath = SDCardUtils.getSDCardPaths().get(0) + File.separator + Constants.WAV_PATH;
                FileUtils.deleteFile(wavPath);
                PcmToWavUtil pcmToWavUtil = new PcmToWavUtil();
                // 将文件转化为wav文件
                pcmToWavUtil.pcmToWav(pcmPath, wavPath);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Created in a field initializer with the no-argument constructor, so it is bound to the
     * looper of the main thread that builds the activity; the recorder callback, the Timer, the
     * MediaPlayer listeners and the click handlers all reach the views through it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // One pitch sample: it is scored against the reference pitch at the same index,
                // then the running average is shown. A frame past the end of the reference list is
                // not scored.
                case Constants.GET_FREQ:
                    if (freqCount >= AudioTrackManager.getInstance().getFreqsList().size()) break;
                    double freq = (double) msg.obj;
                    // Example: a sung 445 Hz against a reference 440 Hz differs by 5 and adds 100.
                    scoreTotal += getScore(freq, (double) AudioTrackManager.getInstance().getFreqsList().get(freqCount));
                    freqCount++;
                    activity_score_view_ssv.updateFreq(freq);
                    // Integer average: frames scoring 100, 90 and 80 give 270 / 3 = 90; freqCount
                    // is at least 1 here because it was just incremented.
                    int score = scoreTotal / freqCount;
                    activity_score_view_score_sb.setProgress(score);
                    break;
                case Constants.CLEAR_FREQ:
                    activity_score_view_ssv.clearLines();
                    break;
                // Starts the count-in: it loads the reference line and audio for the current tone,
                // resets the dots, hides the controls, disables the start button for the count-in,
                // and schedules the first dot after timeInterval.
                case Constants.WAIT:
                    renderWAVLine();
                    resetCountDownView();
                    score_view_bottom_ll.setVisibility(View.INVISIBLE);
                    activity_score_view_start_iv.setVisibility(View.INVISIBLE);
                    activity_score_view_start_iv.setEnabled(false);
                    activity_score_view_time_rl_red_tv.setVisibility(View.VISIBLE);
                    activity_score_view_time_rl_red_tv.setText(getString(R.string.prepare_record));
                    activity_score_view_time_rl_red_ll.setVisibility(View.VISIBLE);
                    handler.sendEmptyMessageDelayed(Constants.WAIT_INTERVAL, timeInterval);
                    break;
                // With downCount at 0, 1 and 2, the dots at indices 2, 1 and 0 light in turn,
                // after 500 ms, then 1 s, then 1 s, so recording begins about 2.5 s after WAIT.
                case Constants.WAIT_INTERVAL:
                    ((ImageView) activity_score_view_time_rl_red_ll.getChildAt(2 - downCount)).setImageResource(R.drawable.score_count_select);
                    // On the last dot the counter is reset for the next take, then recording and
                    // scrolling start together and the start button is enabled again.
                    if (downCount >= 2) {
                        downCount = 0;
                        score_view_bottom_ll.setVisibility(View.VISIBLE);
                        activity_score_view_start_iv.setVisibility(View.VISIBLE);
                        handler.sendEmptyMessage(Constants.START_RECORD);
                        handler.sendEmptyMessage(Constants.SCROLL);
                        activity_score_view_start_iv.setEnabled(true);
                        // Return instead of break skips the increment and the next delayed
                        // WAIT_INTERVAL, so the count-in stops here.
                        return;
                    }
                    downCount++;
                    handler.sendEmptyMessageDelayed(Constants.WAIT_INTERVAL, 1000);
                    break;
                // Replaces the count-in with the recording indicator; startRecord then begins
                // capture and the accompaniment.
                case Constants.START_RECORD:
                    activity_score_view_time_rl_red.setVisibility(View.VISIBLE);
                    activity_score_view_time_rl_red_tv.setText(getString(R.string.recording));
                    activity_score_view_time_rl_red_ll.setVisibility(View.GONE);
                    startRecord();
                    break;
                // End of a take. A take stopped before any full frame was analysed scores 0;
                // freqCount is reset only after the popup has the score.
                case Constants.STOP_RECORD:
                    handler.sendEmptyMessage(Constants.SCROLL_FINISH);
                    isRecorded = true;
                    int realyScore = freqCount == 0 ? 0 : scoreTotal / freqCount;
                    // Restores the start icon so the next tap, now with isRecorded set, goes to
                    // playback.
                    activity_score_view_start_iv.setImageResource(R.drawable.score_record_start);
                    activity_score_view_time_rl_red.setVisibility(View.GONE);
                    activity_score_view_time_rl_red_tv.setText(getString(R.string.over_record));
                    activity_score_view_time_rl_red_ll.setVisibility(View.GONE);
                    showPopupWindow(realyScore);
                    freqCount = 0;
                    break;
                // Both views scroll to their end over songTotalTime, matching the take length; the
                // score view is given the width of activity_score_view_smv_ll as its distance.
                case Constants.SCROLL:
                    activity_score_view_start_iv.setImageResource(R.drawable.score_record_stop);
                    activity_score_view_smv.scrollToEnd(songTotalTime);
                    activity_score_view_ssv.scrollToEnd(activity_score_view_smv_ll.getWidth(), songTotalTime);
                    break;
                case Constants.TIMER_SECOND:
                    // timerCount counts seconds, so 65 becomes 65000 ms and shows as 01:05.
                    activity_score_view_time_rl_tv.setText(TimeUtils.millis2String(timerCount * 1000, new SimpleDateFormat("mm:ss")));
                    break;
                case Constants.START_PLAY:
                    isPlaying = true;
                    activity_score_view_time_rl_red_tv.setText(getString(R.string.is_playing));
                    activity_score_view_start_iv.setImageResource(R.drawable.score_record_stop);
                    break;
                case Constants.STOP_PLAY:
                    isPlaying = false;
                    handler.sendEmptyMessage(Constants.SCROLL_FINISH);
                    activity_score_view_time_rl_red_tv.setText(getString(R.string.over_record));
                    activity_score_view_start_iv.setImageResource(R.drawable.score_record_start);
                    break;
                // Any running scroll is marked finished before both views jump back to 0, 0.
                case Constants.SCROLL_TO_LEFT:
                    activity_score_view_smv.setScrollFinish(true);
                    activity_score_view_ssv.setScrollFinish(true);
                    activity_score_view_smv.scrollTo(0, 0);
                    activity_score_view_ssv.scrollTo(0, 0);
                    break;
                case Constants.SCROLL_TO_RIGHT:
                    // The playback scroll lasts timerCount × 1000 ms; the upper view's target is
                    // the content width minus the screen width plus the 100dp padding, e.g. 2000 −
                    // 1080 + 300 = 1220 px.
                    activity_score_view_smv.scrollToEnd(activity_score_view_ssv_rl_ll.getWidth() - ScreenUtils.getScreenWidth() + SizeUtils.dp2px(100), timerCount * 1000);
                    activity_score_view_ssv.scrollToEnd(timerCount * 1000);
                    break;
                // Full reset for singing again: clears the score state and both drawn lines, then
                // rewinds both views through SCROLL_TO_LEFT.
                case Constants.RE_SING:
                    freqCount = 0;
                    scoreTotal = 0;
                    activity_score_view_smv.clearLines();
                    activity_score_view_ssv.clearLines();
                    activity_score_view_time_rl_red.setVisibility(View.GONE);
                    activity_score_view_start_iv.setImageResource(R.drawable.score_record_start);
                    handler.sendEmptyMessage(Constants.SCROLL_TO_LEFT);
                    break;
                case Constants.SCROLL_FINISH:
                    activity_score_view_smv.setScrollFinish(true);
                    activity_score_view_ssv.setScrollFinish(true);
                    break;
                case Constants.PLAY_PAUSE:
                    handler.sendEmptyMessage(Constants.SCROLL_FINISH);
                    activity_score_view_start_iv.setImageResource(R.drawable.score_record_start);
                    break;
                case Constants.PLAY_SCROLL_TO_RIGHT:
                    // arg1 is the remaining playback time in ms from playBtn, so a resumed take
                    // scrolls at the pace of the audio that is left.
                    int end = msg.arg1;
                    activity_score_view_smv.smoothScrollToSlow(activity_score_view_ssv_rl_ll.getWidth() - ScreenUtils.getScreenWidth() + SizeUtils.dp2px(100), 0, end);
                    activity_score_view_ssv.smoothScrollToSlow(end);
                    break;
                case Constants.RENDER_FREQS:
                    // msg.obj is the tone label sent by renderWAVLine.
                    activity_score_view_smv.drawFreqs(msg.obj.toString());
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Sets every dot back to the unlit drawable; WAIT calls it so dots lit in an earlier count-in
     * do not carry over.
     */
    public void resetCountDownView() {
        for (int i = 0; i < activity_score_view_time_rl_red_ll.getChildCount(); i++) {
            ((ImageView) activity_score_view_time_rl_red_ll.getChildAt(i)).setImageResource(R.drawable.score_count);
        }
    }

    /**
     * Grades the score in four bands: 90 and up S, 75 to 89 A, 60 to 74 B, anything lower C. The
     * popup is screen-wide and two thirds as tall, e.g. 1080 × 720 px, and is anchored to
     * activity_score_view_top_ll, 20 px up.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void showPopupWindow(int score) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.sing_score_window, null);
        ImageView score_window_score_iv = contentView.findViewById(R.id.score_window_score_iv);
        TextView score_window_score_tv = contentView.findViewById(R.id.score_window_score_tv);
        ImageView score_window_score_delete = contentView.findViewById(R.id.score_window_score_delete);
        final CustomPopWindow popWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .size(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenWidth() * 2 / 3)
                .create().showAsDropDown(activity_score_view_top_ll, 0, -20, Gravity.CENTER_HORIZONTAL);
        if (score >= 90) {
            score_window_score_iv.setImageResource(R.drawable.score_s);
        } else if (score >= 75 && score < 90) {
            score_window_score_iv.setImageResource(R.drawable.score_a);
        } else if (score >= 60 && score < 75) {
            score_window_score_iv.setImageResource(R.drawable.score_b);
        } else {
            score_window_score_iv.setImageResource(R.drawable.score_c);
        }
        score_window_score_tv.setText(score + "分");
        score_window_score_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dissmiss();
            }
        });

    }

    /**
     * Maps the absolute pitch difference to a score: up to 5 gives 100, up to 10 gives 90, up to
     * 20 gives 80, up to 40 gives 60 and up to 80 gives 20; a wider gap stays 0. Example: a sung
     * 452 against 440 differs by 12 and scores 80.
     */
    private int getScore(double freq, double currentFreq) {
        int score = 0;
        double absNum = Math.abs(freq - currentFreq);
        if (absNum <= 5) {
            score = 100;
        } else if (absNum > 5 && absNum <= 10) {
            score = 90;
        } else if (absNum > 10 && absNum <= 20) {
            score = 80;
        } else if (absNum > 20 && absNum <= 40) {
            score = 60;
        } else if (absNum > 40 && absNum <= 80) {
            score = 20;
        }
        return score;
    }


    /**
     * Before a take is recorded, toggles the mute and applies it at once to any existing
     * accompaniment player. After a take, it restores the unselected look and leaves the flag
     * unchanged.
     */
    @OnClick({R.id.score_view_accompaniment_ll})
    public void scoreViewAccompaniment() {
        if (!isRecorded) {
            // The selected state mutes the accompaniment.
            isAccompanimentMuted = !isAccompanimentMuted;
            if (mediaPlayer != null) {
                mediaPlayer.setVolume(isAccompanimentMuted ? 0f : 1.0f, isAccompanimentMuted ? 0f : 1.0f);
            }
            score_view_accompaniment_iv.setImageResource(isAccompanimentMuted ? R.drawable.score_accompaniment_select : R.drawable.score_accompaniment);
            score_view_accompaniment_tv.setTextColor(isAccompanimentMuted ? ContextCompat.getColor(this, R.color.main_color) : ContextCompat.getColor(this, R.color.white));
        } else {
            score_view_accompaniment_iv.setImageResource(R.drawable.score_accompaniment);
            score_view_accompaniment_tv.setTextColor(ContextCompat.getColor(this, R.color.white));
        }
    }

    /**
     * Before a take is recorded, toggles the tone panel and the button highlight together; after a
     * take, it forces the panel closed.
     */
    @OnClick({R.id.score_view_tuning_ll})
    public void scoreViewTuning() {
        if (!isRecorded) {
            boolean isPanelShown = sing_score_sing_tone_rl.getVisibility() == View.VISIBLE;
            sing_score_sing_tone_rl.setVisibility(isPanelShown ? View.GONE : View.VISIBLE);
            score_view_tuning_iv.setImageResource(isPanelShown ? R.drawable.score_tuning : R.drawable.score_tuning_select);
            score_view_tuning_tv.setTextColor(isPanelShown ? ContextCompat.getColor(this, R.color.white) : ContextCompat.getColor(this, R.color.main_color));
        } else {
            sing_score_sing_tone_rl.setVisibility(View.GONE);
            score_view_tuning_iv.setImageResource(R.drawable.score_tuning);
            score_view_tuning_tv.setTextColor(ContextCompat.getColor(this, R.color.white));
        }
    }

    @OnClick({R.id.score_view_resing_ll})
    public void scoreViewResing() {
        // With nothing recording and nothing recorded there is nothing to redo, so the tap is
        // ignored.
        if (!isRecording && !isRecorded) {
            return;
        }
        dialog = new CustomDialog(ScoreViewActivity.this);
        // The message warns either that the running take will stop or that the saved take will be
        // overwritten.
        if (isRecording) {
            dialog.setMessage(getString(R.string.stop_record_and_sing_again));
        } else {
            dialog.setMessage(getString(R.string.cover_last_recording));
        }
        dialog.setYesOnclickListener(getString(R.string.yes), new CustomDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                // The flags and the player are cleared before RE_SING clears the score and the
                // lines, so the next start tap begins a fresh count-in.
                resetToRecord();
                dialog.dismiss();
                handler.sendEmptyMessage(Constants.RE_SING);
            }
        });
        dialog.setNoOnclickListener(getString(R.string.cancel), new CustomDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @OnClick({R.id.score_view_notation_ll})
    public void scoreViewNotation() {
        // Flips between 0 and 1 (1 - 0 = 1, 1 - 1 = 0) before the background redraws for the
        // current tone.
        type = 1 - type;
        imageBgChange();
        score_view_notation_iv.setImageResource(type == 0 ? R.drawable.score_notation : R.drawable.score_notation_select);
        score_view_notation_tv.setTextColor(type == 0 ? ContextCompat.getColor(this, R.color.white) : ContextCompat.getColor(this, R.color.main_color));
    }

    /**
     * 下调
     */
    @OnClick({R.id.sing_score_sub})
    public void singToneSub() {
        showToneDialog(false);

    }

    /**
     * 上调
     */
    @OnClick({R.id.sing_score_add})
    public void singToneAdd() {
        showToneDialog(true);
    }

    /**
     * While recording, the tone changes only after confirmation and the take is abandoned: the
     * views rewind, capture and playback stop, the tone moves, and RE_SING clears the score.
     * Otherwise the tone changes at once.
     */
    private void showToneDialog(final boolean add) {
        if (isRecording) {
            dialog = new CustomDialog(ScoreViewActivity.this);
            dialog.setMessage(getString(R.string.stop_record_and_tuning));
            dialog.setYesOnclickListener(getString(R.string.yes), new CustomDialog.onYesOnclickListener() {
                @Override
                public void onYesClick() {
                    handler.sendEmptyMessage(Constants.SCROLL_TO_LEFT);
                    dialog.dismiss();
                    resetToRecord();
                    toneRefresh(add);
                    handler.sendEmptyMessage(Constants.RE_SING);
                }
            });
            dialog.setNoOnclickListener(getString(R.string.cancel), new CustomDialog.onNoOnclickListener() {
                @Override
                public void onNoClick() {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else {
            toneRefresh(add);
        }
    }

    /**
     * Raising moves the tone up, capped at 3, and colours that marker; e.g. tone 1 becomes 2 and
     * marker 2 turns main colour. Lowering whitens the marker at the current tone and then
     * decrements it; at tone 0 it first sets tone to 1, so marker 1 turns white and tone ends at
     * 0.
     */
    private void toneRefresh(boolean isAdd) {
        if (isAdd) {
            tone++;
            if (tone >= 3) {
                tone = 3;
            }
            sing_tone_center_rl.getChildAt(tone).setBackgroundColor(ContextCompat.getColor(this, R.color.main_color));
        } else {
            if (tone <= 0) {
                tone = 1;
            }
            sing_tone_center_rl.getChildAt(tone--).setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        }
        imageBgChange();
    }

    /**
     * Stops the recorder and the player and clears isPlaying, isRecording and isRecorded, so the
     * next start tap goes to the permission and count-in path.
     */
    private void resetToRecord() {
        stopRecord();
        stopPlay();
        isPlaying = false;
        isRecording = false;
        isRecorded = false;
    }

    /**
     * Sends the tone label for drawing the reference line and loads the matching asset into the
     * shared AudioTrackManager instance, the same instance GET_FREQ reads its reference pitches
     * from. A tone outside 0 to 3 does neither.
     */
    private void renderWAVLine() {
        switch (tone) {
            case 0:
                handler.sendMessage(handler.obtainMessage(Constants.RENDER_FREQS, "BE"));
                AudioTrackManager.getInstance().readAssetsFile(this, "be.wav");
                break;
            case 1:
                handler.sendMessage(handler.obtainMessage(Constants.RENDER_FREQS, "F"));
                AudioTrackManager.getInstance().readAssetsFile(this, "f.wav");
                break;
            case 2:
                handler.sendMessage(handler.obtainMessage(Constants.RENDER_FREQS, "G"));
                AudioTrackManager.getInstance().readAssetsFile(this, "g.wav");
                break;
            case 3:
                handler.sendMessage(handler.obtainMessage(Constants.RENDER_FREQS, "C"));
                AudioTrackManager.getInstance().readAssetsFile(this, "c.wav");
                break;
            default:
                break;
        }
    }

    /**
     * Picks one of eight backgrounds, one for each tone and notation: type 0 uses the stave
     * drawables and type 1 the score_jp ones.
     */
    private void imageBgChange() {
        switch (tone) {
            case 0:
                if (type == 0) {
                    score_view_bg_iv.setImageResource(R.drawable.score_stave_be);
                } else {
                    score_view_bg_iv.setImageResource(R.drawable.score_jp_be);
                }
                break;
            case 1:
                if (type == 0) {
                    score_view_bg_iv.setImageResource(R.drawable.score_stave_f);
                } else {
                    score_view_bg_iv.setImageResource(R.drawable.score_jp_f);
                }
                break;
            case 2:
                if (type == 0) {
                    score_view_bg_iv.setImageResource(R.drawable.score_stave_g);
                } else {
                    score_view_bg_iv.setImageResource(R.drawable.score_jp_g);
                }
                break;
            case 3:
                if (type == 0) {
                    score_view_bg_iv.setImageResource(R.drawable.score_stave_c);
                } else {
                    score_view_bg_iv.setImageResource(R.drawable.score_jp_c);
                }
                break;
            default:
                break;
        }
    }

    /**
     * One button with three states: while recording it asks to stop; once a take exists it
     * controls playback; otherwise it requests the microphone permission and starts the count-in
     * when the permission is granted. A denied permission does nothing.
     */
    @OnClick(R.id.activity_score_view_start_iv)
    public void playAndRecord() {
        if (isRecording) {
            dialog = new CustomDialog(ScoreViewActivity.this);
            dialog.setMessage(getString(R.string.stop_record));
            dialog.setYesOnclickListener(getString(R.string.yes), new CustomDialog.onYesOnclickListener() {
                @Override
                public void onYesClick() {
                    dialog.dismiss();
                    stopPlay();
                    stopRecord();
                    // STOP_RECORD is delayed so the recorder can finish writing before the result
                    // is shown.
                    handler.sendEmptyMessageDelayed(Constants.STOP_RECORD, timeInterval);
                }
            });
            dialog.setNoOnclickListener(getString(R.string.cancel), new CustomDialog.onNoOnclickListener() {
                @Override
                public void onNoClick() {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else if (isRecorded) {
            playBtn();
        } else {
            AndPermission.with(this).permission(Manifest.permission.RECORD_AUDIO).callback(new PermissionListener() {
                @Override
                public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                    handler.sendEmptyMessage(Constants.WAIT);
                }

                @Override
                public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                }
            }).start();
        }
    }

    /**
     * While playing, toggles pause and resume on the same player; resuming scrolls over the
     * remaining time, e.g. a 24000 ms take with 10000 ms played gives 14000. When not playing, it
     * rewinds the views and plays the saved WAV from the start.
     */
    private void playBtn() {
        if (isPlaying) {
            if (isPause) {
                isPause = false;
                handler.sendEmptyMessage(Constants.START_PLAY);
                handler.sendMessage(handler.obtainMessage(Constants.PLAY_SCROLL_TO_RIGHT, mediaPlayer.getDuration() - mediaPlayer.getCurrentPosition(), 0));
                mediaPlayer.start();
            } else {
                isPause = true;
                handler.sendEmptyMessage(Constants.PLAY_PAUSE);
                mediaPlayer.pause();
            }
        } else {
            handler.sendEmptyMessage(Constants.SCROLL_TO_LEFT);
            String wavPath = SDCardUtils.getSDCardPaths().get(0) + File.separator + Constants.WAV_PATH;
            playSDCardAudio(wavPath);
        }
    }

    /**
     * The PCM file and the analysis frame are started afresh for each take so an earlier take
     * never stays at its start; the stream opened before is closed and replaced here.
     */
    private void startRecord() {
        count = 0;
        tempBuffer = null;
        FileUtils.deleteFile(pcmPath);
        FileUtils.createOrExistsFile(pcmPath);
        try {
            if (outputStream != null) {
                outputStream.close();
            }
            outputStream = new FileOutputStream(pcmPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // isRecording is set right after capture starts, and the accompaniment starts immediately
        // after that, so the take and the music begin together.
        recorder.start();
        isRecording = true;
        playAssetsAudio();
        // A cancelled Timer cannot be scheduled again, so each take gets a new one; with delay 0
        // the first tick shows 00:00 before timerCount becomes 1.
        recordTimer = new Timer();
        timerCount = 0;
        recordTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(Constants.TIMER_SECOND);
                timerCount++;
            }
        }, 0, 1000);
    }

    /**
     * The null checks let it run before any take has started; it leaves isRecorded unchanged.
     */
    private void stopRecord() {
        if (recordTimer != null) {
            recordTimer.cancel();
        }
        if (recorder != null) {
            recorder.stop();
        }
        isRecording = false;
    }

    /**
     * Chooses the accompaniment for the current tone, the same asset that renderWAVLine loads for
     * the reference line.
     */
    private void playAssetsAudio() {
        switch (tone) {
            case 0:
                playAssetsAudio("be.wav");
                break;
            case 1:
                playAssetsAudio("f.wav");
                break;
            case 2:
                playAssetsAudio("g.wav");
                break;
            case 3:
                playAssetsAudio("c.wav");
                break;
            default:
                break;
        }
    }

    /**
     * Builds a new player for each take; the descriptor can be closed once setDataSource returns,
     * and prepare blocks the calling thread until the asset is ready.
     */
    private void playAssetsAudio(String assetName) {
        try {
            AssetFileDescriptor afd = getAssets().openFd(assetName);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setVolume(isAccompanimentMuted ? 0 : 1.0f, isAccompanimentMuted ? 0 : 1.0f);
            mediaPlayer.prepare();
            // When the accompaniment ends on its own, the take ends: recording and the player
            // stop, and STOP_RECORD is sent without the delay used for a manual stop.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stopRecord();
                    stopPlay();
                    handler.sendEmptyMessage(Constants.STOP_RECORD);
                }
            });
            mediaPlayer.start();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Plays the saved take: START_PLAY and SCROLL_TO_RIGHT are queued only after prepare succeeds,
     * completion sends STOP_PLAY and frees the player, and any failure also sends STOP_PLAY so the
     * button returns to its start state.
     */
    private void playSDCardAudio(String path) {
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(CDNUtils.getCdnUrl(path));
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // The take is the student's own voice: muting the accompaniment does not mute it.
            mediaPlayer.setVolume(1.0f, 1.0f);
            mediaPlayer.prepare();
            handler.sendEmptyMessage(Constants.START_PLAY);
            handler.sendEmptyMessage(Constants.SCROLL_TO_RIGHT);
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    handler.sendEmptyMessage(Constants.STOP_PLAY);
                    stopPlay();
                }
            });
            mediaPlayer.start();
            // Runs for songTotalTime alongside playback.
            countDownTimer.start();
        } catch (Exception e) {
            handler.sendEmptyMessage(Constants.STOP_PLAY);
            e.printStackTrace();
        }
    }

    /**
     * In onTick, arg1 is the elapsed time in ms: with 23000 ms left, 24000 − 23000 = 1000.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(songTotalTime, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Posts PLAY_UPDATED, which the handler takes no action for.
            handler.sendMessage(handler.obtainMessage(Constants.PLAY_UPDATED, (int) (songTotalTime - millisUntilFinished), 0));
        }

        @Override
        public void onFinish() {
            countDownTimer.cancel();
        }
    };

    private void stopPlay() {
        isPlaying = false;
        if (mediaPlayer != null) {
            // Listeners are removed first so no callback fires for this player again once it is
            // stopped and released.
            mediaPlayer.setOnCompletionListener(null);
            mediaPlayer.setOnErrorListener(null);
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();//此处设置null后，无法再使用此操作播放
            // Setting the field to null makes later calls skip this block and makes the next
            // playback build a new player.
            mediaPlayer = null;
        }
    }


    /**
     * While recording, leaving needs confirmation and stops capture and playback before finishing;
     * otherwise the activity finishes at once.
     */
    private void back() {
        if (isRecording) {
            dialog = new CustomDialog(ScoreViewActivity.this);
            dialog.setMessage(getString(R.string.sure_over_record));
            dialog.setYesOnclickListener(getString(R.string.yes), new CustomDialog.onYesOnclickListener() {
                @Override
                public void onYesClick() {
                    dialog.dismiss();
                    stopRecord();
                    stopPlay();
                    finish();
                }
            });
            dialog.setNoOnclickListener(getString(R.string.cancel), new CustomDialog.onNoOnclickListener() {
                @Override
                public void onNoClick() {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else {
            finish();
        }
    }

    @Override
    public void onLeftIconClick() {
        back();
    }

    @Override
    public void onBackPressed() {
        back();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isRecording && recorder != null) {
            recorder.stop();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (recordTimer != null) {
            recordTimer.cancel();
        }
        stopPlay();
        if (handler != null) {
            // Every pending message goes, so no count-in step or result popup arrives after
            // destroy.
            handler.removeCallbacksAndMessages(null);
        }
    }

}
