/*
 * Runs the SDK controller's init against the config server. The cases cover core download and
 * install, copying the packaged core, rollback, forced update, failures of the network and the
 * server, and unbinding on destroy. init() starts the controller with the recording callback and
 * returns the first result, written as the code and the message joined by a space. The controller
 * state is shared across tests, so setUp resets InnerController's config fields, the served config
 * and any served core. tearDown destroys the controller and points the app back at the live
 * server.
 */
package com.jaldara.sdk.core;

import static android.os.Looper.getMainLooper;
import static com.jaldara.sdk.TestSupport.await;
import static com.jaldara.sdk.TestSupport.config;
import static com.jaldara.sdk.TestSupport.dir;
import static com.jaldara.sdk.TestSupport.logged;
import static com.jaldara.sdk.TestSupport.writeCore;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;

import com.jaldara.sdk.TestSupport;
import com.jaldara.sdk.common.utils.MzwSDKManagerUtils;
import com.jaldara.sdk.core.callback.MzwInitCallback;
import com.jaldara.sdk.core.callback.MzwLoignCallback;
import com.jaldara.sdk.dynamic.SDKPluginUpdateListener;
import com.jaldara.sdk.dynamic.utils.HttpUtils;
import com.jaldara.sdk.dynamic.utils.IOUtils;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.javascript.Start2Activity;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MzwSdkControllerTest {
    /**
     * Expected result strings: the code, a space, then the message.
     */
    private static final String SUCCESS = "1 mzw sdk init success";
    private static final String FAILED = "0 mzw sdk init failed";
    /**
     * URL of the live server, kept so it can be restored after tests that point somewhere else.
     */
    private static String url;
    private Start2Activity game;
    private final List<String> results = new ArrayList<>();
    private final MzwInitCallback callback = new MzwInitCallback() {
        public void onResult(int resultCode, String msg) {
            results.add(resultCode + " " + msg);
        }
    };

    @BeforeClass
    public static void startServer() throws Exception {
        url = TestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        TestSupport.stopServer();
    }

    @Before
    public void setUp() throws Exception {
        // the controller is a singleton: clear what an earlier test's config left in it
        InnerController.getInstance().setInitJson("");
        InnerController.getInstance().setUpdatePath("");
        InnerController.getInstance().setRollback(0);
        InnerController.getInstance().setForce_update(0);
        // The default served config: no rollback and no forced update.
        config("{\"rollback\":0,\"needupdate\":{\"force_update\":0}}");
        // Removes any core an earlier test put on the server, so none is offered unless a test
        // writes one.
        new File(dir, "olsdk_core").delete();
        game = Robolectric.buildActivity(Start2Activity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        // Destroys the controller after every test; the last test shows that this unbinds the core
        // service.
        MzwSdkController.getInstance().destory();
        // Restores the server URL in case a test pointed the app at a closed port.
        TestSupport.pointAt(url);
    }

    private String init() throws Exception {
        results.clear();
        MzwSdkController.getInstance().init(game, 2, callback);
        // Waits up to 20 s; if nothing arrived, results is still empty and null is returned.
        await(() -> !results.isEmpty());
        return results.isEmpty() ? null : results.get(0);
    }

    private File installedCore() {
        // The path where the installed core file lives, the same one the utils test writes to.
        return new File(IOUtils.getDestPath(game));
    }

    @Test
    public void newerCoreOnTheServerIsDownloadedInstalledAndBound() throws Exception {
        // Serving a 3400 core, newer than the packaged 3370, makes init download it, show a
        // progress dialog and report the update with a toast.
        writeCore(new File(dir, "olsdk_core"), 3400);
        assertEquals(SUCCESS, init());
        assertEquals(3400, MzwSDKManagerUtils.getSDKVersion(game));
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog));
        assertEquals("更新完成", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedDownloadOrInstallShowsTheErrorDialogWhoseButtonFinishesTheGame() throws Exception {
        // No core is served at this point, so the download fails and an error dialog is expected.
        HttpUtils.downloadPluginFile(new SDKPluginUpdateListener(game), game, url + "/olsdk_core");
        shadowOf(getMainLooper()).idle();
        AlertDialog failed = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("下载出错，请退出重试！", shadowOf(failed).getMessage());
        writeCore(new File(dir, "olsdk_core"), 3400);
        // The install target becomes a link to /dev/full, where every write fails for lack of
        // space, so the second download fails while installing.
        Files.createSymbolicLink(installedCore().toPath(), Paths.get("/dev/full")); // a full disk
        try {
            HttpUtils.downloadPluginFile(new SDKPluginUpdateListener(game), game, url + "/olsdk_core");
        } finally {
            // The link is removed even if the download throws, so later tests do not find a broken
            // core file.
            installedCore().delete();
        }
        shadowOf(getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // A second error dialog must appear, separate from the first one.
        assertNotSame(failed, dialog);
        assertEquals("下载出错，请退出重试！", shadowOf(dialog).getMessage());
        // Clicking the positive button is expected to finish the game.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(game.isFinishing());
    }

    @Test
    public void initFailsWithoutNetwork() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, init fails before any request and reports the network message.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals("0 未检测到网络，请重试！", init());
    }

    @Test
    public void initFailsWhenTheServerIsDownOrItsConfigIsNotJsonButNotWithoutNeedupdate() throws Exception {
        // Binding a socket and then closing it yields a port nothing listens on, so the request is
        // refused.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        TestSupport.pointAt("http://127.0.0.1:" + closed.getLocalPort());
        assertEquals(FAILED, init());
        TestSupport.pointAt(url);
        // A config that is not JSON also makes init fail.
        config("not json");
        assertEquals(FAILED, init());
        // A config without needupdate still succeeds, so that key is optional.
        config("{\"rollback\":0}");
        assertEquals(SUCCESS, init());
    }

    @Test
    public void packagedCoreIsCopiedWhenNoneOrOlderIsInstalledAndKeptWhenNewer() throws Exception {
        // With nothing installed, the packaged 3370 core is copied in.
        assertEquals(SUCCESS, init());
        assertEquals(3370, MzwSDKManagerUtils.getSDKVersion(game));
        // An installed 3000 core is older than 3370, so init replaces it.
        writeCore(installedCore(), 3000);
        init();
        assertEquals(3370, MzwSDKManagerUtils.getSDKVersion(game));
        // An installed 4000 core is newer than the packaged one and is kept.
        writeCore(installedCore(), 4000);
        init();
        assertEquals(4000, MzwSDKManagerUtils.getSDKVersion(game));
    }

    @Test
    public void rollbackRemovesTheInstalledCore() throws Exception {
        // rollback 1 makes init remove the installed 4000 core, so the packaged 3370 core is used
        // again.
        config("{\"rollback\":1,\"needupdate\":{\"force_update\":0}}");
        writeCore(installedCore(), 4000);
        assertEquals(SUCCESS, init());
        assertEquals(3370, MzwSDKManagerUtils.getSDKVersion(game));
    }

    @Test
    public void forceUpdateCallsDoUpdateAutoAndGivesNoInitCallback() throws Exception {
        // With force_update 1, init calls the automatic update and delivers no result, so the wait
        // is on the service-connected log instead.
        config("{\"rollback\":0,\"needupdate\":{\"force_update\":1}}");
        MzwSdkController.getInstance().init(game, 2, callback);
        assertTrue(await(() -> logged("InnerController client service connected...")));
        assertTrue(logged("doUpdateAuto"));
        assertTrue(results.isEmpty());
    }

    @Test
    public void destroyUnbindsTheCoreService() throws Exception {
        final List<Integer> logins = new ArrayList<>();
        MzwLoignCallback login = new MzwLoignCallback() {
            public void onResult(int resultCode, String tokenId) {
                logins.add(resultCode);
            }
        };
        assertEquals(SUCCESS, init());
        // Login after init is expected to give 1; after destory the same call gives 0, showing the
        // service is unbound.
        MzwSdkController.getInstance().doLogin(login);
        MzwSdkController.getInstance().destory();
        MzwSdkController.getInstance().doLogin(login);
        assertEquals("[1, 0]", logins.toString());
    }
}
