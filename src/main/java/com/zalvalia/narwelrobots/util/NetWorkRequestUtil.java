/*
 * Sends the app's requests to the robot server with OkHttp: it uploads a log archive, registers a
 * robot, reads a robot's state and submits Wi-Fi configuration versions. Each public request
 * method builds its own client and request and enqueues it asynchronously. For the JSON requests,
 * the Device-ID, UUID and Auth-Token headers come from SharePreferenceUtil. Every response body is
 * turned into a string by getErrorCodeString, parsed by JSONUtil into a bean, and counted as a
 * success only when the bean is non-null and its err_code is 10000. Results go back through
 * listener callbacks or EventBus posts, which run on OkHttp's background thread rather than the
 * main thread.
 */
package com.zalvalia.narwelrobots.util;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.zalvalia.narwelrobots.App;
import com.zalvalia.narwelrobots.api.ServerConfig;
import com.zalvalia.narwelrobots.main.bean.AddRobotBean;
import com.zalvalia.narwelrobots.main.bean.RobotStateBean;
import com.zalvalia.narwelrobots.main.bean.WifiConfBean;
import com.zalvalia.narwelrobots.service.RobotConnectingService;
import com.zalvalia.narwelrobots.service.event.ResetWifiConfSuccessEvent;
import com.zalvalia.narwelrobots.util.bean.LogUploadBean;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.Buffer;
import okio.BufferedSource;

import org.greenrobot.eventbus.EventBus;

public class NetWorkRequestUtil {
    private static final String TAG = "NetWorkRequestUtil";

    /**
     * Each path is concatenated directly onto ServerConfig.apiBaseUrl, with no separator added
     * between them.
     */
    private static final String ADD_ROBOT_URL = "robot/";

    private static final String ROBOT_STATE_URL = "robot/info/";
    private static final String logUploadApi = "fastdfs/upload_app_log/";
    private static final String RESET_WIFI_CONFIG = "robot/wifi_conf/";

    /**
     * 上传本地日志到服务器
     *
     * @param zipPathName 日志压缩包路径名称
     */
    public static void uploadLogToServer(final String zipPathName, final OnLogUploadListener listener) {
        // An absent UUID becomes an empty string, which is still sent as the "uuid" form field.
        String uuid = SharePreferenceUtil.getInstance(App.getContext()).getUUID("");
        LogUtil.d(TAG, "uuid : " + uuid);
        File file = new File(zipPathName);
        // The archive goes up as a multipart "log_file" part alongside plain "system" and "uuid"
        // fields.
        RequestBody requestFile = RequestBody.create(MediaType.parse("text/plain"), file);
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("log_file", file.getName(), requestFile)
                .addFormDataPart("system", "Android")
                .addFormDataPart("uuid", uuid)
                .build();
        Request request = new Request.Builder()
                .url(ServerConfig.apiBaseUrl + logUploadApi)
                .post(body)
                .build();
        OkHttpClient client = new OkHttpClient();
        // A connection or transport error lands in onFailure, while any HTTP reply, including an
        // error status, lands in onResponse and is judged only by the parsed err_code.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogTool.getInstance().d("D", "onFailure : upload log " + zipPathName
                        + " Fail  Reson： " + e.toString());
                if (null != listener) {
                    listener.onLogUploadFail();
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                String dstStr = getErrorCodeString(response);
                LogUtil.d(TAG,"uploadLogToServer dstStr : " + dstStr);
                LogUploadBean logSubmitBean = JSONUtil.fromJSON(dstStr, LogUploadBean.class);
                LogUtil.d(TAG, "logSubmitBean : " + logSubmitBean);
                // A null bean covers an empty body, a compressed body and text JSONUtil cannot
                // parse, and each of these is reported to the listener as a failure.
                if (null != logSubmitBean && logSubmitBean.getErr_code() == 10000) {
                    LogTool.getInstance().i("D", "upload log " + zipPathName + " Success :" + dstStr);
                    if (null != listener) {
                        listener.onLogUploadSuccess();
                    }
                }else {
                    LogTool.getInstance().d("D","onFailure : upload log " + zipPathName + " Fail  Reason： " + dstStr);
                    if (null != listener) {
                        listener.onLogUploadFail();
                    }
                }
            }
        });
    }

    /**
     * Posts robot_id and wifi_conf to the Wi-Fi config endpoint, and reports success only by
     * posting ResetWifiConfSuccessEvent; a failure is logged and no event or callback is given.
     */
    public static void resetWifiConf(String robotId, int confVersion){
        String deviceId = "";
        // The stored device id is preferred, and DeviceUtil supplies one only when the stored
        // value is empty or missing.
        if (TextUtils.isEmpty(SharePreferenceUtil.getInstance(App.getContext()).getDeviceId(""))) {
            deviceId = DeviceUtil.getDeviceId();
        } else {
            deviceId = SharePreferenceUtil.getInstance(App.getContext()).getDeviceId("");;
        }

        JsonObject ob = new JsonObject();
        ob.addProperty("robot_id", robotId);
        ob.addProperty("wifi_conf", confVersion);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), ob.toString());
        Request request = new Request.Builder()
                .url(ServerConfig.apiBaseUrl + RESET_WIFI_CONFIG)
                .addHeader("Content-Type", "application/json;charset:utf-8")
                .addHeader("Device-ID", deviceId)
                .addHeader("Accept", "application/json")
                .addHeader("Auth-Token", SharePreferenceUtil.getInstance(App.getContext()).getAuthToken(""))
                .addHeader("UUID", SharePreferenceUtil.getInstance(App.getContext()).getUUID(""))
                .post(body)
                .build();
        // At BODY level the interceptor logs request and response headers and bodies line by line,
        // so any header line starting with "Auth-Token:" is replaced before it reaches LogUtil.
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                // keep the auth token out of the log
                LogUtil.i("HttpLogInfo :", message.startsWith("Auth-Token:") ? "Auth-Token: <redacted>" : message);
            }
        });
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient okHttpClient = new OkHttpClient
                .Builder().addInterceptor(logging).build();

                // onFailure only logs, so callers waiting for ResetWifiConfSuccessEvent get
                // nothing when the request cannot be sent.
                okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogTool.getInstance().d("D", "resetWifiConf Data from server :" + e.getLocalizedMessage());
            }
            @Override
            public void onResponse(Call call, Response response) {
                String dstStr = getErrorCodeString(response);
                LogUtil.d(TAG, "resetWifiConf dstStr : " + dstStr);
                WifiConfBean wifiConfBean = JSONUtil.fromJSON(dstStr, WifiConfBean.class);
                LogTool.getInstance().i("D", "Data from server :" + wifiConfBean);
                if (wifiConfBean != null && wifiConfBean.getErr_code() == 10000) {
                    LogTool.getInstance().i("D","reset wifi success"+dstStr);
                    EventBus.getDefault().post(new ResetWifiConfSuccessEvent());
                }else {
                    LogTool.getInstance().d("D", "onFailure Reason： " + wifiConfBean);
                }
            }
        });
    }
    /*
     *提交wifi配置信息，
     *
     * */
     public static void addWifiConf(String deviceId, int confVersion){
        LogTool.getInstance().i("D", "Data addWifiConf machineId:"+deviceId +" wifiConf:"+confVersion);
        String devicesId = "";
        if (TextUtils.isEmpty(SharePreferenceUtil.getInstance(App.getContext()).getDeviceId(""))) {
            devicesId = DeviceUtil.getDeviceId();
        } else {
            devicesId = SharePreferenceUtil.getInstance(App.getContext()).getDeviceId("");;
        }
        JsonObject ob = new JsonObject();
        ob.addProperty("machine_id", deviceId);
        ob.addProperty("wifi_conf", confVersion);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), ob.toString());
        Request request = new Request.Builder()
                .url(ServerConfig.apiBaseUrl + RESET_WIFI_CONFIG)
                .addHeader("Content-Type", "application/json")
                .addHeader("Accept", "application/json")
                .addHeader("Device-ID", devicesId)
                .addHeader("UUID", SharePreferenceUtil.getInstance(App.getContext()).getUUID(""))
                .addHeader("Auth-Token", SharePreferenceUtil.getInstance(App.getContext()).getAuthToken(""))
                .post(body)
                .build();
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                // keep the auth token out of the log
                LogUtil.i("HttpLogInfo :", message.startsWith("Auth-Token:") ? "Auth-Token: <redacted>" : message);
            }
        });
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient okHttpClient = new OkHttpClient
                .Builder().addInterceptor(logging).build();

        okHttpClient.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogTool.getInstance().d("D", "Data from server :" + e.getLocalizedMessage());
                    }
                    @Override
                    public void onResponse(Call call, Response response) {
                        String dstStr = getErrorCodeString(response);
                        LogUtil.d(TAG, "addWifiConf dstStr : " + dstStr);
                        WifiConfBean wifiConfBean = JSONUtil.fromJSON(dstStr, WifiConfBean.class);
                        LogTool.getInstance().i("D", "addWifiConf Data from server :" + wifiConfBean);
                        if (wifiConfBean != null && wifiConfBean.getErr_code() == 10000) {
                            LogTool.getInstance().i("D","addWifiConf reset wifi success"+dstStr);
                            EventBus.getDefault().post(new ResetWifiConfSuccessEvent());
                        }else {
                            LogTool.getInstance().d("D", "addWifiConf onFailure Reason： " + wifiConfBean);
                            // An err_code of 100201 also posts ResetWifiConfSuccessEvent, so
                            // subscribers cannot tell it apart from 10000.
                            if (wifiConfBean!=null&&wifiConfBean.getErr_code() == 100201) {
                                EventBus.getDefault().post(new ResetWifiConfSuccessEvent());
                            }
                        }
                    }
                });
    }
    /**
     * 获取机器人状态
     */
    public static void getRobotState(String machineId) {
        String deviceId = "";
        if (TextUtils.isEmpty(SharePreferenceUtil.getInstance(App.getContext()).getDeviceId(""))) {
            deviceId = DeviceUtil.getDeviceId();
        } else {
            deviceId = SharePreferenceUtil.getInstance(App.getContext()).getDeviceId("");;
        }

        Request.Builder builder = new Request.Builder()
                .addHeader("Content-Type", "application/json")
                .addHeader("Accept", "application/json")
                .addHeader("Device-ID", deviceId)
                .addHeader("Auth-Token", SharePreferenceUtil.getInstance(App.getContext()).getAuthToken(""))
                .addHeader("UUID", SharePreferenceUtil.getInstance(App.getContext()).getUUID(""));
        HttpUrl.Builder urlBuilder = HttpUrl.parse(ServerConfig.apiBaseUrl + ROBOT_STATE_URL).newBuilder();
        // addQueryParameter percent-encodes the value, so machineId is passed as given.
        urlBuilder.addQueryParameter("machine_id", machineId);
        builder.url(urlBuilder.build());
        Request request = builder.build();
        OkHttpClient okHttpClient = new OkHttpClient
                .Builder()
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogTool.getInstance().w("D", "Data from server : " + e.getLocalizedMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                String dstStr = getErrorCodeString(response);
                LogUtil.d(TAG, "getRobotState dstStr : " + dstStr);
                RobotStateBean robotStateBean = JSONUtil.fromJSON(dstStr, RobotStateBean.class);
                LogUtil.d(TAG,"robotStateBean : " + robotStateBean);
                if (null != robotStateBean && robotStateBean.getErr_code() == 10000) {
                    LogTool.getInstance().i("D", "Data from server :" + robotStateBean);
                    EventBus.getDefault().post(robotStateBean);
                    // The return keeps the warning below for responses that are not a success.
                    return;
                }
                LogTool.getInstance().w("D", "Data from server :" + dstStr);
            }
        });
    }
    /**
     * Both methods are called from the OkHttp callback thread, so implementations that touch views
     * must switch threads themselves.
     */
    public interface OnLogUploadListener {
        void onLogUploadFail();

        void onLogUploadSuccess();
    }

    /**
     * Registers a robot: robot_name is always "CleanRobot", machineType goes into firmware_version
     * and robotId into machine_id; the listener gets the parsed bean on success and onAddRobotFail
     * on a transport error or any other err_code.
     */
    public static void addRobot(String machineType, String robotId, final RobotConnectingService.AddRobotListener listener) {
        String deviceId = "";
        if (TextUtils.isEmpty(SharePreferenceUtil.getInstance(App.getContext()).getDeviceId(""))) {
            deviceId = DeviceUtil.getDeviceId();
        } else {
            deviceId = SharePreferenceUtil.getInstance(App.getContext()).getDeviceId("");;
        }
        JsonObject ob = new JsonObject();
        ob.addProperty("robot_name", "CleanRobot");
        ob.addProperty("firmware_version", machineType);
        ob.addProperty("machine_id", robotId);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), ob.toString());
        Request request = new Request.Builder()
                .url(ServerConfig.apiBaseUrl + ADD_ROBOT_URL)
                .addHeader("Content-Type", "application/json")
                .addHeader("Accept", "application/json")
                .addHeader("Device-ID", deviceId)
                .addHeader("UUID", SharePreferenceUtil.getInstance(App.getContext()).getUUID(""))
                .addHeader("Auth-Token", SharePreferenceUtil.getInstance(App.getContext()).getAuthToken(""))
                .post(body)
                .build();
        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e(TAG,"onFailure addRobotFail");
                if (null != listener) {
                    listener.onAddRobotFail();
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                String dstStr = getErrorCodeString(response);
                LogUtil.d(TAG, "dstStr : " + dstStr);
                AddRobotBean addRobotBean = JSONUtil.fromJSON(dstStr, AddRobotBean.class);
                LogUtil.d(TAG,"addRobotBean : " + addRobotBean);
                if (null != addRobotBean && addRobotBean.getErr_code() == 10000) {
                    LogUtil.d(TAG,"onResponse");
                    if (null != listener) {
                        listener.onAddRobotSuccess(addRobotBean);
                    }
                }else {
                    LogUtil.e(TAG,"onFailure addRobotFail");
                    if (null != listener) {
                        listener.onAddRobotFail();
                    }
                }
            }
        });
    }

    /**
     * Reads the whole response body as text, or returns an empty string when the body is
     * content-encoded or reports a length of 0. An unknown length is -1, so it is still read.
     */
    private static String getErrorCodeString(Response response) {
        long contentLength = 0L;
        ResponseBody responseBody = response.body();

        contentLength = responseBody.contentLength();

        if (!bodyEncoded(response.headers())) {
            BufferedSource source = responseBody.source();

            try {
                // Requesting Long.MAX_VALUE bytes buffers the body up to its end; if reading
                // fails, the exception is printed and whatever was already buffered is still
                // decoded.
                source.request(Long.MAX_VALUE); // Buffer the entire body.
            } catch (IOException e) {
                e.printStackTrace();
            }

            Buffer buffer = source.buffer();

            // UTF-8 is the default. For example, "application/json; charset=ISO-8859-1" switches
            // to that charset, while "application/json" with no charset keeps UTF-8.
            Charset charset = Charset.forName("UTF-8");

            MediaType contentType = responseBody.contentType();

            if (contentType != null) {
                try {
                    // An unsupported charset name is caught and logged, leaving the UTF-8 default
                    // in place.
                    charset = contentType.charset(Charset.forName("UTF-8"));
                } catch (UnsupportedCharsetException e) {
                    LogUtil.e(TAG, e.getMessage());
                    e.printStackTrace();
                }
            }

            if (contentLength != 0) {
                // Reading a clone leaves the source buffer unconsumed.
                return buffer.clone().readString(charset);
            }
        }
        return "";
    }

    /**
     * Any Content-Encoding other than "identity" (case-insensitive) counts as encoded; for
     * example, "gzip" gives true and "IDENTITY" or a missing header gives false.
     */
    private static boolean bodyEncoded(Headers headers) {
        String contentEncoding = headers.get("Content-Encoding");
        return contentEncoding != null && !contentEncoding.equalsIgnoreCase("identity");
    }

}
