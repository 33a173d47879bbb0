/*
 * Launches the splash screen under Robolectric and follows each activity it starts. Each new
 * screen is built from the started Intent, and the chain stops when a screen starts nothing within
 * four seconds. On that last screen it plays the aggregator: it sets the init listener, creates
 * the activity stub and waits up to 60 seconds for init, then logs in, pays, sends a gift code,
 * logs out, exits and destroys. Between steps the main looper is idled, and showWhatIsOnScreen
 * prints any new dialog, progress value or toast. Three fields remember what was last printed, so
 * unchanged output is not printed again.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;

import com.belsanex.cn.ganga.base.PayInfo;
import com.belsanex.cn.ganga.helper.SFOnlineExitListener;
import com.belsanex.cn.ganga.helper.SFOnlineInitListener;
import com.belsanex.cn.ganga.helper.SFOnlineLoginListener;
import com.belsanex.cn.ganga.helper.SFOnlinePayResultListener;
import com.belsanex.cn.ganga.helper.SFOnlineUser;
import com.belsanex.cn.ganga.jaldara.stub.ActivityStub;
import com.belsanex.cn.ganga.jaldara.stub.AdapterFactory;
import com.belsanex.cn.ganga.jaldara.stub.InitListenerFactory;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.cocos2dx.javascript.MySplashActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start example: does what Android and the game-SDK aggregator would do, under Robolectric.
 * It launches the app, follows each started screen, then drives the channel adapter on the last
 * screen. Run by ./run.sh.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    /**
     * Last dialog printed, compared by identity, so the same dialog is not printed again on every
     * poll.
     */
    private Object shownDialog;
    /**
     * Text of the last toast printed; a later toast with equal text is not printed again.
     */
    private String shownToast;
    /**
     * Starts at -1, which no progress value equals, so a first progress of 0 still counts as a
     * change and is printed.
     */
    private int shownProgress = -1;

    @Test
    public void launch() throws Exception {
        // Sends android.util.Log output to stdout, so the app's own logs appear among the printed
        // steps.
        ShadowLog.stream = System.out;
        // setup() runs the activity through create, start and resume, so anything it starts during
        // those callbacks or in later posted tasks is picked up by nextScreen.
        Activity screen = Robolectric.buildActivity(MySplashActivity.class).setup().get();
        System.out.println("screen: " + screen.getClass().getSimpleName());
        Intent next;
        while ((next = nextScreen(screen)) != null) {
            // The target is read from the Intent's component class name, so the loop expects
            // explicit Intents; asSubclass throws ClassCastException if the named class is not an
            // Activity.
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            // The started Intent is handed to the new screen, so it sees the extras the previous
            // screen put in.
            screen = Robolectric.buildActivity(type, next).setup().get();
            System.out.println("screen: " + screen.getClass().getSimpleName());
        }
        // The first screen that starts nothing within four seconds is taken to be the game's
        // screen.
        playAggregator(screen);
    }

    /** The aggregator's part: loads the adapter and calls each of its jobs on the game's screen. */
    private void playAggregator(final Activity game) {
        AdapterFactory factory = new AdapterFactory();
        // The init listener is registered before the stub's onCreate, so it is in place once init
        // starts.
        new InitListenerFactory().setInitListener(game, new SFOnlineInitListener() {
            public void onResponse(String result, String msg) {
                System.out.println("init listener: " + result + " " + msg);
            }
        });
        factory.activityStub().onCreate(game);
        // Polls for up to 60 seconds; isFinishing ends the wait early when the game closes, for
        // example through the button on a failed-download dialog.
        waitFor(new BooleanSupplier() {
            public boolean getAsBoolean() {
                return ActivityStub.isInitialized() || game.isFinishing();
            }
        }, 60);
        // The run goes on even if init failed; in that case login reports failure to the listener,
        // as AdapterFactoryTest expects.
        System.out.println("init: " + (ActivityStub.isInitialized() ? "success" : "failed"));

        factory.userManager().setUserListener(game, new SFOnlineLoginListener() {
            public void onLoginSuccess(SFOnlineUser user, Object extra) {
                System.out.println("login success: user id " + user.getChannelUserId() + ", " + user.getUserName() + " (" + extra + ")");
            }

            public void onLoginFailed(String desc, Object extra) {
                System.out.println("login failed: " + desc + " (" + extra + ")");
            }

            public void onLogout(Object extra) {
                System.out.println("logout: " + extra);
            }
        });
        // The second argument comes back as the extra in every login listener callback.
        factory.userManager().login(game, "Login");
        // Runs only the tasks already due on the main looper, without waiting for background
        // threads.
        idle();

        PayInfo payInfo = new PayInfo();
        payInfo.itemName = "60 gems";
        payInfo.unitPrice = 600;
        payInfo.defaultCount = 1;
        payInfo.payCallback = new SFOnlinePayResultListener() {
            public void onSuccess(String remain) {
                System.out.println("pay success " + remain);
            }

            public void onFailed(String remain) {
                System.out.println("pay failed " + remain);
            }
        };
        // The result of the payment comes through payCallback, not through a return value.
        factory.charger().pay(game, payInfo);
        idle();

        // Key "gift" with a code; the adapter test expects an empty or null code to log a failure.
        factory.extend().setData(game, "gift", "GIFT2026");
        factory.userManager().logout(game, "Logout");
        idle();
        // The adapter test expects onNoExiterProvide to be called synchronously, so the message
        // prints before onDestroy.
        factory.exiter().exit(game, new SFOnlineExitListener() {
            public void onNoExiterProvide() {
                System.out.println("exit: the game shows its own exit screen");
            }
        });
        factory.activityStub().onDestroy(game);
        idle();
    }

    /** Runs the screen until it starts another, and gives that Intent; null if it starts none. */
    private Intent nextScreen(final Activity screen) {
        // A one-element array lets the anonymous supplier pass the Intent out, because locals
        // captured by an inner class must be effectively final.
        final Intent[] started = new Intent[1];
        waitFor(new BooleanSupplier() {
            public boolean getAsBoolean() {
                // getNextStartedActivity takes the Intent off the shadow's queue, so the first
                // non-null result is stored at once and a later poll cannot lose it.
                started[0] = shadowOf(screen).getNextStartedActivity();
                return started[0] != null;
            }
        }, 4);
        return started[0];
    }

    /** Lets the main looper and the app's threads run until done, or the bound in seconds passes. */
    private void waitFor(BooleanSupplier done, int seconds) {
        // This is a wall-clock deadline. seconds is multiplied as a long, so a large bound cannot
        // overflow int.
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // idleFor moves the looper's fake clock on by 100 ms and runs whatever falls due, so
            // posted delays pass quickly; the real 20 ms sleep gives the app's threads time to
            // post their work.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            showWhatIsOnScreen();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait at once without checking done again. Callers go on
                // with whatever state was reached: playAggregator re-reads isInitialized, and
                // nextScreen returns possibly null.
                return;
            }
        }
    }

    /**
     * Runs the tasks already due on the main looper, then prints whatever is newly on screen.
     */
    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        showWhatIsOnScreen();
    }

    /** Prints each dialog, progress step and toast as the user would see it. */
    private void showWhatIsOnScreen() {
        // Only the latest dialog is inspected, so a dialog that is shown and then replaced between
        // two polls is never printed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog != shownDialog && dialog.isShowing()) {
            shownDialog = dialog;
            // The dialog is cast to android.app.AlertDialog; ProgressDialog is a subclass, so both
            // kinds pass, but any other Dialog would throw ClassCastException here.
            ShadowAlertDialog shadow = shadowOf((android.app.AlertDialog) dialog);
            // A ProgressDialog prints only its title, because its progress is printed separately
            // below.
            System.out.println("dialog: " + shadow.getTitle() + (dialog instanceof ProgressDialog ? "" : " - " + shadow.getMessage()));
        }
        // Progress is checked on every poll, including for a dialog already printed, so a change
        // such as 40 to 41 prints one more line.
        if (dialog instanceof ProgressDialog && dialog.isShowing() && ((ProgressDialog) dialog).getProgress() != shownProgress) {
            shownProgress = ((ProgressDialog) dialog).getProgress();
            System.out.println("progress: " + shownProgress + "%");
        }
        // Toasts are compared by text rather than by object, so two toasts in a row with equal
        // text print once.
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && !toast.equals(shownToast)) {
            shownToast = toast;
            System.out.println("toast: " + toast);
        }
    }
}
