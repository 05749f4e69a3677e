package com.lormevio;

import android.widget.TextView;

import com.lormevio.fragments.HomeFragment;
import com.lormevio.model.BannerBean;
import com.lormevio.model.HomeTabBean;
import com.lormevio.utils.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in its host, Robolectric, against the back-end stand-in (stubs/server): signs alice in
 * as the sign-in screen leaves the session (name and API token, then the server's verified user data),
 * opens the launcher activity, lets the home screen's requests finish and prints what it shows.
 * Run: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void run() throws Exception {
        String verified = Screens.verifiedSignIn("alice", "a1ce-7f3k");
        HomeFragment home = Screens.loaded(Screens.open());

        StringBuilder out = new StringBuilder("\n==== Home screen of " + Screens.session().getUSER_NAME() + " (sign-in: " + verified + ")\n");
        out.append("Notice: ").append(home.marqueeText.getText()).append('\n');
        out.append("Success ").append(home.success.getText()).append(" | Pending ").append(home.pending.getText())
                .append(" | Refund ").append(home.refund.getText()).append(" | Failed ").append(home.failed.getText()).append('\n');
        out.append("Tiles:");
        for (HomeTabBean tile : home.adapter.tablist) {
            out.append(" [").append(tile.getName().trim()).append(']');
        }
        out.append("\nBanner slider: ").append(home.bannerSlider.getChildCount()).append(" image(s)\n");
        for (BannerBean banner : Constant.BANNER) {
            out.append("  ").append(banner.getBannerurl()).append('\n');
        }
        out.append("Last ten:\n");
        HomeFragment.LastHorizontalAdapter rows = home.lasthorizontaladapter;
        for (int i = 0; i < rows.getItemCount(); i++) {
            HomeFragment.LastHorizontalAdapter.MyViewHolder row = rows.onCreateViewHolder(home.lastten_horizontal_recycler_view, 0);
            rows.onBindViewHolder(row, i);
            for (TextView field : new TextView[]{row.mn, row.amt, row.status_first, row.provider, row.time}) {
                out.append(String.format("  %-22s", field.getText()));
            }
            out.append('\n');
        }
        System.out.println(out);
    }
}
