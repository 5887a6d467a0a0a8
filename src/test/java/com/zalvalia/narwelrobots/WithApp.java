package com.zalvalia.narwelrobots;

import com.zalvalia.narwelrobots.api.ServerConfig;
import com.zalvalia.narwelrobots.main.mvp.view.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.CloudStandIn;
import standin.RobotRelay;

/**
 * A phone with the app installed and the cloud stand-in on loopback, fresh for each test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class, qualifiers = "w360dp-h640dp-xhdpi", shadows = Phone.ServiceRequests.class)
public abstract class WithApp {
    protected CloudStandIn cloud;
    protected RobotRelay relay;
    protected Phone phone;

    @Before
    public void startPhoneAndCloud() throws Exception {
        cloud = CloudStandIn.start();
        ServerConfig.apiBaseUrl = cloud.baseUrl();
        // The relay is built on the running cloud, so the cloud starts first.
        relay = RobotRelay.start(cloud);
        ServerConfig.webSocketUrl = relay.url();
        phone = new Phone();
        // Needs the phone's app, so it comes after the phone.
        PushService.connect(cloud, phone.app);
    }

    /** Opens the app and logs in with mobile and password as a person does; ends on the main screen. */
    protected CloudStandIn.Account signIn() {
        // The same mobile and password are typed below; change them together.
        CloudStandIn.Account me = cloud.createAccount("86", "13800000001", "12345678");
        phone.launch();
        phone.pass(2500);
        phone.tap("tv_login_by_pwd");
        phone.type("rl_phone_number", "13800000001");
        phone.type("rl_pwd", "12345678");
        phone.tap("tv_get_verification");
        phone.until("the main screen", 5000, () -> phone.top() instanceof MainActivity);
        return me;
    }

    @After
    public void stopCloud() throws InterruptedException {
        // Reverse of the start order: the relay, built on the cloud, goes down first.
        relay.close();
        cloud.stop();
    }
}
