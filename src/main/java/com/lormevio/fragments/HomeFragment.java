/*
 * Builds a home screen with a notice marquee, a banner slider, four cached status totals, a row of
 * service tiles and a row of recent transactions, and sends taps to other activities. onCreate
 * prepares the session and publishes the instance in AppConfig.BALUPDATELISTENER; onCreateView
 * fills the layout from SessionManager and starts the slider and last-ten requests. Those requests
 * and the refresh login all answer through onStatus, which switches on a status string to redraw
 * the slider, the last-ten row or the marquee, or to leave for the OTP or login screen. Refresh
 * blocks touches on the whole window until onStatus, or userLogin's offline branch, clears the
 * flag.
 */
package com.lormevio.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bannerslider.banners.Banner;
import bannerslider.banners.DrawableBanner;
import bannerslider.banners.RemoteBanner;
import bannerslider.events.OnBannerClickListener;
import bannerslider.views.BannerSlider;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.lormevio.R;
import com.lormevio.activity.LoadMoneyActivity;
import com.lormevio.activity.LoginActivity;
import com.lormevio.activity.OTPActivity;
import com.lormevio.activity.OperatorsActivity;
import com.lormevio.activity.ReportServicesActivity;
import com.lormevio.activity.ScanPayActivity;
import com.lormevio.appsession.SessionManager;
import com.lormevio.config.AppConfig;
import com.lormevio.config.Common;
import com.lormevio.config.CommonsObjects;
import com.lormevio.listener.BalUpdateListener;
import com.lormevio.listener.RecyclerTouchListener;
import com.lormevio.listener.RequestListener;
import com.lormevio.model.HomeTabBean;
import com.lormevio.model.LastTenBean;
import com.lormevio.model.RechargeBean;
import com.lormevio.requestmanager.LastTenListRequest;
import com.lormevio.requestmanager.LoginRequest;
import com.lormevio.requestmanager.SliderImageRequest;
import com.lormevio.usingupi.activity.UsingMobRobIntentUPIActivity;
import com.lormevio.utilities.DateTimeHelper;
import com.lormevio.utils.Constant;
import com.lormevio.utils.ImageUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Acts as the click handler for the four buttons wired in onCreateView, as the RequestListener
 * handed to every request it sends, and as the BalUpdateListener that other screens reach through
 * the static AppConfig slot set in onCreate.
 */
public class HomeFragment extends Fragment implements View.OnClickListener, RequestListener, BalUpdateListener {

    /**
     * Logged to Crashlytics just before the exception in every catch block outside the two
     * adapters; the adapters record exceptions without it.
     */
    public static final String TAG = HomeFragment.class.getSimpleName();
    public Toolbar toolbar;
    public FloatingActionButton fab;
    /**
     * Created in onCreate and read for every flag, token, notice and cached total; onCreateView,
     * getTabList and the last-ten adapter all assume onCreate has already run.
     */
    public SessionManager session;
    public Common common;
    /**
     * Points at this fragment; each request class receives it, so slider, last-ten and login
     * answers all land in onStatus.
     */
    public RequestListener requestListener;
    public BalUpdateListener balUpdateListener;
    /**
     * Copied once in onCreate from AppConfig.BALUPDATELISTENER_CUSTOMTAB, so a listener stored in
     * that slot later is not seen here; when it is null, a SUCCESS answer skips the call.
     */
    public BalUpdateListener custom_balUpdateListener;
    public CoordinatorLayout coordinatorLayout;
    public Snackbar snackbar;
    public BannerSlider bannerSlider;
    /**
     * Scrolling notice line; it is hidden in onCreateView when the notice is too short, and each
     * SUCCESS answer rewrites its text but does not make it visible again.
     */
    public TextView marqueeText;

    /**
     * These totals are read from the session once in onCreateView; no callback in this class
     * rewrites them, so they change only when the view is created again.
     */
    public TextView success;
    public TextView pending;
    public TextView refund;
    public TextView failed;

   public RecyclerView gridviewtab;
   /**
    * Kept as a field because the tile touch listener looks up the tapped tile in adapter.tablist
    * at the moment of the tap.
    */
   public TabHorizontalAdapter adapter;

    public RecyclerView lastten_horizontal_recycler_view;
    /**
     * Replaced by a new adapter over Constant.LASTTEN on every LAST answer.
     */
    public LastHorizontalAdapter lasthorizontaladapter;

    public static final int PERMISSION_REQUEST_CODE = 1;

    /**
     * Root of the inflated layout; onClick, userLogin, onStatus and onUpdate look views up through
     * it, so none of them may run before onCreateView.
     */
    public View view;

    /**
     * Runs before onCreateView, so the session and listener fields exist by the time the view code
     * reads them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Applies to the host activity's window, not just this fragment: the soft keyboard stays
        // hidden whenever that window gains focus.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);

        session = new SessionManager(getActivity());
        common = new Common(getActivity());
        requestListener = this;
        balUpdateListener=this;
        // This puts the instance in a static slot so other screens can call onUpdate. A newer
        // HomeFragment replaces the older one; onDestroy empties the slot this one still holds.
        AppConfig.BALUPDATELISTENER = this;
        custom_balUpdateListener = AppConfig.BALUPDATELISTENER_CUSTOMTAB;

        // The image loader is shared across the process; the isInited guard lets both onCreate and
        // onUpdate call this setup, and whichever runs first does the init with the default
        // configuration.
        ImageLoader imageLoader = ImageLoader.getInstance();
        if (!imageLoader.isInited()) {
            imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));
        }


    }

    /**
     * The identity check handles overlapping instances: if A registers, then B registers, and A is
     * destroyed after that, the slot keeps pointing at B.
     */
    @Override
    public void onDestroy() {
        if (AppConfig.BALUPDATELISTENER == this) {
            AppConfig.BALUPDATELISTENER = null;
        }
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_home, container, false);

        coordinatorLayout = view.findViewById(R.id.coordinatorhome);
        // The loading indicator starts hidden; only refresh and onUpdate show it, and onStatus
        // hides it again.
        view.findViewById(R.id.aviLoadingIndicatorView).setVisibility(View.GONE);

        marqueeText = view.findViewById(R.id.marqueetext);
        // Starts at MATCH_PARENT so the first layout pass gives the marquee its full size; the
        // task posted below then fixes it at those measured pixel values.
        marqueeText.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        // Needs more than one character: an empty or one-character notice hides the marquee. The
        // notice is parsed as HTML, and setSelected matters because a TextView with marquee
        // ellipsizing only scrolls while it is selected or focused.
        if (session.getUSER_APP_NOTICE().length() > 1) {
            marqueeText.setText(Html.fromHtml(session.getUSER_APP_NOTICE()));
            marqueeText.setSingleLine(true);
            marqueeText.setSelected(true);
        } else {
            marqueeText.setVisibility(View.GONE);

        }

        // post defers the resize until after layout, so getWidth and getHeight return the measured
        // size rather than values read before measuring.
        marqueeText.post(new Runnable() {
            @Override
            public void run() {
                marqueeText.setLayoutParams(new RelativeLayout.LayoutParams(marqueeText.getWidth(), marqueeText.getHeight()));
            }
        });

        bannerSlider = view.findViewById(R.id.banner_slider1);
        // The slider is only filled by setBannerSlider, which onStatus calls on status "899".
        getsliderimages();

        success = view.findViewById(R.id.success);
        pending = view.findViewById(R.id.pending);
        refund = view.findViewById(R.id.refund);
        failed = view.findViewById(R.id.failed);

        success.setText(session.getPrefATotalSuccess());
        pending.setText(session.getPrefATotalPending());
        refund.setText(session.getPrefATotalRefund());
        failed.setText(session.getPrefATotalFailed());


        // One try covers both rows: an exception while setting up the tile row skips the last-ten
        // setup and its request, while the buttons below still get wired.
        try {

            gridviewtab = view.findViewById(R.id.gridviewtab);
            LinearLayoutManager tabLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            gridviewtab.setLayoutManager(tabLayoutManager);
            // The tiles reflect the session flags as they are now; PanelIcon is not called again
            // elsewhere, so later flag changes do not rebuild the row.
            PanelIcon();

            // LastTen
            lastten_horizontal_recycler_view = view.findViewById(R.id.lastten_horizontal_recycler_view);
            LinearLayoutManager lastTenLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
            lastten_horizontal_recycler_view.setLayoutManager(lastTenLayoutManager);

            // Rows appear only once onStatus gets a LAST answer and attaches an adapter; until
            // then this recycler has none.
            loadLastTen();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

        // All four clicks go to onClick, which switches on the view id.
        view.findViewById(R.id.add_money).setOnClickListener(this);
        view.findViewById(R.id.scanqr).setOnClickListener(this);
        view.findViewById(R.id.refresh_fab).setOnClickListener(this);
        view.findViewById(R.id.refresh_fab).setVisibility(View.VISIBLE);

        view.findViewById(R.id.home).setOnClickListener(this);

        return view;
    }


    /**
     * Exceptions in any case are recorded and swallowed, so a failed tap leaves the screen as it
     * was apart from any view changes made before the throw.
     */
    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.refresh_fab:
                    // Swaps the refresh button for the spinner and makes the whole window ignore
                    // touches, so no second refresh or other tap starts while the login check
                    // runs; onStatus, or userLogin when offline, undoes all three steps.
                    view.findViewById(R.id.refresh_fab).setVisibility(View.GONE);
                    view.findViewById(R.id.aviLoadingIndicatorView).setVisibility(View.VISIBLE);
                    getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    userLogin();
                    break;
                case R.id.add_money:
                    // Only the exact string "true" opens load money; "false", "TRUE" or any other
                    // value shows the coming-soon toast.
                    if (session.getPrefenablepg().equals("true")) {
                        Intent intent1 = new Intent(getActivity(), LoadMoneyActivity.class);
                        getActivity().startActivity(intent1);
                        // overridePendingTransition has to come right after startActivity to
                        // replace the default animation with the slide; the same pattern is used
                        // for the other screens opened here.
                        getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    } else {
                        Toast.makeText(getActivity(), getActivity().getString(R.string.coming_soon), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.home:
                    Intent intent = new Intent(getActivity(), ReportServicesActivity.class);
                    getActivity().startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    break;
                case R.id.scanqr:
                    Intent intent2 = new Intent(getActivity(), ScanPayActivity.class);
                    getActivity().startActivity(intent2);
                    getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

    }

    /**
     * Sends the user's API token and the JSON format flag to USER_GETSLIDER_URL, and the answer
     * comes back to onStatus through requestListener. When offline it shows a warning and sends
     * nothing, and nothing in this class calls it again.
     */
    public void getsliderimages() {

        try {

            if (CommonsObjects.networkCheck.checkNow(getActivity())) {

                Map<String, String> mHashMap = new HashMap<>();
                mHashMap.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                mHashMap.put(AppConfig.FORMAT, AppConfig.JSON);
                SliderImageRequest mSliderImageRequest = SliderImageRequest.getInstance(getActivity());
                mSliderImageRequest.serverRequest(requestListener, AppConfig.USER_GETSLIDER_URL, mHashMap);

            } else {
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(ex);
            ex.printStackTrace();
        }
    }

    /**
     * Re-checks the saved login at VERIFYTOKE_URL with the stored user name and an empty parameter
     * map; the "1" and true arguments go to LoginRequest as they stand. Both callers, refresh and
     * onUpdate, lock the window first and rely on onStatus to unlock it.
     */
    public final void userLogin() {

        try {
            if (CommonsObjects.networkCheck.checkNow(getActivity())) {

                HashMap<String, String> request = new HashMap<String, String>();
                LoginRequest loginRequest = LoginRequest.getInstance(getActivity());

                loginRequest.serverRequest(requestListener, session.getUSER_NAME(), "1", true, AppConfig.VERIFYTOKE_URL, request);

            } else {
                // When offline no answer will reach onStatus, so the lock the caller set is undone
                // here before the warning.
                view.findViewById(R.id.refresh_fab).setVisibility(View.VISIBLE);
                view.findViewById(R.id.aviLoadingIndicatorView).setVisibility(View.GONE);
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();

            }
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(ex);
            ex.printStackTrace();
        }
    }

    /**
     * Sends the same token-and-format parameters as the slider request, this time to LASTTEN_URL.
     * It is called from onCreateView and again after each SUCCESS, so a refresh also reloads the
     * recent transactions; when offline it only warns.
     */
    public final void loadLastTen() {
        try {
            if (CommonsObjects.networkCheck.checkNow(getActivity())) {

                Map<String, String> mHashMap = new HashMap<>();
                mHashMap.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                mHashMap.put(AppConfig.FORMAT, AppConfig.JSON);
                LastTenListRequest mLastTenListRequest = LastTenListRequest.getInstance(getActivity());
                mLastTenListRequest.serverRequest(requestListener, AppConfig.LASTTEN_URL, mHashMap);

            } else {
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * This one callback serves the slider, last-ten and login requests. The refresh lock is
     * released here for every status, so whichever response arrives first makes the window
     * touchable again and brings back the refresh button, even a slider or last-ten response.
     * An answer that arrives after the screen has left its activity is dropped.
     */
    @Override
    public void onStatus(String status, String message) {

        // Besides dropping late answers, this check keeps getActivity() below from returning null
        // once the fragment is detached.
        if (!isAdded()) {
            return;
        }
        try {
            view.findViewById(R.id.refresh_fab).setVisibility(View.VISIBLE);
            view.findViewById(R.id.aviLoadingIndicatorView).setVisibility(View.GONE);
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

            // Builds a fresh adapter and layout manager over the static Constant.LASTTEN list. The
            // adapter keeps a reference to that list rather than a copy, so in-place changes to it
            // show on the next bind.
            if (status.equals("LAST")) {
                lasthorizontaladapter = new LastHorizontalAdapter(Constant.LASTTEN);
                LinearLayoutManager lastTenLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
                lastten_horizontal_recycler_view.setLayoutManager(lastTenLayoutManager);
                lastten_horizontal_recycler_view.setAdapter(lasthorizontaladapter);
            } else if (status.equals("SUCCESS")) {

                try {
                    marqueeText.setText(Html.fromHtml(session.getUSER_APP_NOTICE()));
                    marqueeText.setSingleLine(true);
                    marqueeText.setSelected(true);

                    // This starts another request whose answer comes back through onStatus, so one
                    // refresh leads to a second pass through this method.
                    loadLastTen();
                    if (custom_balUpdateListener != null) {
                        // Passes null for the recharge bean, with "1" and "2" as the last two
                        // arguments; their meaning is up to the receiving listener.
                        custom_balUpdateListener.onUpdate(session, null, "1", "2");
                    }

                } catch (Exception ex) {
                    // The inner catch keeps a failure here inside this branch; the lock was
                    // already released at the top of the try.
                    FirebaseCrashlytics.getInstance().log(TAG);
                    FirebaseCrashlytics.getInstance().recordException(ex);
                    ex.printStackTrace();
                }

            } else if (status.equals("LOGINOTP")) {
                // Opens the OTP screen and finishes the host activity, so back does not return
                // here; these three lock-release lines repeat what the top of the try already did.
                view.findViewById(R.id.refresh_fab).setVisibility(View.VISIBLE);
                view.findViewById(R.id.aviLoadingIndicatorView).setVisibility(View.GONE);
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                Intent intent = new Intent(getActivity(), OTPActivity.class);
                startActivity(intent);
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
            } else if (status.equals("899")) {
                // This status makes setBannerSlider rebuild the slider from Constant.BANNER.
                setBannerSlider();
            } else if (status.equals("FAILED")) {
                // Sends the user to the login screen and closes the host activity, with the same
                // slide animation as the other navigations.
                view.findViewById(R.id.refresh_fab).setVisibility(View.VISIBLE);
                view.findViewById(R.id.aviLoadingIndicatorView).setVisibility(View.GONE);
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
            } else if (status.equals("ERROR")) {
                view.findViewById(R.id.refresh_fab).setVisibility(View.VISIBLE);
                view.findViewById(R.id.aviLoadingIndicatorView).setVisibility(View.GONE);
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                // Shows the message that came with the answer rather than a fixed string.
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(message)
                        .show();
            } else {
                // Any status not matched above gets the generic server dialog. A null status
                // throws at the first equals and goes to the catch instead, which unlocks the
                // window and logs the exception but shows no dialog.
                view.findViewById(R.id.refresh_fab).setVisibility(View.VISIBLE);
                view.findViewById(R.id.aviLoadingIndicatorView).setVisibility(View.GONE);
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.server))
                        .show();
            }
        } catch (Exception ex) {
            view.findViewById(R.id.refresh_fab).setVisibility(View.VISIBLE);
            view.findViewById(R.id.aviLoadingIndicatorView).setVisibility(View.GONE);
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(ex);
            ex.printStackTrace();
        }

    }

    /**
     * Entry point for other screens through AppConfig.BALUPDATELISTENER. With session1 and
     * rechargeBean both non-null it starts the same refresh as the button; otherwise a status of
     * "log" logs out and finishes the activity. For example, (session, null, "log") logs out,
     * while (session, bean, "log") refreshes. session1 is only null-checked; the fragment's own
     * session is used throughout.
     */
    @Override
    public void onUpdate(SessionManager session1, RechargeBean rechargeBean, String status,String ackno) {

        try {
            if (session1 != null && rechargeBean != null) {
                // Locks the window and shows the spinner before userLogin; the answer in onStatus,
                // or userLogin's offline branch, releases the lock.
                view.findViewById(R.id.refresh_fab).setVisibility(View.VISIBLE);
                view.findViewById(R.id.aviLoadingIndicatorView).setVisibility(View.VISIBLE);
                getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                userLogin();
            } else if (status.equals("log")) {
                // Stores the AppConfig logout and token constants through setApiToken before
                // closing the host activity.
                session.setApiToken(AppConfig.USER_LOGOUT, AppConfig.USER_TOKEN, AppConfig.USER_TOKEN);
                getActivity().finish();
            }

            // Runs after either branch, and also for calls that match neither.
            ImageLoader imageLoader = ImageLoader.getInstance();
            if (!imageLoader.isInited()) {
                imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));
            }

        } catch (Exception ex) {
            // A null status with a null bean throws at equals and only reaches Crashlytics;
            // nothing is shown to the user.
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(ex);
        }

    }

    /**
     * Rebuilds the slider from the static Constant.BANNER list with one remote banner per entry,
     * and falls back to a single logo drawable when the list is empty. Only spaces in each URL are
     * escaped, so "a b.png" becomes "a%20b.png" while every other character passes through
     * unchanged.
     */
    public final void setBannerSlider() {

        try {

            List<Banner> banners = new ArrayList<>();
            //add banner using image url
            if (Constant.BANNER.size() > 0 && Constant.BANNER != null) {
                for (int i = 0; i < Constant.BANNER.size(); i++) {
                    String banner = Constant.BANNER.get(i).getBannerurl().replaceAll(" ", "%20");
                    banners.add(new RemoteBanner(banner));

                }
            } else {
                //add banner using resource drawable
                banners.add(new DrawableBanner(R.drawable.logo));
            }
            bannerSlider.setBanners(banners);

            // Taps on a banner are received but do nothing.
            bannerSlider.setOnBannerClickListener(new OnBannerClickListener() {
                @Override
                public void onClick(int position) {
                }
            });

        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(ex);
            ex.printStackTrace();
        }
    }


    /**
     * Builds the tile list in display order from session flags, each of which must equal "true"
     * exactly. A tile's int id is what the switch in PanelIcon routes on, and the last argument
     * repeats it as a string. For example, with only prepaid and DTH enabled and the tile 50 flags
     * off, the ids are [1, 2, 4].
     */
    public List<HomeTabBean> getTabList() {
        List<HomeTabBean> data = new ArrayList<>();

        try {

            // Tile 50 needs both the native flag and a true answer from upinativeapi for "mrobo",
            // and when present it comes first in the row.
            if (session.enableupinative().equals("true")) {
                if (session.upinativeapi("mrobo")) {
                    data.add(new HomeTabBean(50, R.drawable.ic_mobrob, getResources().getString(R.string.mob_robo), "50"));
                }
            }

            if (session.getEnablePrepaid().equals("true")) {
                data.add(new HomeTabBean(1, R.drawable.ic_prepaid, getResources().getString(R.string.MOBILE_HOME), "1"));
            }

            if (session.getEnableDth().equals("true")) {
                data.add(new HomeTabBean(2, R.drawable.ic_dishtv, getResources().getString(R.string.DTH_HOME), "2"));
            }

            if (session.getEnablePostpaid().equals("true")) {
                data.add(new HomeTabBean(3, R.drawable.ic_postpaid, getResources().getString(R.string.POSTPAID_HOME), "3"));
            }

            // Broadband has no flag and is always added, so the list is empty only if an exception
            // stops the method before this line.
            data.add(new HomeTabBean(4, R.drawable.ic_router, getResources().getString(R.string.BROADBAND_HOME), "4"));

            if (session.getEnableLandline().equals("true")) {
                data.add(new HomeTabBean(5, R.drawable.ic_telephone, getResources().getString(R.string.LANDLINE_HOME), "5"));
            }

            if (session.getEnableDatacard().equals("true")) {
                data.add(new HomeTabBean(6, R.drawable.ic_datacard_icon, getResources().getString(R.string.DATACARD_HOME), "6"));
            }

            if (session.getEnableDthconnection().equals("true")) {
                data.add(new HomeTabBean(7, R.drawable.ic_dish_conn, getResources().getString(R.string.DTH_CONN_HOME), "7"));
            }

            if (session.getEnableElectricity().equals("true")) {
                data.add(new HomeTabBean(8, R.drawable.ic_elect, getResources().getString(R.string.ELECTRICITY_HOME), "8"));
            }

            if (session.getEnableGas().equals("true")) {
                data.add(new HomeTabBean(9, R.drawable.ic_gas_icon, getResources().getString(R.string.GAS_HOME), "9"));
            }

            if (session.getEnableWaterbill().equals("true")) {
                data.add(new HomeTabBean(10, R.drawable.ic_water, getResources().getString(R.string.WATER_HOME), "10"));
            }

            if (session.getEnableInsurence().equals("true")) {
                data.add(new HomeTabBean(11, R.drawable.ic_umbrella, getResources().getString(R.string.INSURANCE_HOME), "11"));
            }

            if (session.getEnableBusbooking().equals("true")) {
                data.add(new HomeTabBean(12, R.drawable.ic_bus, getResources().getString(R.string.BUS_HOME), "12"));
            }

            if (session.getEnableIPay().equals("true")) {
                // The label comes from the name configured in the session rather than a string
                // resource, with a newline appended.
                data.add(new HomeTabBean(13, R.drawable.ic_home_money, session.getPrefSettingsIPayName() + "\n", "13"));
            }


        } catch (Exception ex) {
            // On an exception the tiles added so far are returned, so a failing flag read drops
            // that tile and every tile after it.
            ex.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
        return data;
    }

    /**
     * getTabList is rebuilt twice: for the size check and for the adapter. Each rebuild reads the
     * current session flags. A tap reads its tile from the adapter's list, so it opens the tile on
     * screen even after a refresh has changed those flags.
     */
    public final void PanelIcon() {

        try {

            // With an empty list, which happens only after an exception in getTabList, the whole
            // tab container is hidden instead of showing an empty row.
            if (getTabList().size() > 0) {
                adapter = new TabHorizontalAdapter(getTabList());
                LinearLayoutManager tabLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                gridviewtab.setLayoutManager(tabLayoutManager);
                gridviewtab.setAdapter(adapter);
                    // A new touch listener is added each time PanelIcon runs; it is only called
                    // from onCreateView, which has just found gridviewtab in a freshly inflated
                    // layout, so each RecyclerView gets one listener.
                    gridviewtab.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), gridviewtab, new RecyclerTouchListener.ClickListener() {
                    @Override
                    public void onClick(View view, final int position) {
                        // Routes on the tile's id rather than its position, because disabled tiles
                        // shift positions: with ids [1, 2, 4], position 2 is broadband.
                        int operatorCode = adapter.tablist.get(position).getId();
                        switch (operatorCode) {
                            // Cases 1 to 11 all open OperatorsActivity and differ only in the
                            // TITLE and SELECTTYPE extras.
                            case 1:
                                Intent intent = new Intent(getActivity(), OperatorsActivity.class);
                                intent.putExtra(AppConfig.TITLE, getActivity().getResources().getString(R.string.TITLE_MOBILE_HOME));
                                intent.putExtra(AppConfig.SELECTTYPE, AppConfig.Prepaid);
                                getActivity().startActivity(intent);
                                getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                                break;
                            case 2:
                                Intent intent2 = new Intent(getActivity(), OperatorsActivity.class);
                                intent2.putExtra(AppConfig.TITLE, getActivity().getResources().getString(R.string.TITLE_DTH_HOME));
                                intent2.putExtra(AppConfig.SELECTTYPE, AppConfig.DTH);
                                getActivity().startActivity(intent2);
                                getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                                break;
                            case 3:
                                Intent intent3 = new Intent(getActivity(), OperatorsActivity.class);
                                intent3.putExtra(AppConfig.TITLE, getActivity().getResources().getString(R.string.TITLE_POSTPAID_HOME));
                                intent3.putExtra(AppConfig.SELECTTYPE, AppConfig.Postpaid);
                                getActivity().startActivity(intent3);
                                getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                                break;
                            case 4:
                                Intent intent4 = new Intent(getActivity(), OperatorsActivity.class);
                                intent4.putExtra(AppConfig.TITLE, getActivity().getResources().getString(R.string.TITLE_BROADBAND_HOME));
                                intent4.putExtra(AppConfig.SELECTTYPE, AppConfig.Broadband);
                                getActivity().startActivity(intent4);
                                getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                                break;
                            case 5:
                                Intent intent5 = new Intent(getActivity(), OperatorsActivity.class);
                                intent5.putExtra(AppConfig.TITLE, getActivity().getResources().getString(R.string.TITLE_LANDLINE_HOME));
                                intent5.putExtra(AppConfig.SELECTTYPE, AppConfig.Landline);
                                getActivity().startActivity(intent5);
                                getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                                break;
                            case 6:
                                Intent intent6 = new Intent(getActivity(), OperatorsActivity.class);
                                intent6.putExtra(AppConfig.TITLE, getActivity().getResources().getString(R.string.TITLE_DATACARD_HOME));
                                intent6.putExtra(AppConfig.SELECTTYPE, AppConfig.Data_Card);
                                getActivity().startActivity(intent6);
                                getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                                break;
                            case 7:
                                Intent intent7 = new Intent(getActivity(), OperatorsActivity.class);
                                intent7.putExtra(AppConfig.TITLE, getActivity().getResources().getString(R.string.TITLE_DTH_CONN_HOME));
                                intent7.putExtra(AppConfig.SELECTTYPE, AppConfig.DTHCONNS);
                                getActivity().startActivity(intent7);
                                getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                                break;
                            case 8:
                                Intent intent8 = new Intent(getActivity(), OperatorsActivity.class);
                                intent8.putExtra(AppConfig.TITLE, getActivity().getResources().getString(R.string.TITLE_ELECTRICITY_HOME));
                                intent8.putExtra(AppConfig.SELECTTYPE, AppConfig.Electricity);
                                getActivity().startActivity(intent8);
                                getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                                break;
                            case 9:
                                Intent intent9 = new Intent(getActivity(), OperatorsActivity.class);
                                intent9.putExtra(AppConfig.TITLE, getActivity().getResources().getString(R.string.TITLE_GAS_HOME));
                                intent9.putExtra(AppConfig.SELECTTYPE, AppConfig.Gas);
                                getActivity().startActivity(intent9);
                                getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                                break;
                            case 10:
                                Intent intent10 = new Intent(getActivity(), OperatorsActivity.class);
                                intent10.putExtra(AppConfig.TITLE, getActivity().getResources().getString(R.string.TITLE_WATER_HOME));
                                intent10.putExtra(AppConfig.SELECTTYPE, AppConfig.Water);
                                getActivity().startActivity(intent10);
                                getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                                break;
                            case 11:
                                Intent intent11 = new Intent(getActivity(), OperatorsActivity.class);
                                intent11.putExtra(AppConfig.TITLE, getActivity().getResources().getString(R.string.TITLE_INSURANCE_HOME));
                                intent11.putExtra(AppConfig.SELECTTYPE, AppConfig.Insurance);
                                getActivity().startActivity(intent11);
                                getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                                break;
                            // The tiles built from the bus and IPay flags (12 and 13) can appear
                            // in the row, but tapping them only shows a coming-soon toast.
                            case 12:
                                Toast.makeText(getActivity(), getActivity().getString(R.string.coming_soon), Toast.LENGTH_SHORT).show();
                                break;
                            case 13:
                                Toast.makeText(getActivity(), getActivity().getString(R.string.coming_soon), Toast.LENGTH_SHORT).show();
                                break;
                            // Tile 50 opens UsingMobRobIntentUPIActivity with no extras.
                            case 50:
                                Intent intent12 = new Intent(getActivity(), UsingMobRobIntentUPIActivity.class);
                                getActivity().startActivity(intent12);
                                getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                                break;
                            // Every id that getTabList can produce has a case above, so this
                            // branch is reached only if the two lists drift apart.
                            default:
                                break;
                        }
                    }

                    @Override
                    public void onLongClick(View view, int position) {
                    }
                }));


            } else {
              view.findViewById(R.id.tab).setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }

    /**
     * Static, so it holds no reference to the fragment and needs only the tile list; tablist is
     * public because the fragment's touch listener reads tiles from it directly.
     */
    public static class TabHorizontalAdapter extends RecyclerView.Adapter<TabHorizontalAdapter.MyViewHolder> {
        public List<HomeTabBean> tablist;

        public static class MyViewHolder extends RecyclerView.ViewHolder {
            public ProgressBar loading;
            public ImageView image;
            public TextView text;
            public MyViewHolder(View view) {
                super(view);
                image = view.findViewById(R.id.imgView);
                text = view.findViewById(R.id.txtView);
            }
        }

        public TabHorizontalAdapter(List<HomeTabBean> horizontalList) {
            // Keeps the caller's list itself; PanelIcon passes a freshly built one, so nothing
            // else holds it.
            this.tablist = horizontalList;
        }


        @Override
        @NotNull
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.hori_view, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NotNull TabHorizontalAdapter.MyViewHolder holder, int position) {

            // A throw while binding is recorded, and the row keeps whatever a recycled holder
            // showed before.
            try {
                if (tablist.size() > 0) {

                    holder.image.setImageResource(tablist.get(position).getIcon());
                    holder.text.setText(tablist.get(position).getName());

                }
            } catch (Exception e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
            }

        }
        @Override
        public int getItemCount() {
            // Size of the list given at construction; PanelIcon only builds this adapter for a
            // non-empty list.
            return tablist.size();
        }
    }

    /**
     * Inner rather than static because binding reads the fragment's session for the icon path, so
     * it can only be created from a HomeFragment instance.
     */
    public class LastHorizontalAdapter extends RecyclerView.Adapter<LastHorizontalAdapter.MyViewHolder> {
        public List<LastTenBean> horizontalList;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public ProgressBar loading;
            public TextView mn;
            public TextView amt;
            public TextView status_first;
            public ImageView provider_icon;
            public TextView provider;
            public TextView time;

            /**
             * Finds the views of hori_view_last, including the spinner that is shown for pending
             * rows.
             */
            public MyViewHolder(View view) {
                super(view);
                loading = view.findViewById(R.id.loading);
                mn = view.findViewById(R.id.mn);
                amt = view.findViewById(R.id.amt);
                status_first = view.findViewById(R.id.status_first);
                provider_icon = view.findViewById(R.id.provider_icon);
                provider = view.findViewById(R.id.provider);
                time = view.findViewById(R.id.time);
            }
        }

        /**
         * Holds the list passed in, which onStatus sets to the static Constant.LASTTEN.
         */
        public LastHorizontalAdapter(List<LastTenBean> horizontalList) {
            this.horizontalList = horizontalList;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.hori_view_last, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            try {
                if (horizontalList.size() > 0 && horizontalList != null) {


                    if (horizontalList.get(position).getStatus().equals(AppConfig.SUCCESS_TEXT)) {
                        holder.loading.setVisibility(View.GONE);
                        // Amounts are shown as a Double, so an amount of 10 appears as "10.0".
                        holder.amt.setText(Double.valueOf(horizontalList.get(position).getAmt()).toString());
                        holder.mn.setText(horizontalList.get(position).getMn());
                        holder.status_first.setText(horizontalList.get(position).getStatus());
                        holder.status_first.setTextColor(Color.parseColor(AppConfig.SUCCESS));
                        holder.provider.setText(horizontalList.get(position).getProvidername());
                        // The icon URL is IMG_URL, the session icon path, the raw provider name
                        // and ICON_FORMAT joined with no separator, so a provider "Abc" gives a
                        // URL ending in "Abc" followed by ICON_FORMAT.
                        String img = AppConfig.IMG_URL + session.getIconPath() + horizontalList.get(position).getProvidername() + AppConfig.ICON_FORMAT;
                        ImageUtil.displayImage(holder.provider_icon, img,null);
                        try {
                            // A timestamp equal to AppConfig.NULL is shown as is; any other is
                            // parsed and reformatted. If parsing throws, the inner catch shows the
                            // raw text instead, so a bad date never blanks the time field.
                            if (!horizontalList.get(position).getTimestamp().equals(AppConfig.NULL)) {
                                Date date = DateTimeHelper.parseDateFormat(horizontalList.get(position).getTimestamp());
                                holder.time.setText(DateTimeHelper.toPostDateTime(date));
                            } else {
                                holder.time.setText(horizontalList.get(position).getTimestamp());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            holder.time.setText(horizontalList.get(position).getTimestamp());
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }
                    } else if (horizontalList.get(position).getStatus().equals(AppConfig.PENDING_TEXT)) {
                        // Pending is the one status that shows the row's spinner.
                        holder.loading.setVisibility(View.VISIBLE);
                        holder.amt.setText(Double.valueOf(horizontalList.get(position).getAmt()).toString());
                        holder.mn.setText(horizontalList.get(position).getMn());
                        holder.status_first.setText(horizontalList.get(position).getStatus());
                        holder.status_first.setTextColor(Color.parseColor(AppConfig.PENDING));
                        holder.provider.setText(horizontalList.get(position).getProvidername());
                        String img = AppConfig.IMG_URL + session.getIconPath() + horizontalList.get(position).getProvidername() + AppConfig.ICON_FORMAT;
                        ImageUtil.displayImage(holder.provider_icon, img,null);
                        try {
                            if (!horizontalList.get(position).getTimestamp().equals(AppConfig.NULL)) {
                                Date date = DateTimeHelper.parseDateFormat(horizontalList.get(position).getTimestamp());
                                holder.time.setText(DateTimeHelper.toPostDateTime(date));
                            } else {
                                holder.time.setText(horizontalList.get(position).getTimestamp());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            holder.time.setText(horizontalList.get(position).getTimestamp());
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }
                    } else if (horizontalList.get(position).getStatus().equals(AppConfig.FAILED_TEXT)) {
                        holder.loading.setVisibility(View.GONE);
                        holder.mn.setText(horizontalList.get(position).getMn());
                        holder.amt.setText(Double.valueOf(horizontalList.get(position).getAmt()).toString());
                        holder.status_first.setText(horizontalList.get(position).getStatus());
                        holder.status_first.setTextColor(Color.parseColor(AppConfig.FAILED));
                        holder.provider.setText(horizontalList.get(position).getProvidername());
                        String img = AppConfig.IMG_URL + session.getIconPath() + horizontalList.get(position).getProvidername() + AppConfig.ICON_FORMAT;
                        ImageUtil.displayImage(holder.provider_icon, img,null);
                        try {
                            if (!horizontalList.get(position).getTimestamp().equals(AppConfig.NULL)) {
                                Date date = DateTimeHelper.parseDateFormat(horizontalList.get(position).getTimestamp());
                                holder.time.setText(DateTimeHelper.toPostDateTime(date));
                            } else {
                                holder.time.setText(horizontalList.get(position).getTimestamp());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            holder.time.setText(horizontalList.get(position).getTimestamp());
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }
                    } else if (horizontalList.get(position).getStatus().equals(AppConfig.REFUND_TEXT)) {
                        holder.loading.setVisibility(View.GONE);
                        holder.mn.setText(horizontalList.get(position).getMn());
                        holder.amt.setText(Double.valueOf(horizontalList.get(position).getAmt()).toString());
                        holder.status_first.setText(horizontalList.get(position).getStatus());
                        holder.status_first.setTextColor(Color.parseColor(AppConfig.REFUND));
                        holder.provider.setText(horizontalList.get(position).getProvidername());
                        String img = AppConfig.IMG_URL + session.getIconPath() + horizontalList.get(position).getProvidername() + AppConfig.ICON_FORMAT;
                        ImageUtil.displayImage(holder.provider_icon, img,null);
                        try {
                            if (!horizontalList.get(position).getTimestamp().equals(AppConfig.NULL)) {
                                Date date = DateTimeHelper.parseDateFormat(horizontalList.get(position).getTimestamp());
                                holder.time.setText(DateTimeHelper.toPostDateTime(date));
                            } else {
                                holder.time.setText(horizontalList.get(position).getTimestamp());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            holder.time.setText(horizontalList.get(position).getTimestamp());
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }
                    } else {
                        // A status matching none of the four texts is shown in black, without the
                        // spinner.
                        holder.loading.setVisibility(View.GONE);
                        holder.amt.setText(Double.valueOf(horizontalList.get(position).getAmt()).toString());
                        holder.mn.setText(horizontalList.get(position).getMn());
                        holder.status_first.setText(horizontalList.get(position).getStatus());
                        holder.status_first.setTextColor(Color.BLACK);
                        holder.provider.setText(horizontalList.get(position).getProvidername());
                        String img = AppConfig.IMG_URL + session.getIconPath() + horizontalList.get(position).getProvidername() + AppConfig.ICON_FORMAT;
                        ImageUtil.displayImage(holder.provider_icon, img,null);
                        try {
                            if (!horizontalList.get(position).getTimestamp().equals(AppConfig.NULL)) {
                                Date date = DateTimeHelper.parseDateFormat(horizontalList.get(position).getTimestamp());
                                holder.time.setText(DateTimeHelper.toPostDateTime(date));
                            } else {
                                holder.time.setText(horizontalList.get(position).getTimestamp());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            holder.time.setText(horizontalList.get(position).getTimestamp());
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }
                    }

                }


            } catch (Exception e) {
                // Exceptions outside the timestamp handling, such as a colour string that
                // Color.parseColor rejects, leave the row partly bound and are recorded.
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
            }

        }

        @Override
        public int getItemCount() {
            // Counts the shared list directly; the adapter never copies it.
            return horizontalList.size();
        }
    }
}
