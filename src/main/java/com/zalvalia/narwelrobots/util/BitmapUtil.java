/*
 * Shrinks, saves and converts images. The three compress methods each produce a new Bitmap in a
 * different way: quality re-encodes as JPEG, sampling decodes a file at reduced resolution, and
 * scale resizes through a Matrix. Each one logs the result's size in whole megabytes. saveAsFile
 * writes a bitmap to a fixed avatar.jpg in the app's external folder. image2Byte reads a file into
 * memory, and convertViewToBitmap renders a view that need not be on screen.
 */
package com.zalvalia.narwelrobots.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Environment;
import android.view.View;

import com.zalvalia.narwelrobots.App;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片压缩工具
 */


public class BitmapUtil {


    private static final String TAG = "BitmapUtil";

    private BitmapUtil() {
    }

    /**
     * @param bmp     压缩的图片资源
     * @param quality 压缩质量，范围在0-100之间
     */
    public static Bitmap qualityCompress(Bitmap bmp, int quality) {
        // Stays null when bmp is null, so a null input gives a null result.
        Bitmap newBmp = null;
        if (bmp != null) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Quality changes only the encoded byte count. The decoded bitmap keeps the same width
            // and height, so its pixel memory does not shrink.
            bmp.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            byte[] bytes = baos.toByteArray();
            newBmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            // Integer division truncates: a 1920×1080 ARGB_8888 bitmap is 8,294,400 bytes, which
            // is 8100 KB and logs as 7 M.
            LogUtil.d(TAG, "压缩后图片的大小" + (newBmp.getByteCount() / 1024 / 1024) + "M" + "宽度为" + newBmp.getWidth() + "高度为" + newBmp.getHeight() + "bytes.length=  " + (bytes.length / 1024) + "KB" + "quality=" + quality);
        }
        return newBmp;
    }

    /**
     * @param pathName   压缩的图片路径
     * @param sampleSize 压缩的比例
     */
    public static Bitmap samplingCompress(String pathName, int sampleSize) {
        // Decodes the file once at full size, only so that the original size can be logged.
        Bitmap oldbmp = BitmapFactory.decodeFile(pathName);
        LogUtil.d(TAG, "压缩前图片的大小" + (oldbmp.getByteCount() / 1024 / 1024) + "M" + "宽度为" + oldbmp.getWidth() + "高度为" + oldbmp.getHeight());
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inSampleSize 4 keeps every fourth pixel on each axis, so 4000×3000 decodes as 1000×750,
        // one sixteenth of the memory.
        options.inSampleSize = sampleSize;
        Bitmap bmp = BitmapFactory.decodeFile(pathName, options);
        LogUtil.d(TAG, "压缩后图片的大小" + (bmp.getByteCount() / 1024 / 1024) + "M" + "宽度为" + bmp.getWidth() + "高度为" + bmp.getHeight());
        return bmp;
    }

    /**
     * @param bmp   获取的图片
     * @param scale 缩放的大小范围 填写 0-1 之间的
     */
    public static Bitmap scaleCompress(Bitmap bmp, float scale) {
        Matrix matrix = new Matrix();
        // The same factor on both axes keeps the aspect ratio: 1000×800 at 0.5 becomes 500×400.
        matrix.setScale(scale, scale);
        // The last argument true turns on filtering, which smooths the scaled pixels.
        Bitmap resizeBmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
        LogUtil.d(TAG, "压缩后图片的大小" + (resizeBmp.getByteCount() / 1024 / 1024) + "M" + "宽度为" + resizeBmp.getWidth() + "高度为" + resizeBmp.getHeight());
        return resizeBmp;
    }


    /**
     * 保存至文件
     *
     * @param bitmap 要保存的图片
     * @return 保存后的文件
     */
    public static File saveAsFile(Bitmap bitmap) throws IOException {
        // Builds the path of a folder named after the package at the root of external storage,
        // with a trailing separator so file names can be appended.
        String targetPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + App.getContext().getPackageName() + File.separator;

        File file = new File(targetPath);
        //目录不存在时创建目录
        if (!file.isFile() && !file.exists()) {
            file.mkdirs();
        }

        // An empty .nomedia file tells Android's media scanner to skip this folder, so the saved
        // avatar stays out of gallery apps.
        File noMediaFile = new File(targetPath + ".nomedia");
        if (!noMediaFile.isFile() && !noMediaFile.exists()) {
            FileOutputStream fileOutputStream = new FileOutputStream(noMediaFile);
            fileOutputStream.flush();
            fileOutputStream.close();
        }
        // The name is fixed, so each call overwrites the previous avatar.jpg.
        File realFile = new File(targetPath + "avatar.jpg");
        FileOutputStream out = new FileOutputStream(realFile);
        // Re-encodes as JPEG at quality 80 whatever the source format was.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        out.flush();
        out.close();
        return realFile;
    }

    public static byte[] image2Byte(String path) throws Exception {
        InputStream input = new FileInputStream(path);
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int n = 0;
        // read returns -1 at end of file. n may be less than 1024 on the final chunk, so only n
        // bytes are copied.
        while (-1 != (n = input.read(buffer))) {
            output.write(buffer, 0, n);
        }
        output.close();
        input.close();
        return output.toByteArray();
    }

    public static Bitmap convertViewToBitmap(View view){
        // UNSPECIFIED with size 0 lets the view take whatever size it wants, which is needed when
        // the view has never been laid out.
        view.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view
                .getMeasuredHeight());
        // The bitmap comes from the view's own drawing cache and is not a separate copy.
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        return bitmap ;
    }
}
