package com.zalvalia.narwelrobots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

import io.flutter.plugin.common.MethodChannel;

/** A clicked push notification opens the Flutter screen, which hands the push on to Dart. */
public class NotificationClickTest extends WithApp {
    /**
     * The push as the extra carries it; Dart gets its fields under other names: msgId,
     * whichPushSDK, title, content and extras.
     */
    private static final String PUSH = "{\"msg_id\":\"42\",\"rom_type\":1,\"n_title\":\"Done\","
            + "\"n_content\":\"Cleaning finished\",\"n_extras\":{\"room\":\"kitchen\"}}";

    @Test
    public void aClickedNotificationReachesFlutter() {
        // The list of invocations is static and outlives a test, so it is emptied to count from
        // zero here.
        MethodChannel.invocations.clear();
        phone.start(new Intent(phone.app, MainActivity.class).putExtra("JMessageExtra", PUSH));
        Map<String, String> sent = new HashMap<>();
        sent.put("msgId", "42");
        sent.put("whichPushSDK", "1");
        sent.put("title", "Done");
        sent.put("content", "Cleaning finished");
        sent.put("extras", "{\"room\":\"kitchen\"}");
        assertEquals(1, MethodChannel.invocations.size());
        MethodChannel.Invocation call = MethodChannel.invocations.get(0);
        assertEquals("jpush.io/com.zalvalia.narwelrobots#notifyclick", call.channel + "#" + call.method);
        // Every value arrives as a string: rom_type's 1 as "1", and n_extras as its JSON text.
        assertEquals(sent, call.arguments);

        // The intent data, when there is some, wins over the extra.
        phone.start(new Intent(phone.app, MainActivity.class).setData(Uri.parse(PUSH.replace("Done", "Stuck")))
                .putExtra("JMessageExtra", PUSH));
        assertEquals("Stuck", ((Map<?, ?>) MethodChannel.invocations.get(1).arguments).get("title"));

        // A plain start and a payload that is not JSON send nothing.
        phone.start(new Intent(phone.app, MainActivity.class));
        phone.start(new Intent(phone.app, MainActivity.class).putExtra("JMessageExtra", "not json"));
        // Still the two from above: neither of the last two starts called Dart.
        assertEquals(2, MethodChannel.invocations.size());
        assertTrue(phone.top() instanceof MainActivity);
    }
}
