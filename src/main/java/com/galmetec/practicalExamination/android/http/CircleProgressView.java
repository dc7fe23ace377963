/*
 * Draws a ring-shaped progress indicator: a full gray ring, an arc in the main color that sweeps
 * clockwise from the top in proportion to current over totalCount, and the integer percentage
 * centered inside. Callers set totalCount and current through the setters, and each setter calls
 * invalidate so that onDraw runs again with the new values. While totalCount is zero, only the
 * gray ring is drawn. onMeasure falls back to a 100dp square when the parent leaves the size open.
 */
package com.galmetec.practicalExamination.android.http;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.blankj.utilcode.util.SizeUtils;
import com.galmetec.practicalExamination.android.R;

public class CircleProgressView extends View {
    /**
     * Denominator for both the sweep and the percentage. At zero, no progress arc or text is
     * drawn, which also avoids dividing by zero.
     */
    private long totalCount = 0;
    /**
     * Numerator for the sweep and the percentage. It is not clamped, so a value above totalCount
     * gives a percentage over 100.
     */
    private long current = 0;

    /**
     * 父控件分配给该View的大小
     */
    private int mleft, mright, mtop, mbottom;


    public CircleProgressView(Context context) {
        super(context);
    }

    public CircleProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Default size of 100dp converted to pixels, used in AT_MOST and UNSPECIFIED modes.
        int mWidth = SizeUtils.dp2px(100);
        int mHeight = SizeUtils.dp2px(100);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int width;
        int height;

        if (widthMode == MeasureSpec.EXACTLY) {
            // In EXACTLY mode the smaller of the two offered sizes is taken, keeping the view
            // square, unless the other side is unspecified and its size means nothing; the same
            // rule is applied to height below.
            width = heightMode == MeasureSpec.UNSPECIFIED || widthSize <= heightSize ? widthSize : heightSize;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            // AT_MOST caps the default at the parent's limit. For example, a 60px limit gives 60px
            // even when 100dp is larger.
            width = Math.min(mWidth, widthSize);
        } else {
            // UNSPECIFIED leaves the size open, so the 100dp default is used.
            width = mWidth;
        }
        if (heightMode == MeasureSpec.EXACTLY) {
            height = widthMode == MeasureSpec.UNSPECIFIED || heightSize <= widthSize ? heightSize : widthSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            height = Math.min(mHeight, heightSize);
        } else {
            height = mHeight;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Log.e("localLeft", String.valueOf(left));
        Log.e("localRight", String.valueOf(right));
        Log.e("localTop", String.valueOf(top));
        Log.e("localBottom", String.valueOf(bottom));

        // Bounds are kept in the parent's coordinates. onDraw works from getWidth and getHeight
        // instead.
        mleft = left;
        mright = right;
        mtop = top;
        mbottom = bottom;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The 20px inset matches the 20px stroke width. The stroke is centered on the path, so the
        // ring's outer edge sits 10px inside the view.
        RectF rectF = new RectF(20, 20, getWidth() - 20, getHeight() - 20);
        // 圆圈
        Paint paintCircle = new Paint();
        paintCircle.setStyle(Paint.Style.STROKE);
        paintCircle.setStrokeWidth(20);
        paintCircle.setColor(getResources().getColor(R.color.attendance_gray_circle));
        paintCircle.setStrokeCap(Paint.Cap.ROUND);
        // 进度
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(20);
        paint.setColor(getResources().getColor(R.color.main_color));
        paint.setStrokeCap(Paint.Cap.ROUND);
        // A start angle of -90 begins at the top, and positive sweeps run clockwise on the canvas.
        canvas.drawArc(rectF, -90, 360, false, paintCircle);
        if(0l != totalCount){
            // Long arithmetic multiplies before dividing, so small ratios are not truncated to
            // zero. For example, current 1 and totalCount 3 give 360 / 3 = 120 degrees.
            canvas.drawArc(rectF, -90, current * 360 / totalCount, false, paint);
        }
        if (0l != totalCount) {
            // 百分比
            Paint paintAttendance = new Paint();
            paintAttendance.setStyle(Paint.Style.STROKE);
            paintAttendance.setTextSize(SizeUtils.dp2px(25));

            paintAttendance.setColor(getResources().getColor(R.color.main_color));
            // The percentage is truncated, not rounded. For example, 2 of 3 gives 200 / 3 = 66%.
            float wTitle = paintAttendance.measureText((current * 100 / totalCount) + "%");
            Paint.FontMetrics fm = paintAttendance.getFontMetrics();
            // X centers the measured text width. Y equals center + (-top - bottom) / 2, which puts
            // the midpoint between the font's top and bottom on the view's vertical center.
            canvas.drawText((current * 100 / totalCount) + "%", (getWidth() - wTitle) / 2,
                    (getHeight() / 2 + ((-fm.top) - ((-fm.top + fm.bottom) / 2))), paintAttendance);
        }
    }

    public long getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(long totalCount) {
        this.totalCount = totalCount;
        // invalidate schedules a redraw so the new total shows without further calls.
        invalidate();
    }

    public long getCurrent() {
        return current;
    }

    public void setCurrent(long current) {
        this.current = current;
        invalidate();
    }
}
