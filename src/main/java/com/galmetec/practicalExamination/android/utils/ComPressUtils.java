package com.galmetec.practicalExamination.android.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Local storage root and image compression.
 */
public class ComPressUtils {

    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 60;

    /**
     * The external storage root, the same as SDCardUtils.getSDCardPaths().get(0).
     */
    public static String getLocalPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * Writes a JPEG copy of the image, no side longer than 1280 px, under iArt/compress, named after
     * the source's whole path; an image that can't be read or written comes back as it is.
     */
    public static File compressImage(String path) {
        File source = new File(path);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size, without decoding pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        // Powers of two only. Example: a 5000 px side needs 4, since 5000 / 2 = 2500 > 1280 and
        // 5000 / 4 = 1250. An unreadable file gives -1 sizes and stays at 1.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return source;
        }
        File dir = new File(getLocalPath(), "iArt/compress");
        // The path hash keeps same-named images from different folders apart; ".jpg" is appended
        // even to a name that already ends in it.
        File target = new File(dir, Integer.toHexString(source.getAbsolutePath().hashCode()) + "_" + source.getName() + ".jpg");
        if (!dir.exists() && !dir.mkdirs()) {
            return source;
        }
        try (FileOutputStream out = new FileOutputStream(target)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
        } catch (IOException e) {
            e.printStackTrace();
            return source;
        } finally {
            // Recycled once decoded, whether the write worked or not.
            bitmap.recycle();
        }
        return target;
    }
}
