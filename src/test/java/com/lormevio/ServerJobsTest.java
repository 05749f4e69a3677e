/*
 * Runs Robolectric tests of the home screen's server work against the test back-end: banners, the
 * last ten transactions, refresh through session verification, offline behaviour and the
 * balance-update listener. Requests run on their own threads, so the tests wait with await, which
 * idles the main looper until the answers are applied. The image loader is paused where a test
 * needs the URL a view is waiting for. reset clears the static state a test leaves behind.
 */
package com.lormevio;

import static com.lormevio.Screens.await;
import static com.lormevio.Screens.loaded;
import static com.lormevio.Screens.open;
import static com.lormevio.Screens.session;
import static com.lormevio.Screens.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.lormevio.activity.LoginActivity;
import com.lormevio.activity.OTPActivity;
import com.lormevio.config.AppConfig;
import com.lormevio.fragments.HomeFragment;
import com.lormevio.model.RechargeBean;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {

    /**
     * The back-end accepts this token for alice.
     */
    private static final String ALICE = "a1ce-7f3k";

    /** Holds the image loader's downloads, so that the URL each view waits for can be read. */
    private static ImageLoader holdImages() {
        ImageLoader loader = ImageLoader.getInstance();
        // The loader is a process-wide singleton, so it is set up only once.
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(RuntimeEnvironment.getApplication()));
        }
        // Pausing leaves each display request waiting, with its URL recorded against the view.
        loader.pause();
        return loader;
    }

    @After
    public void reset() {
        // Resuming the loader and clearing the listener here keeps one test's paused loader or
        // CUSTOMTAB listener from reaching the next, even when a test fails.
        ImageLoader.getInstance().resume();
        AppConfig.BALUPDATELISTENER_CUSTOMTAB = null;
    }

    private static boolean locked(HomeFragment home) {
        // Reads the FLAG_NOT_TOUCHABLE bit, which is set on the window while the home screen waits
        // on verification.
        return (home.getActivity().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) != 0;
    }

    private static void assertReleased(HomeFragment home) {
        // Released means touches are allowed again, the refresh button is back and the loading
        // indicator is gone.
        assertTrue(!locked(home) && home.view.findViewById(R.id.refresh_fab).getVisibility() == View.VISIBLE
                && home.view.findViewById(R.id.aviLoadingIndicatorView).getVisibility() == View.GONE);
    }

    private static void assertWarning(String message) {
        // The last dialog shown must be a SweetAlert warning titled Oops... with the given
        // message.
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(SweetAlertDialog.WARNING_TYPE, dialog.getAlerType());
        assertEquals("Oops...", dialog.getTitleText());
        assertEquals(message, dialog.getContentText());
    }

    /** Opens the home screen as the user, then refreshes it with the given token in the session. */
    private static HomeFragment refresh(String user, String token, String tokenAtRefresh) throws Exception {
        signIn(user, token);
        HomeFragment home = loaded(open());
        // Changing the token after the screen has loaded makes the verification send
        // tokenAtRefresh.
        signIn(user, tokenAtRefresh);
        home.view.findViewById(R.id.refresh_fab).performClick();
        // The window locks on the click itself, before any answer arrives.
        assertTrue(locked(home));
        await(() -> !locked(home));
        assertReleased(home);
        return home;
    }

    @Test
    public void sliderShowsTheUsersBanners() throws Exception {
        ImageLoader images = holdImages();
        signIn("alice", ALICE);
        HomeFragment home = loaded(open());
        assertEquals(2, home.bannerSlider.getChildCount());
        String banners = AppConfig.IMG_URL + "banners/alice/";
        // The loader keys a view's load by the URL plus "_" and the view's size, so only the URL
        // prefix is checked. The space in the second file name arrives encoded as %20.
        assertTrue(images.getLoadingUriForView((ImageView) home.bannerSlider.getChildAt(0)).startsWith(banners + "cashback.png_"));
        assertTrue(images.getLoadingUriForView((ImageView) home.bannerSlider.getChildAt(1)).startsWith(banners + "offer%20one.png_"));
        // Once resumed, the second banner's image must actually load.
        images.resume();
        await(() -> ((ImageView) home.bannerSlider.getChildAt(1)).getDrawable() != null);

        signIn("bob", "b0b-91x2");
        HomeFragment bobs = loaded(open());
        // bob's slider shows a single view with the app's logo drawable.
        assertEquals(1, bobs.bannerSlider.getChildCount());
        assertEquals(R.drawable.logo, shadowOf(((ImageView) bobs.bannerSlider.getChildAt(0)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void lastTenShowsTheNewestTransactions() throws Exception {
        // Stores the verified user data before the home screen asks for its rows.
        Screens.verifiedSignIn("alice", ALICE);
        HomeFragment home = loaded(open());
        HomeFragment.LastHorizontalAdapter rows = home.lasthorizontaladapter;
        assertEquals(10, rows.getItemCount());
        // The loader is paused only now, so the rows bound below wait with their icon URLs
        // recorded.
        ImageLoader images = holdImages();
        List<String> shown = new ArrayList<>();
        HomeFragment.LastHorizontalAdapter.MyViewHolder row = null;
        for (int i = 0; i < 10; i++) {
            // Each row is built and bound by hand, as the list would do it, and summed up as one
            // line of text.
            row = rows.onCreateViewHolder(home.lastten_horizontal_recycler_view, 0);
            rows.onBindViewHolder(row, i);
            shown.add(String.join("|", row.mn.getText(), row.amt.getText(), row.status_first.getText(), row.provider.getText(), row.time.getText(),
                    Integer.toHexString(row.status_first.getCurrentTextColor()), row.loading.getVisibility() == View.VISIBLE ? "spinner" : "-"));
            // Each provider's icon URL is IMG_URL, then icons/, then the provider name, then .png.
            assertTrue(images.getLoadingUriForView(row.provider_icon).startsWith(AppConfig.IMG_URL + "icons/" + row.provider.getText() + ".png_"));
        }
        // The last bound row's icon is kept so the test can wait for a real image after the loader
        // resumes.
        ImageView icon = row.provider_icon;
        images.resume();
        await(() -> icon.getDrawable() != null);
        // Rows come newest first. Status colours are the AppConfig colours as ARGB with full
        // alpha, so #EF6C00 becomes ffef6c00, and an unknown status such as INITIATED is black.
        // Only PENDING shows the spinner. Amounts show with a decimal place, and the timestamps
        // that do not parse, yesterday and null, are shown as sent.
        assertEquals(List.of(
                "9810000012|299.0|PENDING|Airtel|17 Dec 2026, 06:05 PM|ffef6c00|spinner",
                "9810000011|239.0|FAILED|Jio|16 Dec 2026, 05:55 PM|ffc62828|-",
                "1100223345|880.0|SUCCESS|BSES|15 Dec 2026, 04:50 PM|ff2e7d32|-",
                "9810000009|75.0|SUCCESS|Airtel|yesterday|ff2e7d32|-",
                "9810000008|55.0|SUCCESS|Jio|null|ff2e7d32|-",
                "9810000007|99.0|INITIATED|Airtel|12 Dec 2026, 03:45 PM|" + Integer.toHexString(Color.BLACK) + "|-",
                "3020304050|400.0|SUCCESS|TataPlay|10 Dec 2026, 02:40 PM|ff2e7d32|-",
                "1100223344|1250.5|REFUND|BSES|08 Dec 2026, 01:35 PM|ff1565c0|-",
                "9810000004|349.0|FAILED|Jio|05 Dec 2026, 12:30 PM|ffc62828|-",
                "9810000003|199.0|SUCCESS|Airtel|03 Dec 2026, 11:25 AM|ff2e7d32|-"), shown);
    }

    @Test
    public void offlineHomeWarnsAndSendsNothing() throws Exception {
        signIn("alice", ALICE);
        // The network goes away before the screen opens, so its first requests find no connection.
        Screens.offline();
        HomeFragment home = open();
        // Waits and idles so that an answer from any request that did go out would have landed.
        Thread.sleep(200);
        Screens.idle();
        // Two dialogs were shown, the latest being the no-internet warning. The missing list and
        // banners show that no answer arrived.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        assertWarning("No internet connection. Please check your network and try again.");
        assertNull(home.lasthorizontaladapter);
        assertEquals(0, home.bannerSlider.getChildCount());
    }

    @Test
    public void refreshStoresTheVerifiedSession() throws Exception {
        List<String> told = new ArrayList<>();
        // Records status and ackno joined together, to see what the refresh tells the custom-tab
        // listener.
        AppConfig.BALUPDATELISTENER_CUSTOMTAB = (session, bean, status, ackno) -> told.add(status + ackno);
        signIn("alice", ALICE);
        HomeFragment home = loaded(open());
        HomeFragment.LastHorizontalAdapter before = home.lasthorizontaladapter;
        home.view.findViewById(R.id.refresh_fab).performClick();
        assertEquals(View.VISIBLE, home.view.findViewById(R.id.aviLoadingIndicatorView).getVisibility());
        // A new adapter means the last ten were fetched again after verification.
        await(() -> home.lasthorizontaladapter != before);
        assertReleased(home);
        // The server's notice and totals are now on screen and in the session. The listener was
        // told once, with status and ackno joining to "12".
        assertEquals("Festive cashback on every recharge this week", home.marqueeText.getText().toString());
        assertEquals("12", session().getPrefATotalSuccess());
        assertEquals("IPay Wallet", session().getPrefSettingsIPayName());
        assertEquals(List.of("12"), told);
    }

    @Test
    public void refreshFollowsTheServersAnswer() throws Exception {
        // carol's verification leads to the OTP screen, and the home activity finishes.
        HomeFragment home = refresh("carol", "ca-4401", "ca-4401");
        assertEquals(OTPActivity.class.getName(), shadowOf(home.getActivity()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.getActivity().isFinishing());

        // A token changed to "revoked" leads back to the login screen.
        home = refresh("alice", ALICE, "revoked");
        assertEquals(LoginActivity.class.getName(), shadowOf(home.getActivity()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.getActivity().isFinishing());

        // dave and erin stay on the home screen, each with a warning: a blocked account, then the
        // server-not-responding message.
        refresh("dave", "da-5502", "da-5502");
        assertWarning("Your account is blocked, call support");
        refresh("erin", "er-6603", "er-6603");
        assertWarning("Server not responding. Please try again later.");
    }

    @Test
    public void leavingDuringRefreshDropsTheAnswer() throws Exception {
        signIn("alice", ALICE);
        HomeFragment home = loaded(open());
        home.view.findViewById(R.id.refresh_fab).performClick();
        // The activity is destroyed while the request is still out. The answer must still be
        // stored in the session and must not fail the run when it lands.
        Screens.host.pause().stop().destroy();
        await(() -> "12".equals(session().getPrefATotalSuccess()));
    }

    @Test
    public void offlineRefreshGivesTheButtonBack() throws Exception {
        signIn("alice", ALICE);
        HomeFragment home = loaded(open());
        // After going offline, refresh is released at once with a warning, and the test has
        // nothing to wait for.
        Screens.offline();
        home.view.findViewById(R.id.refresh_fab).performClick();
        assertReleased(home);
        assertWarning("No internet connection. Please check your network and try again.");
    }

    @Test
    public void balanceUpdateVerifiesOrSignsOut() throws Exception {
        signIn("alice", ALICE);
        HomeFragment home = loaded(open());
        // Status "1" with ackno "2" makes the home screen lock and verify the session again, which
        // stores the server's totals.
        AppConfig.BALUPDATELISTENER.onUpdate(session(), new RechargeBean(), "1", "2");
        assertTrue(locked(home));
        await(() -> !locked(home));
        assertEquals("12", session().getPrefATotalSuccess());

        // Status "log" signs out: the name and token become empty and the activity finishes. The
        // null session and bean show that this path needs neither.
        AppConfig.BALUPDATELISTENER.onUpdate(null, null, "log", "");
        assertEquals("", session().getUSER_NAME() + session().getUSER_API_TOKEN());
        assertTrue(home.getActivity().isFinishing());
    }
}
