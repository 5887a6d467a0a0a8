/*
 * Appends formatted log lines to one file, AppLogsAndroid.log, in the app's external cache
 * directory, and from time to time moves that file into an upload folder, zips it and sends the
 * zip to a server. init must run first: until it sets logPath, writeToFile drops each message.
 * writeToFile builds the line on the calling thread, then starts a new thread that holds the
 * instance lock while it appends and, when a trigger is met, rotates the file. Rotation prunes the
 * upload folder, copies the log into it, empties the log, zips the folder's files, deletes those
 * files and uploads the zip.
 */
package com.zalvalia.narwelrobots.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class LogTool {
    private static final String TAG = "LogTool";

    public static final String CRASH_LEVEL = "CRASH";
    public static final String ERROR_LEVEL = "ERROR";
    public static final String WARNING_LEVEL = "WARNING";
    public static final String INFO_LEVEL = "INFO";
    public static final String DEBUG_LEVEL = "DEBUG";

    public static final String ACTION_LOG = "A";
    public static final String SOCKET_LOG = "S";
    public static final String PAGE_LOG = "P";
    public static final String DATA_LOG = "D";
    public static final String CRASH_LOG = "C";
    public static final String WARNING_LOG = "W";

    public static final String OPEN_APP = "OPEN APP";
    public static final String CONNECTING_ROBOT = "CONNECTING ROBOT";

    /**
     * Brand, model, version name and version code go only into the extra device line written after
     * an OPEN_APP entry.
     */
    private String brand = Build.BRAND;
    // 手机型号
    private String model = Build.MODEL;
    // 版本信息
    private String versionName = "";
    // 版本号
    private String versionCode = "";

    // 本地日志文件路径
    private String logPath = null;
    private String logUploadPath = null;

    /**
     * Reassigned by every writeToFile call and read by its worker thread during the size check and
     * the copy.
     */
    private File logFile, uploadFile;
    /**
     * Created lazily by getInstance; caller is overwritten by each writeToFile call.
     */
    private static LogTool instance;
    private static StackTraceElement caller;
    /**
     * Locale.US keeps the timestamp digits in ASCII whatever the device locale is.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    private Context context;
    private String appVersion;

    private LogTool() {
        // Keeps at most the first 5 characters of the version name.
        String name = AppUtil.getAppVersionName();
        // For example, a version name of "1.2.34-beta" gives "v1.2.3", and "2.0" gives "v2.0".
        appVersion = "v" + name.substring(0, Math.min(5, name.length()));
    }

    /**
     * Static Method : get uniqueness instance
     *
     * @return: LogTool instance
     */
    public static LogTool getInstance() {
        if (null == instance) {
            instance = new LogTool();
        }
        return instance;
    }

    private String formatNow() {
        // SimpleDateFormat holds mutable state, and this method runs both on callers' threads and
        // on the writer threads.
        synchronized (dateFormat) {
            return dateFormat.format(new Date());
        }
    }

    /**
     * Creates the log directory and its upload subfolder if they are absent, and reads the version
     * name and code for the OPEN_APP device line.
     */
    public void init(Context context) {
        logPath = getFilePath(context);
        logUploadPath = logPath + "/upload";
        this.context = context;
        File file = new File(logPath);
        if (!file.exists() && (logPath != null)) {
            file.mkdirs();// 创建文件夹
        }
        file = new File(logUploadPath);
        if (!file.exists() && (logUploadPath != null)) {
            file.mkdirs();// 创建文件夹
        }

        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                // A missing version name is stored as the text "null", so the device line always
                // has four fields.
                versionName = pi.versionName == null ? "null" : pi.versionName;
                versionCode = pi.versionCode + "";
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            LogUtil.e(TAG, "获取信息失败");
        }
    }

    // 获取调用这的类名，方法名，所在行
    private static StackTraceElement getCallerStackTraceElement() {
        // Index 5 skips the stack lookup's own frames, this method, writeToFile and the public
        // logging method, so it lands on the code that called c, e, w, i or d; a call that arrives
        // at writeToFile by another depth gets a different frame.
        return Thread.currentThread().getStackTrace()[5];
    }

    // 日志保存到外部缓存目录
    private static String getFilePath(Context context) {
        LogUtil.d(TAG, "getExternalCacheDir : " + context.getExternalCacheDir().getPath());

        return context.getExternalCacheDir().getPath();
    }

    // 只写crash信息到文件
    public void c(String tag, String err) {
        writeToFile(CRASH_LEVEL, tag, err, false);
    }

    // 只写error信息到文件
    public void e(String tag, String err) {
        writeToFile(ERROR_LEVEL, tag, err, false);
    }

    // 只写warning信息到文件
    public void w(String tag, String err) {
        writeToFile(WARNING_LEVEL, tag, err, false);
    }

    // 只写一般信息到文件
    public void i(String tag, String err) {
        writeToFile(INFO_LEVEL, tag, err, false);
    }

    // 只写debug信息到文件
    public void d(String tag, String err) {
        writeToFile(DEBUG_LEVEL, tag, err, false);
    }

    // 同时写info和日志信息到文件
    public void i(String tag, String err, boolean isAction) {
        if (isAction) {
            writeToFile(INFO_LEVEL, ACTION_LOG, tag, true);
            writeToFile(INFO_LEVEL, PAGE_LOG, err, false);
        } else {
            writeToFile(INFO_LEVEL, ACTION_LOG, tag, true);
            writeToFile(INFO_LEVEL, SOCKET_LOG, err, false);
        }
    }

    /*
     * 把日志写入到文件
     */
    public void writeToFile(final String levelTag, final String tag, final String err, final boolean isDouble) {
        if (null == logPath) {
            LogUtil.e(TAG, "logPath == null ，未初始化LogToFile");
            return;
        }
        // Every level shares this single file; the level shows only inside each line.
        final String currentFileName = logPath + "/" + "AppLogsAndroid" + ".log";
        logFile = new File(currentFileName);

        // Must run here on the calling thread, because the worker thread's stack no longer holds
        // the caller.
        caller = getCallerStackTraceElement();
        // 获取包名
        String packageName = caller.getClassName();
        // 获取类名
        String className = packageName.substring(packageName.lastIndexOf(".") + 1);
        // For example, "[v1.2.3][android][<time>][INFO]: A - MainActivity - onCreate - line n -
        // opened\n".
        final String log = "[" + appVersion + "]" + "[android]" + "[" + formatNow() + "]" + "[" + levelTag + "]" + ": "
                + tag + " - " + className + " - " + caller.getMethodName()
                + " - line " + caller.getLineNumber() + " - " + err + "\n";
        LogUtil.d(TAG, log);
        // Each message gets its own thread, so writes from rapid calls can land out of order.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Only one writer thread at a time appends to or rotates the file, and rotation
                // also waits here for earlier writes.
                synchronized (LogTool.this) {
                BufferedWriter bfwrite = null;
                FileOutputStream foutputStream = null;
                try {
                    // 文件不存在，则创建文件
                    foutputStream = new FileOutputStream(currentFileName, true);
                    bfwrite = new BufferedWriter(new OutputStreamWriter(foutputStream));

                    bfwrite.write(log);

                    if (tag.equals(OPEN_APP)) {
                        String s = " " + brand + " " + model + " " + versionName + " " + versionCode + "\n";
                        bfwrite.write(s);
                    }
                    // Flushed before the check, so the line that triggers an upload is in it.
                    bfwrite.flush();

                    // 当log文件大于等于1.9M、crash或error日志、打开APP或连接机器人时将其作为上传文件
                    if (logFile.exists() && logFile.isFile() && !isDouble) {
                        // Bytes to megabytes: 1.9 MB is about 1,992,294 bytes, so the rotation by
                        // size starts around there.
                        float fileSize = logFile.length() / 1024.0f / 1024.0f;
                        if (fileSize >= 1.9f || levelTag.equals(CRASH_LEVEL) || levelTag.equals(ERROR_LEVEL)
                                || tag.equals(OPEN_APP) || tag.equals(CONNECTING_ROBOT)) {
                            LogUtil.d(TAG, "触发上传条件");
                            // Pruning runs before the copy, so the copy made below is never
                            // removed by it.
                            checkOverLoadLogFile();
                            // The timestamp gives each copy its own name, one per second.
                            String filePath = logUploadPath + "/" + "Log" + formatNow() + ".log";
                            uploadFile = new File(filePath);
                            try {
                                if (copyFile(logFile, uploadFile)) {
                                    // A FileWriter without append empties the log; this runs only
                                    // when the copy succeeded, so after a failed copy the log
                                    // keeps its content and the trigger is checked again on the
                                    // next write.
                                    FileWriter filePrintWriter = new FileWriter(logFile);
                                    filePrintWriter.write("");
                                    filePrintWriter.flush();
                                    filePrintWriter.close();

                                    // Nothing is buffered any more (flushed above); the finally
                                    // block closes again, which is harmless.
                                    bfwrite.close();
                                    foutputStream.close();

                                    // The zip is built only after the streams are closed and the
                                    // log is emptied.
                                    zipUploadFile();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (bfwrite != null) {
                            bfwrite.close();
                        }
                        if (foutputStream != null) {
                            foutputStream.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
                }
            }
        }).start();
    }

    // 如果上传目录中的日志文件过大，就删掉相关的日志
    private void checkOverLoadLogFile() {
        // Totals the upload folder in megabytes, counting zip archives left there along with plain
        // copies.
        ArrayList<String> fileNameList = FileUtil.getFiles(logUploadPath);
        if (fileNameList.size() > 0) {
            float totalSize = 0.0f;
            for (int i = 0; i < fileNameList.size(); i++) {
                File file = new File(fileNameList.get(i));
                totalSize += file.length() / 1024.0f / 1024.0f;
            }
            // This logs through the normal path with isDouble false; its thread waits for this
            // rotation to end before it writes.
            LogTool.getInstance().i(DATA_LOG, "Log Total size:" + totalSize);
            // At 4 MB or more every regular file in the folder is deleted, zips included.
            if (totalSize >= 4.0f) {
                LogTool.getInstance().i(DATA_LOG, "delete all LogFile");
                for (int i = 0; i < fileNameList.size(); i++) {
                    File file = new File(fileNameList.get(i));
                    boolean case1 = file.isFile();
                    if (case1) {
                        file.delete();
                    }
                }
            }
        }
    }

    private void zipUploadFile() {
        // Every file in the folder goes into the new zip, including the copy just made and any
        // earlier zips.
        ArrayList<String> fileNameList = FileUtil.getFiles(logUploadPath);
        if (fileNameList.size() > 0) {
            String zipFileName = logUploadPath + "/" + "Android_Log_" + formatNow() + ".zip";
            LogUtil.d(TAG, "fileNameList ：" + fileNameList);
            if (ZipUtils.createZipFile(fileNameList, zipFileName)) {
                LogUtil.d(TAG, "zip File success");
                // 已经压缩成ZIP包，就删除之前的信息
                for (int i = 0; i < fileNameList.size(); i++) {
                    File file = new File(fileNameList.get(i));
                    boolean case1 = file.isFile();
                    if (case1) {
                        file.delete();
                    }
                }

                // On failure nothing is removed, so the zip stays in the folder and counts toward
                // the 4 MB limit.
                NetWorkRequestUtil.uploadLogToServer(zipFileName, new NetWorkRequestUtil.OnLogUploadListener() {
                    @Override
                    public void onLogUploadSuccess() {
                        LogUtil.d(TAG, "onLogUploadSuccess");
                        FileUtil.clearFile(logUploadPath);
                    }

                    @Override
                    public void onLogUploadFail() {
                        LogUtil.e(TAG, "onLogUploadFail");
                    }
                });

            }
        }
    }

    /**
     * Returns false without writing when oldFile is missing, not a regular file or unreadable, and
     * also on any exception; newFile is created or overwritten.
     */
    public boolean copyFile(File oldFile, File newFile) {
        // 作用是将oldFile文件复制到newFile文件
        FileInputStream fileInputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            if (!oldFile.exists()) {
                LogUtil.e("--Method--", "copyFile:  oldFile not exist.");
                return false;
            } else if (!oldFile.isFile()) {
                LogUtil.e("--Method--", "copyFile:  oldFile not file.");
                return false;
            } else if (!oldFile.canRead()) {
                LogUtil.e("--Method--", "copyFile:  oldFile cannot read.");
                return false;
            }

            fileInputStream = new FileInputStream(oldFile.getAbsolutePath());
            fileOutputStream = new FileOutputStream(newFile.getAbsolutePath());
            byte[] buffer = new byte[1024];
            int byteRead;
            // Copies in 1 KB chunks until read returns -1 at end of file.
            while ((byteRead = fileInputStream.read(buffer)) != -1) {
                fileOutputStream.write(buffer, 0, byteRead);
            }
            fileInputStream.close();
            fileOutputStream.flush();
            fileOutputStream.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Copies the whole file in one channel transfer from position 0; exceptions while opening or
     * transferring are printed, not thrown, so the IOException can come only from closing the
     * channels.
     */
    private void copyToUploadFile(File oldFile, File newFile) throws IOException {
        FileChannel inChannel = null;
        FileChannel outChannel = null;
        try {
            inChannel = new FileInputStream(oldFile).getChannel();
            outChannel = new FileOutputStream(newFile).getChannel();
            if (inChannel != null && outChannel != null) {
                outChannel.transferFrom(inChannel, 0, inChannel.size());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inChannel != null) {
                inChannel.close();
            }
            if (outChannel != null) {
                outChannel.close();
            }
        }
    }

}
