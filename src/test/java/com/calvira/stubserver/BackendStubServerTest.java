/*
 * Sends one getConfig request through the SDK's Retrofit client to a BackendStubServer and checks
 * that the decrypted answer carries a value the test set on the server's config.
 */
package com.calvira.stubserver;

import static org.junit.Assert.assertEquals;

import com.calvira.sdk.constant.XJContants;
import com.calvira.sdk.entity.Config;
import com.calvira.sdk.function.security.EncryptionManager;
import com.calvira.sdk.http.base.BaseRequest;
import com.calvira.sdk.http.network.ApiService;
import com.calvira.sdk.http.network.CommentNetWorkClient;
import com.calvira.sdk.http.response.DataResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A request through the SDK's own Retrofit client: RequestInterceptor encrypts the body into
 * rBody, ResponseInterceptor decrypts the answer before Gson reads it.
 */
@RunWith(RobolectricTestRunner.class)
public class BackendStubServerTest {
    private BackendStubServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = BackendStubServer.start(0);
        XJContants.sApiUrl = "http://127.0.0.1:" + mServer.getPort();
        // The interceptors encrypt requests and decrypt answers with this manager, so it has to be
        // set up before any request.
        EncryptionManager.getInstance().init(null);
    }

    @After
    public void tearDown() {
        // Each test gets a fresh server, so config properties never leak between tests.
        mServer.stop();
    }

    @Test
    public void serviceSwitchArrivesDecryptedThroughTheSdkClient() throws Exception {
        mServer.getConfig().addProperty("loginHeartStatusStep", 7);
        ApiService api = CommentNetWorkClient.getInstance().getRetrofit().create(ApiService.class);

        DataResponse<Config> response = api.getConfig(new BaseRequest()).execute().body();

        // The code and licensingAgreementStatus come from the server's own config; the test set
        // only loginHeartStatusStep.
        assertEquals(100, response.code);
        assertEquals(7, response.data.loginHeartStatusStep);
        assertEquals("100", response.data.licensingAgreementStatus);
    }
}
