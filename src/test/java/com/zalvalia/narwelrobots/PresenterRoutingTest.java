/*
 * Drives MainPresenter against a View built as a dynamic proxy that records each callback's name
 * with its NetBaseBean argument, waiting on the phone helper until something is recorded. One
 * presenter makes three requests in order. An update check must end in onCheckUpdateSuccess alone.
 * A robot-list request must be refused with err_code 130102. The same request, sent after the base
 * URL points at a host that cannot resolve, must fail with code -1 and err_code 99999.
 */
package com.zalvalia.narwelrobots;

import com.zalvalia.narwelrobots.api.ServerConfig;
import com.zalvalia.narwelrobots.base.NetBaseBean;
import com.zalvalia.narwelrobots.main.mvp.contract.MainContract;
import com.zalvalia.narwelrobots.main.mvp.presenter.MainPresenter;

import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;

/** A presenter hands each reply to the callback the screen expects: success, refusal, no network. */
public class PresenterRoutingTest extends WithApp {

    @Test
    public void codeZeroRefusalAndUnresolvedHost() {
        Map<String, NetBaseBean> heard = new HashMap<>();
        // The handler casts the first argument of every View method to NetBaseBean. A repeated
        // callback name overwrites its entry, so the map holds at most one reply per callback.
        MainContract.View view = (MainContract.View) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{MainContract.View.class}, (proxy, method, args) -> heard.put(method.getName(), (NetBaseBean) args[0]));
        MainPresenter presenter = new MainPresenter(view);

        presenter.checkUpdate(1809);
        phone.until("the update check", 5000, () -> !heard.isEmpty());
        assertEquals("[onCheckUpdateSuccess]", heard.keySet().toString());

        // Clearing is needed because each wait only checks that the map is non-empty; a leftover
        // entry would end the wait at once.
        heard.clear();
        presenter.getAllRobots();
        phone.until("the robot list", 5000, () -> !heard.isEmpty());
        assertEquals(130102, heard.get("onGetAllRobotsFailed").getErr_code());

        heard.clear();
        // The .invalid domain never resolves, so the request fails before any reply, and this wait
        // gets 10 s instead of 5 s.
        ServerConfig.apiBaseUrl = "http://no-such-host.invalid/";
        presenter.getAllRobots();
        phone.until("the failed request", 10000, () -> !heard.isEmpty());
        NetBaseBean failed = heard.get("onGetAllRobotsFailed");
        assertEquals(-1, failed.getCode());
        assertEquals(99999, failed.getErr_code());
    }
}
