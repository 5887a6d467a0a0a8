/*
 * Copies a whole tree from the app's assets into external storage and offers two static helpers:
 * one lists the files directly in a directory, the other deletes files beneath it. The copy runs
 * through a single shared instance. copyAssetsToSD starts a worker thread that walks the asset
 * tree recursively through copyAssetsToDst, whose failures clear the shared isSuccess flag and
 * store errorStr. When the walk ends, the worker posts SUCCESS or FAILED to a main-looper Handler,
 * which calls the registered FileOperateCallback on the main thread.
 */
package com.zalvalia.narwelrobots.util;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

public class FileUtil {

    private static final String TAG = "FileUtil";

    private static final int FAILED = 0;
    private static final int SUCCESS = 1;

    private FileOperateCallback callback;
    /**
     * Set true at the start of each copy and cleared by any failing step of it.
     */
    private volatile boolean isSuccess;
    private String errorStr;

    private Context context;

    /**
     * Created by the first getInstance call; the Context given then is kept, and contexts passed
     * later are ignored.
     */
    private static FileUtil instance;

    public static FileUtil getInstance(Context context) {
        if (instance == null) {
            instance = new FileUtil(context);
        }
        return instance;
    }

    private FileUtil(Context context) {
        this.context = context;
    }

    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // With no callback registered, the result message is dropped.
            if (callback != null) {
                if (msg.what == SUCCESS) {
                    callback.onSuccess();
                }
                if (msg.what == FAILED) {
                    // msg.obj carries errorStr, which comes from the exception message and may be
                    // null.
                    callback.onFailed(String.valueOf(msg.obj));
                }
            }
        }
    };

    /**
     * 将Asset文件夹中的全部文件 复制到SDCard卡上
     *
     * @param srcPath assets中的路径
     * @param sdPath  SD卡上的相对路径
     */
    public FileUtil copyAssetsToSD(final String srcPath, final String sdPath) {
        // The recursive copy runs off the main thread. isSuccess starts true and any failing step
        // clears it; errorStr holds the message of the last failure.
        new Thread(new Runnable() {
            @Override
            public void run() {
                isSuccess = true;
                copyAssetsToDst(context, srcPath, sdPath);
                if (isSuccess) {
                    handler.obtainMessage(SUCCESS).sendToTarget();
                } else {
                    handler.obtainMessage(FAILED, errorStr).sendToTarget();
                }
            }
        }).start();
        // Returning this allows chaining setFileOperateCallback. The callback is read only when
        // the result message is handled, so setting it right after this call on the main thread is
        // still in time.
        return this;
    }

    public void setFileOperateCallback(FileOperateCallback callback) {
        this.callback = callback;
    }

    /**
     * 将assets文件夹中的文件复制到手机SD卡上
     *
     * @param context    上下文
     * @param assetsPath assets文件夹中的路径
     * @param sdPath     SD卡路径
     */
    private void copyAssetsToDst(Context context, String assetsPath, String sdPath) {
        try {
            //获取assets目录下的所有文件及目录名
            String[] fileNames = context.getAssets().list(assetsPath);
            // AssetManager.list gives the entries of a directory and an empty array for a file, so
            // an empty result routes to the file copy below.
            if (fileNames.length > 0) {
                //如果是目录
                //递归创建目录
                File file = new File(Environment.getExternalStorageDirectory(), sdPath);
                if (!file.exists()) {
                    file.mkdirs();
                }
                //递归复制子目录
                for (String fileName : fileNames) {
                    // At the assets root assetsPath is empty, so the child name is used alone: ""
                    // with "a.txt" gives "a.txt", not "/a.txt".
                    if (!assetsPath.equals("")) {
                        // 非根目录，拼接路径
                        copyAssetsToDst(context, assetsPath + File.separator + fileName, sdPath + File.separator + fileName);
                    } else {
                        // 根目录
                        copyAssetsToDst(context, fileName, sdPath + File.separator + fileName);
                    }
                }
            } else {
                //如果是文件
                File file = new File(Environment.getExternalStorageDirectory(), sdPath);
                InputStream is = context.getAssets().open(assetsPath);
                FileOutputStream fos = new FileOutputStream(file);
                byte[] buffer = new byte[1024];
                int byteCount;
                // Copies in 1024-byte chunks until read returns -1 at end of stream.
                while ((byteCount = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, byteCount); //写入文件
                }
                fos.flush();
                is.close();
                fos.close();
            }
        } catch (Exception e) {
            // Each recursive call has its own catch, so a failed entry does not stop its siblings;
            // errorStr ends up with the last failure's message.
            e.printStackTrace();
            errorStr = e.getMessage();
            isSuccess = false;
        }
    }

    /**
     * 获取指定路径下所有文件
     *
     * @param filePath 文件路径
     * @return ArrayList<String> 文件路径集合
     */
    public static ArrayList<String> getFiles(String filePath) {
        // A null path gives an empty list.
        if (filePath == null) {
            return new ArrayList<>();
        }
        ArrayList<String> myFile = new ArrayList<>();
        File root = new File(filePath);
        File[] files = root.listFiles();
        // listFiles returns null when the path is not a directory or cannot be read, which also
        // gives an empty list.
        if (files != null) {
            for (File file : files) {
                // Only regular files directly in the directory are collected; subdirectories are
                // neither listed nor entered.
                if (file.isFile()) {
                    myFile.add(file.toString());
                }
            }
            for (int i = 0; i < myFile.size(); i++) {
                System.out.println(myFile.get(i));
            }
        }
        return myFile;
    }

    /**
     * 清空指定文件夹下的所有文件
     *
     * @param filePath 文件路径
     */
    public static void clearFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            LogUtil.e(TAG, "filePath is Empty");
            return;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            LogUtil.e(TAG, "file is not exits");
            return;
        }
        if (!file.isDirectory()) {
            LogUtil.e(TAG, "file is not a directory");
            return;
        }
        String[] tempList = file.list();
        File temp;
        for (int i = 0; i < tempList.length; i++) {
            // Avoids a doubled separator when the path already ends with one.
            if (filePath.endsWith(File.separator)) {
                temp = new File(filePath + tempList[i]);
            } else {
                temp = new File(filePath + File.separator + tempList[i]);
            }
            if (temp.isFile()) {
                temp.delete();
            }
            // Subdirectories are emptied recursively but not deleted, so the folder structure
            // stays in place.
            if (temp.isDirectory()) {
                //清空子文件夹里面的文件
                clearFile(filePath + "/" + tempList[i]);
                clearFile(filePath + "/" + tempList[i]);
            }
        }
    }

    public interface FileOperateCallback {
        void onSuccess();

        void onFailed(String error);
    }
}
