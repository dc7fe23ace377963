/*
 * Wraps every subclass screen in a shared frame from activity_base: a title bar with left, center
 * and right slots, and a container into which the layout from getContentLayoutId is inflated.
 * onCreate locks orientation, builds the frame through initContentView, looks up the title views,
 * binds ButterKnife and then hands control to initBindView, so subclass code there can use both
 * title views and bound views. Title taps go through one listener to overridable hook methods. A
 * loading dialog and custom toasts can be driven directly or by posting messages to baseHandler,
 * and the dialog is dismissed again in onDestroy.
 */
package com.galmetec.practicalExamination.android;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.BarUtils;
import com.galmetec.practicalExamination.android.utils.MyToastUtil;
import com.readystatesoftware.systembartint.SystemBarTintManager;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Layout resource to place in activity_container; returning 0 skips inflation and leaves the
     * container empty.
     */
    protected abstract int getContentLayoutId();
    /**
     * Called at the end of onCreate, after the title views are looked up and ButterKnife has
     * bound, with the same saved state bundle.
     */
    public abstract void initBindView(Bundle savedInstanceState);

    /**
     * Title bar views, assigned in initTitleLayout and therefore null until onCreate reaches it;
     * the setters below use them without null checks.
     */
    TextView leftText;
    TextView centerTitle;
    TextView rightText;
    ImageView rightIcon;
    ImageView rightIcon2;
    RelativeLayout titleLayout;
    ImageView leftIcon;
    ImageView titleCenterIcon;
    RelativeLayout titleBgRl;

    /**
     * ButterKnife布局管理器
     */
    Unbinder unbinder;
    /**
     * 布局文件的交互事件
     * 初始化各个按钮的交互
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Dispatches by view id to the hook methods; only the six views given this listener in
            // initTitleLayout can arrive here.
            switch (v.getId()) {
                case R.id.title_center_text:
                    onTitleClick();
                    break;
                case R.id.title_left_icon:
                    onLeftIconClick();
                    break;
                case R.id.title_left_text:
                    onLeftTextClick();
                    break;
                case R.id.title_right_icon:
                    onRightIconClick();
                    break;
                case R.id.title_right_icon2:
                    onRightIconClick2();
                    break;
                case R.id.title_right_text:
                    onRightTextClick();
                    break;
                default:
                    break;
            }
        }

    };
    /**
     * Root inflated from activity_base; it becomes the window content and receives the status bar
     * padding and spacer view.
     */
    private RelativeLayout parentView;
    /**
     * The activity_container inside parentView that holds the subclass layout.
     */
    private RelativeLayout contentView;
    /**
     * Created on the first showProgress call and reused afterwards.
     */
    private Dialog mProgressDialog;

    //handler: 1 = toast, 2 = 显示进度, 3 = 隐藏进度
    public Handler baseHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Lets other code request UI work by message code; a code 1 message with a null obj is
            // dropped, code 2 always shows the default loading text, and codes other than 1 to 3
            // are ignored.
            if (msg.what == 1) {
                if (msg.obj != null) {
                    showToast(msg.obj.toString());
                }
            } else if (msg.what == 2) {
                showProgress();
            } else if (msg.what == 3) {
                dismissProgress();
            }
        }
    };

    /**
     * 动态判断，是否是pad
     */
    public static boolean isPad(Context context) {
        boolean isPad;
        // The size class alone marks large and xlarge layouts as pads; the physical diagonal below
        // is a second, independent route.
        isPad = (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;

        WindowManager wm = (WindowManager) context
                .getSystemService(android.content.Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        // Pixels divided by dots per inch give inches per side; e.g. 1080 px at 400 xdpi is 2.7 in
        // and 1920 px at 400 ydpi is 4.8 in, so the diagonal is sqrt(7.29 + 23.04) ≈ 5.5 in.
        double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
        double y = Math.pow(dm.heightPixels / dm.ydpi, 2);
        // 屏幕尺寸
        double screenInches = Math.sqrt(x + y);// 获取屏幕尺寸
        // Either condition is enough: the 5.5 in screen above with a normal size class is not a
        // pad, while an 8 in screen passes even with a normal size class.
        return isPad || screenInches >= 7.0;// 尺寸条件
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Orientation is requested before any layout work: pads are locked to landscape and every
        // other device to portrait.
        if (isPad(this.getBaseContext())) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); //横向显示
        } else {
            this.setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); //竖屏显示
        }

        // Inflated with no parent; it is attached to the window later by setContentView in
        // onCreate.
        parentView = (RelativeLayout) getLayoutInflater().inflate(R.layout.activity_base, null);

        contentView = parentView.findViewById(R.id.activity_container);

        // initContentView must run before initTitleLayout and ButterKnife.bind, because
        // findViewById only finds the title views and subclass views once parentView is the
        // content view.
        setContentView(initContentView());
        initTitleLayout();
        unbinder = ButterKnife.bind(this);
        initBindView(savedInstanceState);
    }

    public ImageView getTitleCenterIcon() {
        return titleCenterIcon;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

//1. 是否需要状态栏
//2. 如果有状态，根据状态栏做一个padding
    public boolean isStatusPadding(){
        // Default keeps the status bar spacer and padding; a subclass returning false makes
        // initContentView only call BarUtils.setStatusBarColor(this, 0).
        return true;
    }

    /**
     * Removes the top padding set in initContentView, only on KitKat and later; the spacer view
     * inserted at index 0 stays in parentView.
     */
    public void deleteStatusPadding(){
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            parentView.setPadding(0,0,0,0);
        }
    }

    /**
     * Puts back a top padding equal to the status bar height, again only from KitKat on.
     */
    public void addStatusPadding(){
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            parentView.setPadding(0, getStatusBarHeight(this), 0, 0);
        }
    }

    /**
     * Configures the window, inserts the subclass layout into activity_container and returns the
     * wrapped parentView.
     */
    public View initContentView() {
        // The two KitKat blocks first clear the translucent bar flags, then ask the decor view to
        // lay content out behind the status and navigation bars, which is why parentView is padded
        // by the status bar height further down.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            Window window = getWindow();
            // 取消半透明状态栏和导航栏
            window.clearFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                            | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            window.getDecorView().setSystemUiVisibility(uiOptions);
        }

        // Hides the support action bar; the activity_base title bar is used instead.
        getSupportActionBar().hide();
        // A return of 0 means no subclass layout; getContentLayoutId is called again for the
        // inflate, so it should return the same id both times.
        if (getContentLayoutId() != 0) {
            View childView = getLayoutInflater().inflate(getContentLayoutId(), null);

            // MATCH_PARENT in both directions makes the subclass layout fill activity_container.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            childView.setLayoutParams(lp);

            contentView.addView(childView);
        }

        // When padding is wanted the status bar is colored with colorAccent through BarUtils,
        // SystemBarTintManager and an explicit spacer view, and parentView gets a top padding of
        // the status bar height.
        if (isStatusPadding()){
            BarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.colorAccent), 0, true);
            parentView.setPadding(0, getStatusBarHeight(this), 0, 0);

            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.colorAccent);

            View statusBarView = new View(this);
            int statusBarHeight = getStatusBarHeight(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
            params.gravity = android.view.Gravity.TOP;
            statusBarView.setLayoutParams(params);
            statusBarView.setBackgroundColor(getResources().getColor(R.color.colorAccent));

            // Index 0 places the spacer before every child from activity_base, at the top of
            // parentView.
            parentView.addView(statusBarView,0);
        }else {
            BarUtils.setStatusBarColor(this, 0);
        }

        return parentView;
    }

    /**
     * Reads the platform dimen status_bar_height; if its id is not found the result is 0, so every
     * padding and spacer built from it is zero high.
     */
    public static int getStatusBarHeight(Context mContext) {
        int result = 0;
        int resourceId = mContext.getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        if (resourceId > 0) {
            result = mContext.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Each of the six views given a listener must exist in activity_base; a missing one leaves its
     * field null and its setOnClickListener call throws.
     */
    private void initTitleLayout() {
        titleLayout = findViewById(R.id.title_layout);
        leftIcon = findViewById(R.id.title_left_icon);
        leftText = findViewById(R.id.title_left_text);
        centerTitle = findViewById(R.id.title_center_text);
        rightText = findViewById(R.id.title_right_text);
        rightIcon = findViewById(R.id.title_right_icon);
        rightIcon2 = findViewById(R.id.title_right_icon2);
        titleCenterIcon = findViewById(R.id.title_center_icon);
        titleBgRl = findViewById(R.id.title_bg_rl);
        leftIcon.setOnClickListener(clickListener);
        leftText.setOnClickListener(clickListener);
        centerTitle.setOnClickListener(clickListener);
        rightText.setOnClickListener(clickListener);
        rightIcon.setOnClickListener(clickListener);
        rightIcon2.setOnClickListener(clickListener);

    }

    /**
     * Takes a View visibility constant such as VISIBLE or GONE.
     */
    public void setTitleLayoutVisible(int visibility){
        titleLayout.setVisibility(visibility);
    }

    public RelativeLayout getTitleLayout(){
        return titleLayout;
    }

    /**
     * 左侧icon
     * @param resId
     */
    public void setLeftIcon(int resId) {
        // Setting an icon also makes it visible, undoing an earlier hideLeftIcon.
        leftIcon.setVisibility(View.VISIBLE);
        leftIcon.setImageResource(resId);
    }

    public ImageView getLeftIcon() {
        return leftIcon;
    }

    public void hideLeftIcon() {
        leftIcon.setVisibility(View.GONE);
    }

    /**
     * 左侧文字
     * @param text
     */
    public void setLeftText(String text) {
        leftText.setText(text);
    }

    public void setLeftText(int resId) {
        leftText.setText(getString(resId));
    }

    public void hideLeftText(){
        leftText.setVisibility(View.GONE);
    }

    public TextView getLeftText() {
        return leftText;
    }

    /**
     * 标题
     * @param text
     */
    public void setTitle(String text) {
        // Overloads Activity.setTitle(CharSequence); a String argument resolves here and only
        // changes the title bar text, not the window title.
        centerTitle.setText(text);
    }

    public TextView getTabTitle(){
        return centerTitle;
    }

    @Override
    public void setTitle(int resId) {
        // Resource titles also go to centerTitle; super is not called.
        centerTitle.setText(getString(resId));
    }

    /**
     * 右侧icon
     *
     */
    public void setRightIcon(int resId) {
        rightIcon.setVisibility(View.VISIBLE);
        rightIcon.setImageResource(resId);
    }

    public void hideRightIcon() {
        // Uses INVISIBLE, so the icon keeps its space in the title bar, unlike the GONE used by
        // the other hide methods.
        rightIcon.setVisibility(View.INVISIBLE);
    }

    public void setRightIcon2(int resId) {
        rightIcon2.setVisibility(View.VISIBLE);
        rightIcon2.setImageResource(resId);
    }

    public void hideRightIcon2() {
        rightIcon2.setVisibility(View.GONE);
    }

    /**
     * 右侧文字
     *
     * @param text
     */
    public void setRightText(String text) {
        // Setting text also makes the right text visible again after hideRightText.
        rightText.setVisibility(View.VISIBLE);
        rightText.setText(text);
    }

    public void setRightText(int resId) {
        rightText.setVisibility(View.VISIBLE);
        rightText.setText(getString(resId));
    }

    public void hideRightText() {
        rightText.setVisibility(View.GONE);
    }

    public TextView getRightText() {
        return rightText;
    }

    public void onLeftIconClick() {
        // Default action for the left icon closes the activity; subclasses override to change it.
        finish();
    }

    /**
     * This and the other empty on...Click methods are hooks called from clickListener; override
     * them to react to taps.
     */
    public void onLeftTextClick() {

    }

    public void onTitleClick(){

    }

    public void onRightIconClick() {

    }

    public void onRightIconClick2() {

    }

    public ImageView getRightIcon() {
        return rightIcon;
    }

    public void onRightTextClick() {

    }

    public RelativeLayout getTitleBgRl() {
        return titleBgRl;
    }

    /**
     * Only replaces the field reference; the view shown in the title bar is unchanged.
     */
    public void setTitleBgRl(RelativeLayout titleBgRl) {
        this.titleBgRl = titleBgRl;
    }

    /**
     * Progress dialog views, inflated once from progress_hud on the first showProgress call and
     * reused.
     */
    private View dialogView;
    private TextView dialogTextView;
    private ImageView dialogImageView;
    //进度加载
    public void showProgress(String content) {
        // dialogView and mProgressDialog are each built once, so later calls only update the text,
        // restart the spinner and show.
        if (dialogView == null) {
            dialogView = getLayoutInflater().inflate(R.layout.progress_hud, null);
            dialogTextView = dialogView.findViewById(R.id.message);
            dialogImageView = dialogView.findViewById(R.id.spinnerImageView);
        }
        if (mProgressDialog == null) {
            //此处使用一个自定义主题
            mProgressDialog = new Dialog(this, R.style.ProgressHUD);
            mProgressDialog.setContentView(dialogView);
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        // Null or empty content hides the message line instead of showing blank text.
        if (TextUtils.isEmpty(content)) {
            dialogTextView.setVisibility(View.GONE);
        } else {
            dialogTextView.setVisibility(View.VISIBLE);
            dialogTextView.setText(content);
        }
        // The spinnerImageView background must be an AnimationDrawable or this cast throws; it is
        // started only if not already running.
        AnimationDrawable spinner = ((AnimationDrawable) dialogImageView.getBackground());
        if (!spinner.isRunning()) {
            spinner.start();
        }
        mProgressDialog.show();
    }

    //进度加载
    public void showProgress() {
        // Uses the loading string resource as message; message code 2 on baseHandler comes through
        // here.
        showProgress(getString(R.string.loading));
    }

    //隐藏进度
    public void dismissProgress() {
        // Does nothing when no dialog was ever created or it is already hidden, so repeated calls,
        // including the one from onDestroy, just return.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {

            AnimationDrawable spinner = ((AnimationDrawable) dialogImageView.getBackground());
            if (spinner.isRunning()) {
                spinner.stop();
            }
            mProgressDialog.dismiss();
        }
    }

    public boolean isProgressShowing() {
        return mProgressDialog != null && mProgressDialog.isShowing();
    }

    public void showToast(String msg){
        // Each call inflates a fresh item_toast view with the text and passes it to MyToastUtil
        // with the short duration.
        View v = LayoutInflater.from(this).inflate(R.layout.item_toast, null);
        TextView textView = v.findViewById(R.id.toast_tv);
        textView.setText(msg);
        MyToastUtil toast = new MyToastUtil(this ,v, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Same as the String version but resolves the text from a string resource id.
     */
    public void showToast(int msg){
        View v = LayoutInflater.from(this).inflate(R.layout.item_toast, null);
        TextView textView = v.findViewById(R.id.toast_tv);
        textView.setText(getString(msg));
        MyToastUtil toast = new MyToastUtil(this ,v, Toast.LENGTH_SHORT);
        toast.show();
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the activity is torn down, and ButterKnife bindings are
        // released last, after super.onDestroy.
        dismissProgress();
        super.onDestroy();
        unbinder.unbind();
    }
}
