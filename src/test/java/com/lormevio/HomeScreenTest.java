/*
 * Runs Robolectric tests of the home screen's content: the stored notice and counts, the tiles the
 * session's flags produce, and what each tile and button opens. Each test starts signed in and
 * writes server-style user data into the session with user. It then opens the launcher activity
 * and checks views, started intents and toasts. Because user merges keys into the stored session,
 * later calls change only the keys they name.
 */
package com.lormevio;

import static com.lormevio.Screens.open;
import static com.lormevio.Screens.session;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.lormevio.activity.LoadMoneyActivity;
import com.lormevio.activity.OperatorsActivity;
import com.lormevio.activity.ReportServicesActivity;
import com.lormevio.activity.ScanPayActivity;
import com.lormevio.config.AppConfig;
import com.lormevio.fragments.HomeFragment;
import com.lormevio.model.HomeTabBean;
import com.lormevio.usingupi.activity.UsingMobRobIntentUPIActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    /**
     * These flags are each stored as enable_<name>. Together with Broadband, which needs no flag,
     * they make the 14 tiles of tilesOpenTheirServices.
     */
    private static final String[] SERVICES = {"prepaid", "dth", "postpaid", "landline", "datacard", "dth_connection",
            "electricity", "gas", "water", "insurance", "bus", "ipay", "upi_native"};

    @Before
    public void signIn() {
        // Leaves a user name and API token in the session before each test, as sign-in does.
        Screens.signIn("alice", "a1ce-7f3k");
    }

    /**
     * The arguments come in key, value pairs, so their count must be even.
     */
    private static void user(String... fields) throws Exception {
        JSONObject data = new JSONObject();
        for (int i = 0; i < fields.length; i += 2) {
            data.put(fields[i], fields[i + 1]);
        }
        session().setUserData(data);
    }

    private static Intent click(HomeFragment home, int id) {
        home.view.findViewById(id).performClick();
        // Returns null when the click started no activity.
        return shadowOf(home.getActivity()).getNextStartedActivity();
    }

    private static List<String> tiles(HomeFragment home) {
        List<String> names = new ArrayList<>();
        // getTabList is called each time, so the names follow the session as it is at the call.
        for (HomeTabBean tile : home.getTabList()) {
            names.add(tile.getName());
        }
        return names;
    }

    @Test
    public void homeShowsNoticeAndCounts() throws Exception {
        user("notice", "<b>Festive</b> cashback", "total_success", "12", "total_pending", "3", "total_refund", "1", "total_failed", "2");
        HomeFragment home = open();
        // The bold markup is dropped from the notice that is shown.
        assertEquals("Festive cashback", home.marqueeText.getText().toString());
        assertEquals(View.VISIBLE, home.marqueeText.getVisibility());
        assertEquals("12 3 1 2", home.success.getText() + " " + home.pending.getText() + " " + home.refund.getText() + " " + home.failed.getText());

        // A notice of just "." hides the marquee.
        user("notice", ".");
        assertEquals(View.GONE, open().marqueeText.getVisibility());
    }

    @Test
    public void tilesOpenTheirServices() throws Exception {
        for (String service : SERVICES) {
            user("enable_" + service, "true");
        }
        // upi_api mrobo together with enable_upi_native true puts the UPI tile first.
        user("upi_api", "mrobo", "ipay_name", "IPay Wallet");
        HomeFragment home = open();
        String[] titles = {"Mobile Recharge", "DTH Recharge", "Postpaid Bill", "Broadband Bill", "Landline Bill", "Datacard Recharge",
                "New DTH Connection", "Electricity Bill", "Gas Bill", "Water Bill", "Insurance Premium"};
        // The 13 flags plus Broadband give 14 tiles.
        assertEquals(14, home.adapter.getItemCount());

        Screens.tap(home.gridviewtab, 0);
        assertEquals(UsingMobRobIntentUPIActivity.class.getName(), shadowOf(home.getActivity()).getNextStartedActivity().getComponent().getClassName());
        // Positions 1 to 11 each open the operator list. The title is at index type - 1 and the
        // position is the type code, so position 4 gives Broadband Bill and "4".
        for (int type = 1; type <= 11; type++) {
            Screens.tap(home.gridviewtab, type);
            Intent intent = shadowOf(home.getActivity()).getNextStartedActivity();
            assertEquals(OperatorsActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(titles[type - 1], intent.getStringExtra(AppConfig.TITLE));
            assertEquals(String.valueOf(type), intent.getStringExtra(AppConfig.SELECTTYPE));
        }
        // The last two tiles start nothing, and each tap adds one "Coming soon" toast, so the
        // count goes 1, then 2.
        for (int position = 12; position <= 13; position++) {
            Screens.tap(home.gridviewtab, position);
            assertNull(shadowOf(home.getActivity()).getNextStartedActivity());
            assertEquals(position - 11, ShadowToast.shownToastCount());
            assertEquals("Coming soon", ShadowToast.getTextOfLatestToast());
        }

        // Position 1 still opens Mobile Recharge after UPI is turned off, so taps follow the tiles
        // the grid was built with.
        user("enable_upi_native", "false");
        Screens.tap(home.gridviewtab, 1);
        assertEquals(titles[0], shadowOf(home.getActivity()).getNextStartedActivity().getStringExtra(AppConfig.TITLE));
    }

    @Test
    public void tilesFollowTheExactFlags() throws Exception {
        HomeFragment home = open();
        // With no flags stored, only Broadband is listed.
        assertEquals(List.of("Broadband"), tiles(home));

        // Only the exact text "true" turns a tile on, so gas with "TRUE" stays hidden. The IPay
        // tile takes its label from ipay_name, followed by a line break.
        user("enable_gas", "TRUE", "enable_water", "true", "enable_ipay", "true", "ipay_name", "IPay Wallet");
        assertEquals(List.of("Broadband", "Water", "IPay Wallet\n"), tiles(home));

        // UPI needs both enable_upi_native true and upi_api mrobo. The third call relies on
        // upi_api mrobo left by the second.
        user("enable_upi_native", "true", "upi_api", "other");
        assertEquals("Broadband", tiles(home).get(0));
        user("enable_upi_native", "false", "upi_api", "mrobo");
        assertEquals("Broadband", tiles(home).get(0));
        user("enable_upi_native", "true");
        assertEquals("UPI", tiles(home).get(0));
    }

    @Test
    public void addMoneyNeedsTheGateway() throws Exception {
        // "TRUE" is not "true", so Add money shows "Coming soon" and starts nothing.
        user("enable_pg", "TRUE");
        HomeFragment home = open();
        assertNull(click(home, R.id.add_money));
        assertEquals("Coming soon", ShadowToast.getTextOfLatestToast());

        // The flag is read at the click, so the same screen now opens LoadMoneyActivity.
        user("enable_pg", "true");
        assertEquals(LoadMoneyActivity.class.getName(), click(home, R.id.add_money).getComponent().getClassName());
    }

    @Test
    public void scanOpensScanAndPay() throws Exception {
        // The scan button opens Scan and Pay, and the home button opens the reports screen.
        assertEquals(ScanPayActivity.class.getName(), click(open(), R.id.scanqr).getComponent().getClassName());
    }

    @Test
    public void homeOpensReports() throws Exception {
        assertEquals(ReportServicesActivity.class.getName(), click(open(), R.id.home).getComponent().getClassName());
    }
}
