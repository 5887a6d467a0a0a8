package com.zalvalia.narwelrobots;

import com.zalvalia.narwelrobots.api.ServerConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.CloudStandIn;

/**
 * A phone with the app installed and the cloud stand-in on loopback, fresh for each test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class, qualifiers = "w360dp-h640dp-xhdpi")
public abstract class WithApp {
    protected CloudStandIn cloud;
    protected Phone phone;

    @Before
    public void startPhoneAndCloud() throws Exception {
        cloud = CloudStandIn.start();
        ServerConfig.apiBaseUrl = cloud.baseUrl();
        phone = new Phone();
    }

    @After
    public void stopCloud() {
        cloud.stop();
    }
}
