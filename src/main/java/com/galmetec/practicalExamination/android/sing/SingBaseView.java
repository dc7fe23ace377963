/*
 * Draws a horizontally scrolling strip of pitch bars and scrolls it at constant speed. Each
 * frequency becomes a white bar 5dp tall and one tenth of the screen wide, appended to a
 * LinearLayout that the caller must first pass to setLinearLayout. Frequencies come from a tone's
 * preset array or one at a time through updateFreq. A bar's top margin puts higher frequencies
 * nearer the top. Scrolling uses a linear Scroller that computeScroll advances frame by frame, and
 * touches are consumed so the user cannot drag the strip.
 */
package com.galmetec.practicalExamination.android.sing;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.galmetec.practicalExamination.android.singrecord.Constants;

public class SingBaseView extends HorizontalScrollView {

    private int mSpectrumNum = 10;
    private Context mContext;
    private LinearLayout linearLayout;
    /**
     * Top of the drawable frequency range, used as the divisor in getCoordinateY.
     */
    private int maxFreq = 800;
    private Scroller mScroller;
    private int itemWidth = 0;

    public SingBaseView(Context context) {
        super(context);
        init(context);
    }

    public SingBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    private void init(Context context) {
        mContext = context;
        // 新建一个Scroller对象，并设置滚动的效果，入口参数为（Context context,Interpolator interpolator）。
        mScroller = new Scroller(context, new Interpolator() {
            @Override
            public float getInterpolation(float input) {
                // 匀速滚动
                return input;
            }
        });
        // Bar width is fixed once from the screen width, for example 1080 / 10 = 108 pixels.
        itemWidth = ScreenUtils.getScreenWidth()/mSpectrumNum;
    }

    //设置流水布局
    public void setLinearLayout(LinearLayout layout){
        linearLayout = layout;
    }

    /**
     * Any tone other than BE, C, F or G draws nothing.
     */
    public void drawFreqs(String tone){
        if(StringUtils.equals("BE",tone)){
            drawFreqs(Constants.BE_FREQS);
        }else if(StringUtils.equals("C",tone)){
            drawFreqs(Constants.C_FREQS);
        }else if(StringUtils.equals("F",tone)){
            drawFreqs(Constants.F_FREQS);
        }else if(StringUtils.equals("G",tone)){
            drawFreqs(Constants.G_FREQS);
        }
    }
    //绘制频率
    public void drawFreqs(double[] mFreqs){
        // A null or empty array adds no bars; if a bar fails, for example because no layout has
        // been set, the exception is printed and the remaining bars are skipped.
        if(mFreqs!=null&&mFreqs.length>0){
            try {
                for(int i=0;i<mFreqs.length;i++){
                    createLineView(mFreqs[i]);
                }
            }catch (Exception ex){
               ex.printStackTrace();
            }
        }
    }
    //更新频率绘制
    public void updateFreq(double mFreq){
        try {
            createLineView(mFreq);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
    //设置左右边距
    public void addPadding(int itemWidth){
        if(linearLayout!=null){
            linearLayout.setPadding(itemWidth,0,ScreenUtils.getScreenWidth()-itemWidth,0);
        }
    }
    //滚动到结尾
    public void scrollToEnd(int ms){
        // Scrolls by the content width minus the screen width, measured from the current position.
        smoothScrollBySlow(getChildAt(0).getMeasuredWidth()-ScreenUtils.getScreenWidth(),0,ms);
    }
    //滚动到结尾
    public void scrollToEnd(int mLastX,int ms){//唱完 滑动到最后的距离
        smoothScrollBySlow(mLastX,0,ms);
    }

    public void smoothScrollToSlow(int ms){
        smoothScrollToSlow(getChildAt(0).getMeasuredWidth()-ScreenUtils.getScreenWidth(),0,ms);
    }

    /**
     * Turns an absolute target into a relative distance, for example a target of 2000 with a
     * scroll of 500 gives dx 1500.
     */
    public void smoothScrollToSlow(int fx, int fy, int ms) {
        int dx = fx - getScrollX();//scrollX是已经走了的距离
        int dy = fy - getScrollY();
        smoothScrollBySlow(dx, dy, ms);
    }

    public void smoothScrollBySlow(int dx, int dy, int ms) {
        mScroller.startScroll(getScrollX(), getScrollY(), dx, dy, ms);
        // Invalidating schedules a redraw, whose computeScroll moves the view one step.
        invalidate();
    }

    private void createLineView(double freq) throws Exception {
        View view = new View(mContext);//创建一个对象
        view.setBackgroundColor(Color.WHITE);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, SizeUtils.dp2px(5));
        // The top margin drops the bar from the top by the value computed in getCoordinateY.
        params.setMargins(0,getCoordinateY(freq),0,0);//按频率设置上外边距
        view.setLayoutParams(params);
        linearLayout.addView(view);//添加到流容器中
    }
    //删除所有线
    public void clearLines(){
        linearLayout.removeAllViews();
    }

    public void setScrollFinish(boolean b) {
        mScroller.forceFinished(b);
    }

    /**
     * A height of 400 and a frequency of 400 give positionY 400*400/800 = 200 and a margin of 200.
     * Frequencies above 800 leave positionY at 0, so their bars sit a full view height down.
     */
    private int getCoordinateY(Double f){
        int positionY = 0;
        if(f<=maxFreq){
            positionY = (int)(f*getHeight()/maxFreq);
        }
        return getHeight()-positionY;
    }

    @Override
    public void computeScroll() {
        // Each frame moves to the Scroller's current position and requests another frame until the
        // Scroller reports that it has finished.
        if (mScroller.computeScrollOffset()) {//如果返回TRUE,表示动画还没有结束
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
        }
        super.computeScroll();
    }

    //监听滚动事件
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // 计算最大值
        int maxX = getChildAt(0).getMeasuredWidth() - getMeasuredWidth();
        if (getScrollX() == maxX) {
        }
    }

    //禁用滑动事件
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning true without calling super consumes every touch, which disables the scroll
        // view's own dragging and flinging.
        return true;
    }
}
