package com.calvira.example;

import com.calvira.stubserver.BackendStubServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A test class that plays the example game against the stand-in server: the server runs on the
 * port the example's config asset names while the class runs, and each test ends the app's
 * process, as its launches share the SDK's statics.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleApplication.class)
public abstract class GameTestBase {

    protected static BackendStubServer sServer;

    @BeforeClass
    public static void startServer() throws Exception {
        sServer = BackendStubServer.start(28417);
    }

    @AfterClass
    public static void stopServer() {
        sServer.stop();
    }

    @After
    public void endProcess() {
        ExampleHost.endProcess();
    }
}
