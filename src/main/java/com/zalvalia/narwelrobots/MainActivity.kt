/*
 * Turns a tapped push notification into a "notifyclick" call to the Flutter side. Notification
 * data reaches the activity when it is created or relaunched with a new intent. handleOpenClick
 * reads a JSON payload from the intent's data URI, or from its "JMessageExtra" extra, and pulls
 * out the notification fields. It then schedules a NotificationClickTask, which sends those fields
 * as a string map over methodChannel.
 */
package com.zalvalia.narwelrobots

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.GeneratedPluginRegistrant
import org.json.JSONException
import org.json.JSONObject

class MainActivity: FlutterActivity() {

    val logTag = "OpenJPushClickActivity"

    val msgIdKey = "msg_id"
    val romTypeKey = "rom_type"
    val titleKey = "n_title"
    val contentKey = "n_content"
    val extrasKey = "n_extras"

    /**
     * Stays null until configureFlutterEngine runs; a null channel makes the scheduled task send
     * nothing.
     */
    var methodChannel: MethodChannel? = null
    val channelName = "jpush.io/com.zalvalia.narwelrobots"


    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        GeneratedPluginRegistrant.registerWith(flutterEngine)
        methodChannel = MethodChannel(flutterEngine.dartExecutor.binaryMessenger, channelName)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.e(logTag, "onCreate: -----")
        handleOpenClick(methodChannel, intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        Log.e(logTag, "onNewIntent: -----")
        // handleOpenClick reads getIntent() rather than its intent parameter, so the new intent
        // must be stored first or the old payload would be parsed again.
        setIntent(intent)
        handleOpenClick(methodChannel, intent)
    }

    fun handleOpenClick(channel: MethodChannel?, intent: Intent) {
        var data: String? = null
        data = if (getIntent().getData() != null) {
            getIntent().getData().toString()
        } else {
            null
        }

        if (TextUtils.isEmpty(data) && getIntent().extras != null) {
            //没有data时从intent的extra中获取数据
            data =  getIntent().extras?.getString("JMessageExtra")
        }

        Log.e(logTag, "handleOpenClick: -----【【【$data】】】")

        // Covers both a missing payload and an empty string, so nothing is scheduled.
        if (TextUtils.isEmpty(data)) {
            return
        }

        try {
            val jsonObject = JSONObject(data)
            // The opt getters never throw on absent keys: missing strings become "" and a missing
            // rom_type becomes 0.
            val msgId = jsonObject.optString(msgIdKey)
            // toByte keeps the low 8 bits, so 300 becomes 44.
            val romType = jsonObject.optInt(romTypeKey).toByte()
            val title = jsonObject.optString(titleKey)
            val content = jsonObject.optString(contentKey)
            val extras = jsonObject.optString(extrasKey)
            // Handler() binds to the calling thread's looper, so the task runs on that thread.
            val handler = Handler()
            // 延迟100ms后通知Flutter端
            handler.postDelayed(NotificationClickTask(msgId, romType, title, content, extras, channel), 100)

        } catch (e: JSONException) {
            Log.w(logTag, "parse notification error")
        }
    }


    class NotificationClickTask (
        val msgId: String,
        val romType: Byte,
        val title: String,
        val content: String,
        val extras: String,
        val channel: MethodChannel?
    ) : Runnable {
        override fun run(){
            val map = HashMap<String, String>()
            map["msgId"] = msgId
            // Sent as decimal text, e.g. byte 44 becomes "44".
            map["whichPushSDK"] = romType.toString() + ""
            map["title"] = title
            map["content"] = content
            map["extras"] = extras
            channel?.invokeMethod("notifyclick", map)
        }

    }
}
