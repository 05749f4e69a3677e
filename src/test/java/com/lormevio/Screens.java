package com.lormevio;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.lormevio.activity.MainActivity;
import com.lormevio.appsession.SessionManager;
import com.lormevio.config.AppConfig;
import com.lormevio.fragments.HomeFragment;
import com.lormevio.requestmanager.LoginRequest;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import backend.BackendServer;

import java.io.IOException;
import java.util.HashMap;

import java.util.function.BooleanSupplier;

/** Drives the app as a user does: the session sign-in leaves, the launcher, taps, the network. */
public class Screens {

    public static SessionManager session() {
        return new SessionManager(RuntimeEnvironment.getApplication());
    }

    /** Leaves the session as sign-in does, with the user's name and API token. */
    public static void signIn(String user, String token) {
        session().setApiToken(user, token, "");
    }

    /** Signs in and stores the user data the server sends when it verifies the session. */
    public static String verifiedSignIn(String user, String token) throws Exception {
        BackendServer.start();
        signIn(user, token);
        String[] verified = new String[1];
        LoginRequest.getInstance(RuntimeEnvironment.getApplication())
                .serverRequest((status, message) -> verified[0] = status, user, "1", true, AppConfig.VERIFYTOKE_URL, new HashMap<>());
        await(() -> verified[0] != null);
        return verified[0];
    }

    /** The launcher activity that open() started last, to take it through its lifecycle. */
    public static ActivityController<MainActivity> host;

    /** Opens the launcher activity against the back-end stand-in. */
    public static HomeFragment open() throws IOException {
        BackendServer.start();
        host = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = host.get();
        idle();
        return (HomeFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, as answers from other threads come in. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(10);
            idle();
        }
    }

    /** Runs the main looper until the home screen has its banner and last-ten answers. */
    public static HomeFragment loaded(HomeFragment home) throws InterruptedException {
        await(() -> home.lasthorizontaladapter != null && home.bannerSlider.getChildCount() > 0);
        return home;
    }

    public static void offline() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    /** Taps the item at the position, scrolling it into view first; taps half a second apart are no double tap. */
    public static void tap(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        View item = list.getLayoutManager().findViewByPosition(position);
        float x = item.getX() + item.getWidth() / 2f, y = item.getY() + item.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
    }
}
