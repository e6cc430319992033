/*
 * Checks that XJDeviceManager reports what the Robolectric device is set to. First it reads the
 * device id with READ_PHONE_STATE granted and expects false for the VPN and root checks. Then the
 * shadows switch the active network to a VPN transport and the build tags to test-keys, and both
 * checks must turn true. The same instance is asked both times, so the test requires its answers
 * to follow these later changes.
 */
package com.calvira.sdk.output;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.telephony.TelephonyManager;

import com.calvira.example.ExampleGameActivity;
import com.calvira.example.ExampleHost;
import com.calvira.example.GameTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/** The device info the game reads from XJDeviceManager comes from the device it runs on. */
public class XJDeviceManagerTest extends GameTestBase {

    @Test
    public void deviceInfoFollowsTheDevice() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Permission and device id are set before the game starts, so they are in place whenever
        // the SDK first reads them.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("864101020304050");
        ExampleGameActivity game = ExampleHost.startAuthorizedGame();
        XJDeviceManager device = XJDeviceManager.getInstance();
        assertEquals("864101020304050", device.getDeviceId());
        // Before the changes below the default network and build apply, and both checks must give
        // false.
        assertFalse(device.isOpenVpn(game));
        assertFalse(device.isRoot());

        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities vpn = ShadowNetworkCapabilities.newInstance();
        shadowOf(vpn).addTransportType(NetworkCapabilities.TRANSPORT_VPN);
        // The VPN capability is attached to the network returned as active, the one a check of the
        // current connection would see.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), vpn);
        // test-keys in the build tags is what this test sets to make isRoot true.
        ShadowBuild.setTags("test-keys");
        assertTrue(device.isOpenVpn(game));
        assertTrue(device.isRoot());
    }
}
