package com.soldalio.android;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A test of the app under its host, against a fresh service stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class HostedTest {

    protected AppHost host;

    @Before
    public void startHost() throws Exception {
        // Each test gets a new host, so service state and login never carry over.
        host = new AppHost();
    }

    @After
    public void stopHost() {
        host.stop();
    }
}
