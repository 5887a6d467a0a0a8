/*
 * Points the app's API base URL at a MockWebServer and checks the headers the HTTP models send.
 * Each request gets a reply carrying a chosen err_code. A ReLoginEvent subscriber counts which
 * replies end the session. The steps run in order: first with nothing stored, then with a token
 * and UUID saved, then a login call that carries the UUID only.
 */
package com.zalvalia.narwelrobots;

import com.google.gson.JsonObject;
import com.zalvalia.narwelrobots.api.ServerConfig;
import com.zalvalia.narwelrobots.login.mvp.model.LoginModel;
import com.zalvalia.narwelrobots.personal.event.ReLoginEvent;
import com.zalvalia.narwelrobots.personal.mvp.model.PersonalModel;
import com.zalvalia.narwelrobots.util.SharePreferenceUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import rx.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** The headers the cloud reads on each request, and the end of a session the cloud refuses. */
public class CloudHeadersTest extends WithApp {
    private final MockWebServer server = new MockWebServer();
    /**
     * Counts ReLoginEvents; it only counts once the test has registered on EventBus.
     */
    private final AtomicInteger relogins = new AtomicInteger();

    @Subscribe
    public void onReLogin(ReLoginEvent event) {
        relogins.incrementAndGet();
    }

    @Test
    public void headersBeforeAndAfterSignInAndTheRefusedToken() throws Exception {
        // The models are created after this line, so their requests reach the mock server.
        ServerConfig.apiBaseUrl = server.url("/").toString();
        EventBus.getDefault().register(this);
        SharePreferenceUtil sp = SharePreferenceUtil.getInstance(phone.app);
        String deviceId = sp.getDeviceId("");
        assertFalse(deviceId.isEmpty());

        RecordedRequest r = call(new LoginModel().getAreaCode("en"), 0);
        assertEquals(deviceId, r.getHeader("Device-ID"));
        // Before sign-in only the device id is sent: no UUID, no token, and exactly one Accept
        // header.
        assertNull(r.getHeader("UUID"));
        assertNull(r.getHeader("Auth-Token"));
        assertEquals(1, r.getHeaders().values("Accept").size());

        sp.saveAuthToken("token-1");
        sp.saveUUID("uuid-1");
        r = call(new PersonalModel().getPersonalInfo(), 130105);
        assertEquals(deviceId, r.getHeader("Device-ID"));
        assertEquals("uuid-1", r.getHeader("UUID"));
        assertEquals("token-1", r.getHeader("Auth-Token"));
        // err_code 130105 on a request carrying the token posts one ReLoginEvent, and 130102 posts
        // another.
        assertEquals(1, relogins.get());
        call(new PersonalModel().getPersonalInfo(), 130102);
        assertEquals(2, relogins.get());

        // The login call carries the saved UUID but no token, and 130105 on it posts no
        // ReLoginEvent, so the count stays at 2.
        r = call(new LoginModel().loginByPwd(new JsonObject()), 130105);
        assertEquals("uuid-1", r.getHeader("UUID"));
        assertNull(r.getHeader("Auth-Token"));
        assertEquals(2, relogins.get());
        server.shutdown();
    }

    /** Sends the request, answers it with err_code, waits for the reply and returns what was sent. */
    private RecordedRequest call(Observable<?> request, int errCode) throws InterruptedException {
        // errCode 0 makes a success body; any other value sets code 1, so 130105 gives
        // {"code":1,"err_code":130105}.
        server.enqueue(new MockResponse().setBody("{\"code\":" + (errCode == 0 ? 0 : 1) + ",\"err_code\":" + errCode + "}"));
        AtomicReference<Object> reply = new AtomicReference<>();
        // Both the value and the error set reply, so an error reply also ends the wait.
        request.subscribe(reply::set, reply::set);
        phone.until("the reply", 5000, () -> reply.get() != null);
        // takeRequest returns null if nothing arrived within one second.
        return server.takeRequest(1, TimeUnit.SECONDS);
    }
}
