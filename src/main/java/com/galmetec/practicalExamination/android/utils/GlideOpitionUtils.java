/*
 * Builds Glide RequestOptions presets for image loading: crop or fit scaling, an optional circle
 * transform, and error or placeholder drawables. The circle presets turn their error drawable into
 * a circle-cropped bitmap ahead of time through transformDrawable, because that drawable is passed
 * as a finished Drawable rather than loaded by the request. They also skip the disk cache. Each
 * call starts from a new RequestOptions, so one caller's changes don't reach another's.
 */
package com.galmetec.practicalExamination.android.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.galmetec.practicalExamination.android.R;

public class GlideOpitionUtils {


    /**
     * Centre-crops the image and shows the loadingerror drawable when loading fails.
     */
    public static RequestOptions getWrongRectOptions(Context context) {
        RequestOptions options = new RequestOptions().centerCrop()
                .error(R.drawable.loadingerror);
        return options;
    }

    public static RequestOptions getCenterOptions() {
        RequestOptions options = new RequestOptions().centerCrop();
        return options;
    }

    public static RequestOptions getFixOptions() {
        RequestOptions options = new RequestOptions().fitCenter();
        return options;
    }

    /**
     * With DiskCacheStrategy.NONE, these loads neither write to nor read from Glide's disk cache.
     */
    public static RequestOptions getWrongCircleOptions(Context context) {
        RequestOptions options = new RequestOptions()
                .error(transformDrawable(context, R.drawable.loadingerror, new CircleCrop()))
                .diskCacheStrategy(DiskCacheStrategy.NONE).transform(new GlideCircleTransform(context));
        return options;
    }

    /**
     * Gender 1 picks student_1 as the fallback avatar. Every other value, including 0, picks
     * student_0.
     */
    public static RequestOptions getWrongCircleHeadOptions(Context context, int gender) {
        RequestOptions options = new RequestOptions()
                .error(transformDrawable(context, gender==1 ?R.drawable.student_1:R.drawable.student_0, new CircleCrop()))
                .diskCacheStrategy(DiskCacheStrategy.NONE).transform(new GlideCircleTransform(context));
        return options;
    }

    /**
     * showType 1 centre-crops, 2 fits inside the view, and any other value sets no scaling.
     * isCircle adds GlideCircleTransform on top of that.
     */
    public static RequestOptions getOptions(Context context,int showType, boolean isCircle) {
        RequestOptions options = new RequestOptions();
        switch (showType){
            case 1:
                options.centerCrop();
                break;
            case 2:
                options.fitCenter();
                break;

        }
        if(isCircle){
            options.transform(new GlideCircleTransform(context));
        }
        return options;
    }

    /**
     * Same as the three-argument form, plus the given drawable shown on failure.
     */
    public static RequestOptions getOptions(Context context,int showType, boolean isCircle,@DrawableRes int drawable) {
        RequestOptions options = new RequestOptions().error(drawable);
        switch (showType){
            case 1:
                options.centerCrop();
                break;
            case 2:
                options.fitCenter();
                break;

        }
        if(isCircle){
            options.transform(new GlideCircleTransform(context));
        }
        return options;
    }

    /**
     * Also sets a placeholder shown while loading, alongside the error drawable.
     */
    public static RequestOptions getOptions(Context context,int showType, boolean isCircle,@DrawableRes int drawable,@DrawableRes int placeholder) {
        RequestOptions options = new RequestOptions().error(drawable).placeholder(placeholder);
        switch (showType){
            case 1:
                options.centerCrop();
                break;
            case 2:
                options.fitCenter();
                break;

        }
        if(isCircle){
            options.transform(new GlideCircleTransform(context));
        }
        return options;
    }

    /**
     * Draws the resource at its minimum width and height into an ARGB_8888 bitmap and wraps it in
     * a Glide BitmapResource backed by the shared bitmap pool. It then runs the transformation and
     * returns the result as a BitmapDrawable. The resource needs a positive minimum size, since
     * createBitmap rejects zero dimensions.
     */
    private static BitmapDrawable transformDrawable(Context context, int resourceId,
                                                   Transformation<Bitmap> transformation) {
        Drawable drawable = ContextCompat.getDrawable(context, resourceId);
        Bitmap bitmap = Bitmap.createBitmap(
                drawable.getMinimumWidth(),
                drawable.getMinimumHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        drawable.draw(canvas);

        Resource<Bitmap> bitmapResource = BitmapResource.obtain(bitmap, Glide.get(context).getBitmapPool());
        Resource<Bitmap> circleBitmapResource = transformation.transform(context,
                bitmapResource, bitmap.getWidth(), bitmap.getHeight());
        // A transformation may return its input unchanged. The source is recycled only when a new
        // resource was made, so the returned bitmap is never the recycled one.
        if (!bitmapResource.equals(circleBitmapResource)) {
            bitmapResource.recycle();
        }

        return new BitmapDrawable(context.getResources(), circleBitmapResource.get());
    }
}
