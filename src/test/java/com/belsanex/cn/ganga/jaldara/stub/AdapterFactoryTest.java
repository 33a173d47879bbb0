/*
 * Drives the adapter through AdapterFactory as the aggregator would, using a Start2Activity and
 * the config server that TestSupport starts once for the class. Before each test it builds a fresh
 * activity and factory, resets the static initialized flag and registers a login listener. That
 * listener and payInfo's pay callback both append strings to events. Assertions compare that list
 * and the Robolectric log. Most tests call init() first. tearDown clears the static paying flag
 * and destroys the stub, so state does not carry into the next test.
 */
package com.belsanex.cn.ganga.jaldara.stub;

import static android.os.Looper.getMainLooper;
import static com.jaldara.sdk.TestSupport.await;
import static com.jaldara.sdk.TestSupport.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.os.DeadObjectException;
import android.os.RemoteException;

import com.belsanex.cn.ganga.base.PayInfo;
import com.belsanex.cn.ganga.helper.SFOnlineExitListener;
import com.belsanex.cn.ganga.helper.SFOnlineInitListener;
import com.belsanex.cn.ganga.helper.SFOnlineLoginListener;
import com.belsanex.cn.ganga.helper.SFOnlinePayResultListener;
import com.belsanex.cn.ganga.helper.SFOnlineUser;
import com.jaldara.sdk.TestSupport;
import com.jaldara.sdk.common.utils.FileManagerUtils;
import com.jaldara.sdk.core.InnerController;
import com.jaldara.sdk.service.IMzwPayCallBack;
import com.jaldara.sdk.service.IMzwService;
import com.jaldara.sdk.service.MzwOrder;
import com.jaldara.sdk.service.MzwService;

import java.lang.reflect.Field;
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
import org.robolectric.shadows.ShadowLog;

/** The adapter as the aggregator drives it, against the config server and the core's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AdapterFactoryTest {
    private Start2Activity game;
    private AdapterFactory factory;
    /**
     * Records listener and callback calls in order and is compared as its toString, for example
     * "[login false Login]".
     */
    private final List<String> events = new ArrayList<>();

    /**
     * One server serves every test in the class and is stopped after the last one.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        TestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        TestSupport.stopServer();
    }

    @Before
    public void setUp() {
        game = Robolectric.buildActivity(Start2Activity.class).setup().get();
        factory = new AdapterFactory();
        // initialized is static and outlives a single test, so it is reset here; otherwise an
        // earlier test's init would still count.
        ActivityStub.initialized = false;
        factory.userManager().setUserListener(game, new SFOnlineLoginListener() {
            public void onLoginSuccess(SFOnlineUser user, Object extra) {
                // Records whether the channel user id is empty rather than the id itself, so
                // "login false" means a non-empty id.
                events.add("login " + user.getChannelUserId().isEmpty() + " " + extra);
            }

            public void onLoginFailed(String desc, Object extra) {
                events.add("failed " + desc + " " + extra);
            }

            public void onLogout(Object extra) {
                events.add("logout " + extra);
            }
        });
    }

    @After
    public void tearDown() {
        // The paying flag is static in MzwService and one test sets it, so it is cleared after
        // every test.
        MzwService.setPaying(false);
        factory.activityStub().onDestroy(game);
    }

    private void init() throws Exception {
        factory.activityStub().onCreate(game);
        // await pumps the looper for up to 20 s; the assertion fails if init has not finished by
        // then.
        assertTrue(await(ActivityStub::isInitialized));
    }

    private PayInfo payInfo(String itemName) {
        PayInfo info = new PayInfo();
        info.itemName = itemName;
        // Fixed price and count; the pay test expects the service to log money=7 for them.
        info.unitPrice = 250;
        info.defaultCount = 3;
        info.payCallback = new SFOnlinePayResultListener() {
            public void onSuccess(String remain) {
                events.add("paid");
            }

            public void onFailed(String remain) {
                events.add("unpaid " + remain);
            }
        };
        return info;
    }

    private static String loggedValue(String tag, String prefix) {
        // Takes the last log of the tag that starts with prefix and returns the first
        // space-separated word after it; for "order 42 x" with prefix "order " that is "42". get()
        // throws if no log matches.
        return ShadowLog.getLogsForTag(tag).stream().filter(log -> log.msg.startsWith(prefix))
                .map(log -> log.msg.substring(prefix.length()).split(" ")[0]).reduce((a, b) -> b).get();
    }

    @Test
    public void initSucceedsInLandscapeSavesTheConfigAndLeavesTheInitListenerUncalled() throws Exception {
        SFOnlineInitListener listener = new SFOnlineInitListener() {
            public void onResponse(String result, String msg) {
                events.add("init listener");
            }
        };
        new InitListenerFactory().setInitListener(game, listener);
        init();
        // Init is expected to switch the game to landscape and to log the orientation it used.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, game.getRequestedOrientation());
        assertTrue(logged("doInit orientation=2"));
        // The fetched config is saved at the init config path, so finding force_update there shows
        // the server's JSON was written.
        assertTrue(FileManagerUtils.readFile(FileManagerUtils.getInitConfigSavePath(game)).contains("force_update"));
        assertSame(listener, InitListenerFactory.getInitListener());
        // A successful init is expected not to call the init listener, so events stays empty.
        assertTrue(events.isEmpty());
    }

    @Test
    public void loginGivesTheListenerAUser() throws Exception {
        init();
        factory.userManager().login(game, "Login");
        assertEquals("[login false Login]", events.toString());
    }

    @Test
    public void loginBeforeInitAsksNothingOfTheSdk() {
        factory.userManager().login(game, "Login");
        // Without init, login logs "init failed", never reaches the SDK controller, and reports
        // the failure with the extra.
        assertTrue(logged("init failed"));
        assertFalse(logged("MzwSdkController start doLogin"));
        assertEquals("[failed init failed Login]", events.toString());
    }

    @Test
    public void loginResultsGoTheirWays() throws Exception {
        init();
        UserManagerImpl manager = (UserManagerImpl) factory.userManager();
        factory.userManager().login(game, "Login");
        // Drops the event from the real login, so only the direct callback calls below are
        // checked.
        events.clear();
        // The expected list pairs code 4 with login cancel, code 9 with loginFailed, code 6 with a
        // successful login, code 1 with an empty token with loginFailed, and a failed HTTP check
        // with loginFailed.
        new LoginCallback(manager).onResult(4, "token");
        new LoginCallback(manager).onResult(9, "token");
        new LoginCallback(manager).onResult(6, "token");
        new LoginCallback(manager).onResult(1, "");
        new LoginHttpListener(manager).response(false, null, "login check failed");
        assertEquals("[failed login cancel Login, failed loginFailed Login, login false Login, failed loginFailed Login, "
                + "failed loginFailed Login]", events.toString());
    }

    @Test
    public void logoutReachesOnLogoutWithItsExtra() throws Exception {
        init();
        factory.userManager().logout(game, "bye");
        // Logout reaches the listener through a posted task, so the looper is idled before the
        // check.
        shadowOf(getMainLooper()).idle();
        assertEquals("[logout bye]", events.toString());
    }

    @Test
    public void payReachesThePayCallbackWithTheOrdersMoneyAndId() throws Exception {
        init();
        // The first pay runs with paying off and is expected to fail with an empty message; after
        // setPaying(true) the second one is expected to succeed.
        factory.charger().pay(game, payInfo("gems"));
        MzwService.setPaying(true);
        factory.charger().pay(game, payInfo("gems"));
        assertEquals("[unpaid , paid]", events.toString());
        assertEquals("7", loggedValue("MzwService", "doPay gems money="));
        // The extern the service received must equal the order id that Charger logged.
        assertEquals(loggedValue("Charger", "order "), loggedValue("MzwService", "doPay gems money=7 extern="));
    }

    @Test
    public void payFailsWhenTheCoreServiceDies() throws Exception {
        init();
        // Replaces the static mzwService with one whose doPay throws DeadObjectException, as a
        // dead remote process would; pay is expected to turn this into a failed callback.
        Field service = InnerController.class.getDeclaredField("mzwService");
        service.setAccessible(true);
        service.set(null, new IMzwService.Default() {
            public void doPay(MzwOrder order, IMzwPayCallBack callBack) throws RemoteException {
                throw new DeadObjectException();
            }
        });
        factory.charger().pay(game, payInfo("gems"));
        assertEquals("[unpaid ]", events.toString());
    }

    @Test
    public void orderThatCannotBeMadeFailsAndChargeIsMarked() throws Exception {
        init();
        // An empty item name fails before any order is made, with the reason "no item name".
        factory.charger().pay(game, payInfo(""));
        assertEquals("[unpaid no item name]", events.toString());
        PayInfo charge = payInfo("gems");
        // charge is expected to mark the PayInfo as a charge and then fail as pay does while
        // paying is off.
        factory.charger().charge(game, charge);
        assertTrue(charge.isCharge);
        assertEquals("[unpaid no item name, unpaid ]", events.toString());
    }

    @Test
    public void giftCodeLogsSuccessAndAnEmptyOrNullOneFail() throws Exception {
        init();
        factory.extend().setData(game, "gift", "GIFT2026");
        assertTrue(logged("doPostGiftCode success"));
        factory.extend().setData(game, "gift", "");
        factory.extend().setData(game, "gift", null);
        // Both the empty code and the null code are expected to log the failure, so exactly two
        // matching logs are counted.
        assertEquals(2, ShadowLog.getLogs().stream().filter(log -> log.msg.equals("doPostGiftCode fail")).count());
    }

    @Test
    public void exitReachesOnNoExiterProvide() {
        // exit needs no init, and its callback is expected synchronously, with no looper idle.
        factory.exiter().exit(game, new SFOnlineExitListener() {
            public void onNoExiterProvide() {
                events.add("exit");
            }
        });
        assertEquals("[exit]", events.toString());
    }
}
