/*
 * Wraps Glide loads behind a shared instance that is created on first use. String URLs go through
 * CDNUtils.getCdnUrl before loading, while the int overloads load the value directly as a resource
 * id. loadUrl decodes a bitmap and hands it to an Onload callback together with a layout the
 * caller supplied.
 */
package com.galmetec.practicalExamination.android.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class GlideUtils {

    /**
     * Created on the first getInstance call and reused after that. Because it is public, outside
     * code can also replace or clear it.
     */
    public static GlideUtils utils;

    public static GlideUtils getInstance() {
        if (utils == null) {
            utils = new GlideUtils();
        }
        return utils;
    }

    /**
     * The layout is not touched here; it is only passed back with the bitmap. SimpleTarget's
     * failure method is not overridden, so onload is called only when a bitmap arrives.
     */
    public void loadUrl(Context context, String url,final Onload onload,final RelativeLayout layout) {
        Glide.with(context)
                .asBitmap()
                .load(CDNUtils.getCdnUrl(url))
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource,
                                                Transition<? super Bitmap> transition) {
                        onload.down(resource,layout);
                    }
                });
    }

    public void load(Context context, String url,ImageView imageView) {
        Glide.with(context).load(CDNUtils.getCdnUrl(url)).into(imageView);
    }

    public void load(Context context, String url,ImageView imageView,RequestOptions options) {
        Glide.with(context).load(CDNUtils.getCdnUrl(url)).apply(options).into(imageView);
    }

    public void load(Context context, int url,ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    public void load(Context context, int url,ImageView imageView,RequestOptions options) {
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    /**
     * Receives the decoded bitmap together with the layout that was given to loadUrl.
     */
    public interface Onload{
        void down(Bitmap bitmap,RelativeLayout layout);
    }
}
