/*
 * Checks helper rules by their results on fixed inputs, run under Robolectric with TestApp so
 * string resources and shared preferences behave as on a device. Each test covers one group of
 * helpers: time parsing and formatting, clean-schema and room-name lookup, zlib and AES codings,
 * and language choice. Only the language test changes shared state (the stored system locale and
 * the saved choice), and it asserts after each change, so the order of its calls matters.
 */
package com.zalvalia.narwelrobots;

import android.content.Context;

import com.zalvalia.narwelrobots.util.AesEncrptyUtil;
import com.zalvalia.narwelrobots.util.CleanSchemaUtil;
import com.zalvalia.narwelrobots.util.LocalManageUtil;
import com.zalvalia.narwelrobots.util.RoomNameUtil;
import com.zalvalia.narwelrobots.util.SharePreferenceUtil;
import com.zalvalia.narwelrobots.util.TimeUtil;
import com.zalvalia.narwelrobots.util.ZipUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The util rules the screens read times, schemas, room names, robot data and the language by. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class UtilRulesTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /** Clean report and cleaning screens: cloud times to stamps and back, durations as text. */
    @Test
    public void timesAndDurations() {
        // Parsing and formatting use the same default zone, so the round trip gives back the same
        // text whatever that zone is.
        long stamp = TimeUtil.date2TimeStamp("2018-04-27 19:35", "yyyy-MM-dd HH:mm");
        assertEquals("2018-04-27 19:35", TimeUtil.timeStamp2Date(stamp, "yyyy-MM-dd HH:mm"));
        // Empty or unparsable text gives 0 rather than an exception.
        assertEquals(0, TimeUtil.date2TimeStamp("", "yyyy-MM-dd HH:mm"));
        assertEquals(0, TimeUtil.date2TimeStamp("yesterday", "yyyy-MM-dd HH:mm"));
        // A null pattern falls back to hours, minutes and seconds, as the asserted text shows.
        assertEquals("19:35:00", TimeUtil.timeStamp2Date(stamp, null));
        // 65 minutes is 1 h 5 min, with both fields padded to two digits; 630 minutes is 10 h 30
        // min.
        assertEquals("01:05", TimeUtil.getStringTimeInChinese(65 * 60_000L));
        assertEquals("10:30", TimeUtil.getStringTimeInChinese(630 * 60_000L));
        // 3,723 s is 1 h 2 min 3 s. Below an hour the hour field is dropped and minutes are not
        // padded, so 7 s reads 0:07.
        assertEquals("1:02:03", TimeUtil.getStringTime(3_723_000L));
        assertEquals("2:05", TimeUtil.getStringTime(125_000L));
        assertEquals("0:07", TimeUtil.getStringTime(7_000L));
    }

    /** Clean schemas (new JSON and old digit form) and the names rooms are shown by. */
    @Test
    public void schemasAndRoomNames() {
        // The JSON array form keeps multi-digit rooms such as 12. The digit form reads one room
        // per digit and skips non-digits, so 312 gives 3, 1, 2.
        assertEquals(Arrays.asList(3, 1, 12), CleanSchemaUtil.formatSchema("[3,1,12]"));
        assertEquals(Arrays.asList(3, 1, 2), CleanSchemaUtil.formatSchema("312"));
        assertEquals(Arrays.asList(1, 2), CleanSchemaUtil.formatSchema("12x"));
        // The text None and null both give an empty list.
        assertEquals(Collections.emptyList(), CleanSchemaUtil.formatSchema("None"));
        assertEquals(Collections.emptyList(), CleanSchemaUtil.formatSchema(null));

        // With no stored names each room gets a negative default: -2 for the first, -3 for the
        // second, and so on.
        assertArrayEquals(new int[]{-2, -3, -4}, RoomNameUtil.getRoomNameIntList("", 3));
        assertArrayEquals(new int[]{0, 2, 0}, RoomNameUtil.getRoomNameIntList("[0,2,0]", 3));
        // Rooms 5, 7, 9, 11 of the map: two master bedrooms, one drawn room, a kitchen.
        int[] names = {0, -3, 0, 3};
        ArrayList<Integer> rooms = new ArrayList<>(Arrays.asList(5, 7, 9, 11));
        String master = app.getString(R.string.room_name_master_bedroom);
        // Name 0 occurs twice, so each copy gets its place among equals appended: room 5 is 1 and
        // room 9 is 2.
        assertEquals(master + " 1", RoomNameUtil.getRoomNameByRoomNum(names, rooms, 5));
        // Negative name -3 gives the drawn-room text followed by 2, matching the -3 an empty name
        // list gives the second room.
        assertEquals(app.getString(R.string.draw_room_name) + 2, RoomNameUtil.getRoomNameByRoomNum(names, rooms, 7));
        assertEquals(master + " 2", RoomNameUtil.getRoomNameByRoomNum(names, rooms, 9));
        // The kitchen name occurs once, so no number is appended.
        assertEquals(app.getString(R.string.room_name_kitchen), RoomNameUtil.getRoomNameByRoomNum(names, rooms, 11));
        // A room number that is not in the list gives the empty string.
        assertEquals("", RoomNameUtil.getRoomNameByRoomNum(names, rooms, 13));
    }

    /** Map layers and replies as the robot zips them; the soft-AP (CTR) and websocket (ECB) ciphers. */
    @Test
    public void robotDataCodings() {
        // zlib.compress + base64 of a get_robot_info reply, as the robot sends it.
        String robotReply = "eJyrViouTU5OLS5WsiopKk3VUcpNzMyLT85PSVWyMjQwMAAKFKcrWVUrJSWWlKQWVcYXpBYpWVmYQxWWJBZnAxXW1gIAfHEYQw==";
        assertEquals("{\"success\":true,\"main_code\":1000,\"msg\":{\"battery_per\":87,\"main_task\":1}}",
                ZipUtils.jZlibUnZip(robotReply));
        // 5,000 values plus multibyte characters check that the round trip keeps long text and
        // UTF-8 intact.
        String layer = String.join(",", Collections.nCopies(5000, "3")) + "房间";
        assertEquals(layer, ZipUtils.jZlibUnZip(ZipUtils.jZlibZip(layer)));
        // Cut-off data, valid base64 that is not zlib, and text that is not base64 each give null
        // instead of throwing.
        assertNull(ZipUtils.jZlibUnZip(robotReply.substring(0, 40)));
        assertNull(ZipUtils.jZlibUnZip("bm90IHpsaWI="));
        assertNull(ZipUtils.jZlibUnZip("%%"));

        // Known answers from openssl enc -aes-128-ctr / -aes-128-ecb with the same keys.
        byte[] wifi = "home+secret密码".getBytes(StandardCharsets.UTF_8);
        // CTR adds no padding: the 17 plaintext bytes (11 ASCII plus two 3-byte characters) give
        // 17 cipher bytes, shown as 34 uppercase hex digits.
        assertEquals("EC0EEAA9B679316C8ADC629D72F9A135FE",
                AesEncrptyUtil.encryptCTR(wifi, "YOUR_SECRET_KEY0", "YOUR_IV_OFFSET00"));
        assertEquals("home+secret密码", AesEncrptyUtil.decryptCTR("EC0EEAA9B679316C8ADC629D72F9A135FE",
                "YOUR_SECRET_KEY0", "YOUR_IV_OFFSET00"));
        // The 19-byte JSON fills two 16-byte blocks, 32 bytes, which base64 shows as 44
        // characters.
        String frame = "Zd2/EsOz2dpUIq6oB7zuMWD1YnBW5k1cOahVDydpnFM=";
        assertEquals(frame, AesEncrptyUtil.encryptECB("{\"machine_id\":\"M1\"}".getBytes(), "REPLACE_WITH_KEY"));
        assertEquals("{\"machine_id\":\"M1\"}", AesEncrptyUtil.decryptECB(frame, "REPLACE_WITH_KEY"));
        // A wrong key and a 5-byte key, which is not an AES key length, both give null.
        assertNull(AesEncrptyUtil.decryptECB(frame, "ANOTHER_KEY_0000"));
        assertNull(AesEncrptyUtil.encryptECB(wifi, "short"));
    }

    /** 1 Chinese, 2 English, 0 follows the system; the app's resources follow the choice. */
    @Test
    public void languageChoice() {
        SharePreferenceUtil sp = SharePreferenceUtil.getInstance(app);
        // Before any choice is saved, the check follows the stored system locale: US is not
        // Chinese, but Taiwan counts as Chinese.
        sp.setSystemCurrentLocal(Locale.US);
        assertFalse(LocalManageUtil.isCurrentLanguageCN(app));
        sp.setSystemCurrentLocal(Locale.TAIWAN);
        assertTrue(LocalManageUtil.isCurrentLanguageCN(app));
        // Choosing 2 overrides the Taiwan system locale and updates the app's resources at once,
        // without a restart.
        LocalManageUtil.saveSelectLanguage(app, 2);
        assertFalse(LocalManageUtil.isCurrentLanguageCN(app));
        assertEquals("en", app.getResources().getConfiguration().getLocales().get(0).getLanguage());
        // Choice 1 sets Locale.CHINA rather than the Taiwan system locale, and setLocal gives a
        // context with that same locale.
        LocalManageUtil.saveSelectLanguage(app, 1);
        assertEquals(Locale.CHINA, app.getResources().getConfiguration().getLocales().get(0));
        assertEquals(Locale.CHINA, LocalManageUtil.setLocal(app).getResources().getConfiguration().getLocales().get(0));
    }
}
