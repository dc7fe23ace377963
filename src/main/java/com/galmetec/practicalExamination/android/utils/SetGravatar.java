/*
 * Loads a drawable resource into an ImageView with Glide, using GlideOpitionUtils.getOptions with
 * id passed as both of its last arguments, and caches all data on disk.
 */
package com.galmetec.practicalExamination.android.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class SetGravatar {
    public static void setGravatar(Context mContext, int drawable, int id ,ImageView imageView){
        Glide.with(mContext)
                .load(drawable)
                .apply(GlideOpitionUtils.getOptions(mContext, 1, true, id, id)
                        .diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(imageView);
    }
}
