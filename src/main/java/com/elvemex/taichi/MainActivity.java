/*
 * Runs a single-screen reading app that switches between a main menu, a list of numbered pages and
 * a web area loading HTML pages from AllConstants.Internet_path. onCreate binds the views, sets up
 * both web views, loads or creates the stored player record, starts ads and fills the list.
 * which_screen records the menu (0), a section (1) or a list page (2), and onClick, the list's
 * item listener and onKeyDown move between these states by toggling view visibility. A tap_counter
 * shared by the menu clicks and the list clicks shows an interstitial on every third tap. While
 * the stored rate flag is "0", it also shows a rating prompt on every tenth menu tap or fifth list
 * tap.
 */
package com.elvemex.taichi;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * A single onClick serves every view that init_object registers with this activity as its
 * listener, and it branches on the view id.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    private Button btn_01, btn_02, btn_03, btn_04, btn_next, btn_prev, btn_share;
    private ImageButton ib_back, ib_home;
    private WebView wv, wv1;
    private TextView tv_title;
    private RelativeLayout rl_loading;
    private LinearLayout ll_wv_btn;
    private LinearLayout ll_mm;
    private RelativeLayout rl_wv, rl_logo;
    private ListView lv_main;
    private View view;

    /**
     * Player row 1 from the database; a get_user_rate value of "0" means the rating prompt may
     * still appear. It must be set by initSQLiteDB before any click arrives.
     */
    private Player oldplayer;
    /**
     * Opened in initSQLiteDB and kept open for later rate updates from the rating dialog.
     */
    private AppDataSource datasource;


    /**
     * 0 is the main menu, 1 is a section (a part page or the list), 2 is a numbered page opened
     * from the list; onKeyDown uses it to decide where Back goes.
     */
    private int which_screen = 0;
    /**
     * Shared by onClick and the list item listener, so taps in both places add to the same modulo
     * checks.
     */
    public int tap_counter = 0;

    private String[] btn_freq = "0;0;0;0;0;0;0;0;0;0;0;0;0;0;0;0;0;0;0;0;".split(";");

    /**
     * Current numbered page, kept in 1..24 by show_page and set from the list position when an
     * item is tapped.
     */
    private int which_page = 1, TapCount = 1;


    private String current_interstitialad_id;
    /**
     * Holds a loaded interstitial; it is null until onAdLoaded runs, after a failed load, and
     * right after the ad is shown.
     */
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // init_object must run first because the later steps and the click handlers use the view
        // fields it assigns; initSQLiteDB sets oldplayer before any tap can read it.
        init_object();
        init_webview();
        initSQLiteDB();
        init_AdView();
        init_lv();
        init_webview_app();
        // 1000 becomes the base for the 5 s banner reload and the 8 s first interstitial in
        // ShowLoading.
        ShowLoading(1000);
    }

    /**
     * Sets the opening state: the loading overlay, logo and menu are visible, the web area is
     * hidden, and back/home stay hidden until a section is opened.
     */
    public void init_object() {

        wv = findViewById(R.id.wv);

        tv_title = findViewById(R.id.tv_title);

        rl_loading = findViewById(R.id.rl_loading);
        rl_loading.setVisibility(View.VISIBLE);

        ll_wv_btn = findViewById(R.id.ll_wv_btn);
        ll_wv_btn.setVisibility(View.VISIBLE);

        ll_mm = findViewById(R.id.ll_mm);
        ll_mm.setVisibility(View.VISIBLE);


        rl_wv = findViewById(R.id.rl_wv);
        rl_wv.setVisibility(View.INVISIBLE);

        rl_logo = findViewById(R.id.rl_logo);
        rl_logo.setVisibility(View.VISIBLE);

        ib_back = findViewById(R.id.ib_back);
        ib_back.setOnClickListener(this);
        ib_back.setVisibility(View.INVISIBLE);
        ib_home = findViewById(R.id.ib_home);
        ib_home.setOnClickListener(this);
        ib_home.setVisibility(View.INVISIBLE);

        btn_01 = findViewById(R.id.btn_01);
        btn_01.setOnClickListener(this);

        btn_02 = findViewById(R.id.btn_02);
        btn_02.setOnClickListener(this);

        btn_03 = findViewById(R.id.btn_03);
        btn_03.setOnClickListener(this);
        btn_04 = findViewById(R.id.btn_04);
        btn_04.setOnClickListener(this);

        btn_prev = findViewById(R.id.btn_prev);
        btn_prev.setOnClickListener(this);
        btn_next = findViewById(R.id.btn_next);
        btn_next.setOnClickListener(this);

        btn_share = findViewById(R.id.btn_share);
        btn_share.setVisibility(View.INVISIBLE);

    }

    @Override
    public void onClick(View v) {
        this.view = v;
        // Created on the main thread, so the delayed runnables below run on the UI thread and may
        // touch views.
        Handler handler = new Handler();
        tap_counter++;
        // With tap_counter at 10, 20, 30… the rating prompt appears, but only while the stored
        // rate is "0". Tap 30 also meets the %3 check below, so both the prompt and an
        // interstitial fire.
        if ((tap_counter % 10) == 0) {
            if (oldplayer.get_user_rate().equalsIgnoreCase("0")) {
                show_rating_alert2(v);
            }
        }

        // Taps 3, 6, 9… call showInterstitial. If no ad is loaded yet, that call only starts a
        // load.
        if ((tap_counter % 3) == 0) {
            showInterstitial();
        }
        switch (v.getId()) {
            case R.id.btn_01:
                if (isNetworkAvailable()) {
                    which_screen = 1;
                    tv_title.setText(AllConstants.title[0]);
                    // ShowHideMenu(false) hides rl_wv and lv_main, so it has to run before the
                    // panel for this section is made visible again.
                    ShowHideMenu(false);

                    rl_wv.setVisibility(View.VISIBLE);

                    // Next/prev only step the numbered 01–24 pages through show_page, so they are
                    // hidden for the fixed part pages.
                    btn_next.setVisibility(View.INVISIBLE);
                    btn_prev.setVisibility(View.INVISIBLE);

                    btn_share.setVisibility(View.INVISIBLE);

                    wv1.loadUrl(AllConstants.Internet_path + "part1.html");
                    ib_home.setVisibility(View.VISIBLE);

                    // The overlay is hidden after a fixed 3 s whether or not the page has
                    // finished, because WebClient.onPageFinished does nothing.
                    rl_loading.setVisibility(View.VISIBLE);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            rl_loading.setVisibility(View.INVISIBLE);
                        }
                    }, 3000L);
                } else {
                    AlertNoInternet(v);
                }
                break;
            case R.id.btn_02:
                if (isNetworkAvailable()) {
                    which_screen = 1;
                    tv_title.setText(AllConstants.title[1]);
                    ShowHideMenu(false);
                    rl_wv.setVisibility(View.VISIBLE);

                    btn_next.setVisibility(View.INVISIBLE);
                    btn_prev.setVisibility(View.INVISIBLE);

                    btn_share.setVisibility(View.INVISIBLE);

                    wv1.loadUrl(AllConstants.Internet_path + "part2.html");
                    ib_home.setVisibility(View.VISIBLE);

                    rl_loading.setVisibility(View.VISIBLE);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            rl_loading.setVisibility(View.INVISIBLE);
                        }
                    }, 3000L);
                } else {
                    AlertNoInternet(v);
                }
                break;
            case R.id.btn_03:
                if (isNetworkAvailable()) {
                    which_screen = 1;
                    tv_title.setText(AllConstants.title[2]);
                    ShowHideMenu(false);
                    // This section shows the list and loads nothing; a page loads only when an
                    // item is tapped.
                    lv_main.setVisibility(View.VISIBLE);
                    ib_home.setVisibility(View.VISIBLE);
                } else {
                    AlertNoInternet(v);
                }
                break;

            case R.id.btn_04:
                if (isNetworkAvailable()) {
                    // Network is checked here and again inside the dialog's positive button, since
                    // the connection can drop while the dialog is open.
                    upgrade_alert(v);
                } else {
                    AlertNoInternet(v);
                }
                break;

            case R.id.ib_back:
                // Leaves a numbered page and returns to the list; which_screen drops from 2 to 1,
                // the same as Back in onKeyDown.
                rl_wv.setVisibility(View.INVISIBLE);

                lv_main.setVisibility(View.VISIBLE);

                which_screen = 1;
                ib_back.setVisibility(View.INVISIBLE);
                ib_home.setVisibility(View.VISIBLE);


                break;
            case R.id.ib_home:
                ib_home.setVisibility(View.INVISIBLE);
                // ShowHideMenu(true) also hides ib_home and the list and brings back the promo web
                // view.
                ShowHideMenu(true);
                which_screen = 0;
                break;

            case R.id.btn_next:
                rl_loading.setVisibility(View.VISIBLE);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rl_loading.setVisibility(View.INVISIBLE);
                    }
                }, 3000L);
                // show_page(1) advances which_page before the URL is built: page 3 loads
                // "04.html", and page 24 wraps to "01.html".
                wv1.loadUrl(AllConstants.Internet_path + show_page(1) + ".html");
                break;

            case R.id.btn_prev:
                rl_loading.setVisibility(View.VISIBLE);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rl_loading.setVisibility(View.INVISIBLE);
                    }
                }, 3000L);
                // show_page(-1) steps back first: page 1 wraps to 24 and loads "24.html".
                wv1.loadUrl(AllConstants.Internet_path + show_page(-1) + ".html");
                break;
            case R.id.btn_share:
                final ArrayList<String> requestPermissions = new ArrayList<>();
                // Both storage permissions are collected so that a single request covers whichever
                // ones are missing.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                }

                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }

                if (!requestPermissions.isEmpty()){
                    // This tap ends after the request, so the screenshot is taken only on a tap
                    // where both permissions are already granted.
                    ActivityCompat.requestPermissions(this, requestPermissions.toArray(new String[requestPermissions.size()]), 0xFF);
                    break;
                }
                takeScreenshot();
                break;

        }

    }


    /**
     * Builds the list from AllConstants.itemsTC. The list starts hidden and only btn_03 or Back
     * from a page shows it.
     */
    public void init_lv() {
        lv_main = findViewById(R.id.lv_main);
        lv_main.setVisibility(View.INVISIBLE);
        ListTitleAdapter adapter = new ListTitleAdapter(this,
                R.layout.list_title_item_row, AllConstants.itemsTC, 1);
        lv_main.setAdapter(adapter);
        lv_main.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(
                    AdapterView<?> parent, View itemView, int position,
                    long id) {
                tap_counter++;
                // The list prompts for a rating more often than the menu, at every fifth shared
                // tap, e.g. 5, 10, 15.
                if ((tap_counter % 5) == 0) {
                    if (oldplayer.get_user_rate().equalsIgnoreCase("0")) {
                        show_rating_alert2(itemView);
                    }
                }

                if ((tap_counter % 3) == 0) {
                    showInterstitial();
                }
                which_screen = 2;

                // Positions start at 0, so the first row is page 1.
                which_page = 1 + position;


                ib_back.setVisibility(View.VISIBLE);
                ib_home.setVisibility(View.INVISIBLE);
                lv_main.setVisibility(View.INVISIBLE);
                rl_wv.setVisibility(View.VISIBLE);


                btn_next.setVisibility(View.VISIBLE);
                btn_prev.setVisibility(View.VISIBLE);


                btn_share.setVisibility(View.INVISIBLE);


                // show_page(0) leaves which_page unchanged and only pads it: position 9 gives page
                // 10 and "10.html", position 0 gives "01.html".
                wv1.loadUrl(AllConstants.Internet_path + show_page(0) + ".html");

                rl_loading.setVisibility(View.VISIBLE);

                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rl_loading.setVisibility(View.INVISIBLE);
                    }
                }, 3000L);

            }
        });

    }


    /**
     * Mutates which_page as a side effect: +1 and -1 step with wrap-around inside 1..24, and any
     * other value keeps the page. Pages below 10 get a leading zero, so the result is always two
     * digits.
     */
    public String show_page(int plus_minus) {
        String toreturn = "";
        if (plus_minus == 1) {
            which_page = which_page + 1;
            if (which_page > 24) {
                which_page = 1;
            }
        } else if (plus_minus == -1) {
            which_page = which_page - 1;
            if (which_page <= 0) {
                which_page = 24;
            }
        }
        if (which_page < 10) {
            toreturn = "0" + String.valueOf(which_page);

        } else {
            toreturn = String.valueOf(which_page);
        }
        return toreturn;
    }

    /**
     * Always hides the logo. true shows the menu and promo web view and hides the rest; false
     * hides everything, leaving callers to reveal the panel they want afterwards.
     */
    public void ShowHideMenu(Boolean show) {
        rl_logo.setVisibility(View.INVISIBLE);
        if (show) {
            ib_home.setVisibility(View.INVISIBLE);
            ll_mm.setVisibility(View.VISIBLE);
            rl_wv.setVisibility(View.INVISIBLE);

            lv_main.setVisibility(View.INVISIBLE);


            wv.setVisibility(View.VISIBLE);


        } else {
            ib_home.setVisibility(View.VISIBLE);
            ll_mm.setVisibility(View.INVISIBLE);
            rl_wv.setVisibility(View.INVISIBLE);
            lv_main.setVisibility(View.INVISIBLE);

            wv.setVisibility(View.INVISIBLE);

        }
    }

    /**
     * Called from onCreate and again 5 s later by ShowLoading; each call sends a new request into
     * the same banner view.
     */
    public void init_AdView() {
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();
        AdView adView = findViewById(R.id.adView);
        adView.loadAd(adRequest);
    }


    /**
     * Row id 1 is the only player. It is loaded if present, otherwise created once with default
     * values and the device's ANDROID_ID.
     */
    public void initSQLiteDB() {
        datasource = new AppDataSource(this);
        datasource.open();
        if (datasource.CheckPlayer(1)) {
            oldplayer = datasource.GetPlayer(1);
        } else {
            // The user rate starts at AllConstants.initial_user_rate; the tap handlers compare the
            // stored value against "0".
            oldplayer = datasource
                    .createPlayer(
                            get_phone_android_id(),
                            String.valueOf(AllConstants.default_current_player_level),
                            String.valueOf(AllConstants.default_current_player_level_progress),
                            String.valueOf(AllConstants.default_current_player_coh),
                            AllConstants.default_user_id_server,
                            String.valueOf(AllConstants.initial_user_rate),
                            String.valueOf(AllConstants.initial_next_rate_level),
                            "1",
                            "0",
                            "1",
                            "player",
                            "1",
                            "0",
                            "0;0;0;0;0;0;0;0;0;0;0;0;0;",
                            "0;0;",
                            "0",
                            "0",

                            "0",
                            "0",
                            "0",
                            "0",
                            "0",
                            "0"
                    );
        }
    }

    /**
     * Also stores the id in the static AllConstants.phone_id as a side effect, so other code can
     * read it after the first call.
     */
    public String get_phone_android_id() {
        String android_id = Settings.Secure
                .getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        AllConstants.phone_id = android_id;
        return android_id;
    }

    /**
     * Title, content and button labels come from row AllConstants.detected_lang of
     * tv_mm_rating_text, at indices 0–3.
     */
    public void show_rating_alert2(final View v) {
        new MaterialDialog.Builder(this)
                .title(AllConstants.tv_mm_rating_text[AllConstants.detected_lang][0])
                .content(AllConstants.tv_mm_rating_text[AllConstants.detected_lang][1])
                .positiveText(AllConstants.tv_mm_rating_text[AllConstants.detected_lang][2])
                .iconRes(R.drawable.gold_5_star_75x120)
                .negativeText(AllConstants.tv_mm_rating_text[AllConstants.detected_lang][3])
                .titleColorRes(R.color.yellow)
                .contentColor(Color.WHITE)
                .dividerColorRes(R.color.purple)
                .backgroundColorRes(R.color.dark_green_3)
                .positiveColorRes(R.color.white)
                .neutralColorRes(R.color.darkred)
                .negativeColorRes(R.color.white)
                .widgetColorRes(R.color.red)
                .buttonRippleColorRes(R.color.red)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (isNetworkAvailable()) {
                            // Setting the rate to "1" and saving it stops every later rating
                            // prompt, because both tap handlers check for "0".
                            oldplayer.set_user_rate("1");
                            datasource.updatePlayerRateStatus(1, oldplayer.get_user_rate());

                            try {
                                // The market: scheme opens the store app. If no app handles it,
                                // ActivityNotFoundException falls back to the store's web page for
                                // the same package name.
                                startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("market://details?id="
                                                + AllConstants.appName[0])));
                            } catch (ActivityNotFoundException anfe) {
                                startActivity(new Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse("http://play.google.com/store/apps/details?id="
                                                + AllConstants.appName[0])));
                            }

                        } else {
                            AlertNoInternet(v);
                        }
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Declining the rating shows an interstitial, or starts a load if none is
                        // ready.
                        showInterstitial();
                    }
                }).show();
    }

    private Boolean isNetworkAvailable() {

        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // A null NetworkInfo means no active network, and counts as offline.
        return networkInfo != null && networkInfo.isConnectedOrConnecting();

    }

    /**
     * Text comes from dialog_box_content at indices 0, 5 and 2. The button callbacks do nothing
     * extra, so the dialog is only informational.
     */
    public void AlertNoInternet(View v) {
        new MaterialDialog.Builder(this)
                .title(AllConstants.dialog_box_content[AllConstants.detected_lang][0])
                .content(AllConstants.dialog_box_content[AllConstants.detected_lang][5])
                .positiveText(AllConstants.dialog_box_content[AllConstants.detected_lang][2])
                .iconRes(android.R.drawable.ic_dialog_alert)
                .titleColorRes(R.color.yellow)
                .contentColor(Color.WHITE)
                .dividerColorRes(R.color.purple)
                .backgroundColorRes(R.color.colorPrimary)
                .positiveColorRes(R.color.yellow)
                .neutralColorRes(R.color.red)
                .negativeColorRes(R.color.yellow)
                .widgetColorRes(R.color.red)
                .buttonRippleColorRes(R.color.red)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    }
                }).show();
    }

    /**
     * Sets up wv1, the web view for part pages and numbered pages. Its WebClient keeps every link
     * inside wv1.
     */
    public void init_webview() {
        wv1 = findViewById(R.id.wv1);
        wv1.setWebViewClient(new WebClient());
        wv1.setBackgroundColor(Color.WHITE);

        WebSettings webSetting = wv1.getSettings();
        webSetting.setMediaPlaybackRequiresUserGesture(false);
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSetting.setDomStorageEnabled(true);
        webSetting.setDatabaseEnabled(true);
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        // JavaScript and DOM storage are enabled so that pages needing scripts or local storage
        // work inside wv1.
        webSetting.setJavaScriptEnabled(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setUseWideViewPort(true);
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        // Cookies are cleared on every launch, so pages loaded in either web view start with no
        // stored cookies.
        cookieManager.removeAllCookie();

    }

    /**
     * Keeps navigation inside wv1: tapped links load in the same view and are logged, and
     * onReceivedSslError cancels the load, so a page with a certificate error is not shown.
     */
    public class WebClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            Log.e("URL", "URL " + url);

            // Returning true after loadUrl tells WebView that the link was handled here.
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view,
                                       SslErrorHandler handler, SslError error) {
            handler.cancel();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
        }
    }

    /**
     * The overlay can be hidden only after sec*8 ms: with sec 1000, the banner reloads at 5000 ms
     * and the overlay hides at 8000 ms. The interstitial load starts at once, so an ad may be
     * ready by then.
     */
    public void ShowLoading(int sec) {

        rl_logo.setVisibility(View.INVISIBLE);
        // Starting the load early gives the first showInterstitial below time to find a loaded ad.
        loadInterstitial();

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                init_AdView();
            }
        }, sec * 5);
		  
		  
		Handler handler1 = new Handler();
        handler1.postDelayed(new Runnable() {
            @Override
            public void run() {
                rl_loading.setVisibility(View.INVISIBLE);

                // If the load has not finished within 8 s, this shows nothing and starts another
                // load.
                showInterstitial();
            }
        }, sec * 8);


    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back mirrors the on-screen buttons: a section returns to the menu, a list page
            // returns to the list, and the menu asks whether to quit.
            if (which_screen == 1) {
                which_screen = 0;
                ShowHideMenu(true);
            } else if (which_screen == 2) {
                which_screen = 1;
                lv_main.setVisibility(View.VISIBLE);
                rl_wv.setVisibility(View.INVISIBLE);

                ib_back.setVisibility(View.INVISIBLE);
                ib_home.setVisibility(View.VISIBLE);


            } else if (which_screen == 0) {
                Wanna_quit_alert1();

            }
        }
        // The back key is consumed, so the activity closes only through the quit dialog's positive
        // button; other keys, such as volume, keep their default handling.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }


    /**
     * When no ad is ready, this call only starts a load, so the next call can show it. A shown ad
     * is used up, so it is dropped and the next one starts loading.
     */
    private void showInterstitial() {
        // Show the ad if it's ready. Otherwise reload the ad.
        if (mInterstitialAd != null) {
            mInterstitialAd.show(this);
            mInterstitialAd = null;
            loadInterstitial();
        } else {
            loadInterstitial();
            Log.d("TAG", "The interstitial ad wasn't ready yet.");
        }


    }

    private void loadInterstitial() {
        // The ad unit id comes from a string resource. The result arrives asynchronously in the
        // callback, which stores or clears mInterstitialAd.
        String ad_unit_id = getResources().getString(R.string.admob_app_interstitial_id);

        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this, ad_unit_id, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                        Log.i("Jordan", "onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error
                        Log.i("Jordan:", loadAdError.getMessage());
                        // Clearing the field makes the next showInterstitial start a fresh load.
                        mInterstitialAd = null;
                    }
                });
    }


    /**
     * Strings come from dialog_main_exit at indices 0–3. Only the positive button closes the
     * activity; the negative one leaves the dialog's outcome as doing nothing.
     */
    public void Wanna_quit_alert1() {
        new MaterialDialog.Builder(this)
                .title(AllConstants.dialog_main_exit[AllConstants.detected_lang][0])
                .content(AllConstants.dialog_main_exit[AllConstants.detected_lang][1])
                .positiveText(AllConstants.dialog_main_exit[AllConstants.detected_lang][2])
                .iconRes(android.R.drawable.ic_dialog_alert)
                .negativeText(AllConstants.dialog_main_exit[AllConstants.detected_lang][3])
                .titleColorRes(R.color.yellow)
                .contentColor(Color.WHITE)
                .dividerColorRes(R.color.purple)
                .backgroundColorRes(R.color.colorPrimaryDark)
                .positiveColorRes(R.color.yellow)
                .neutralColorRes(R.color.red)
                .negativeColorRes(R.color.yellow)
                .widgetColorRes(R.color.red)
                .buttonRippleColorRes(R.color.red)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        MainActivity.this.finish();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    }
                }).show();
    }

    /**
     * Asks the user to watch an ad. Only the positive button calls showInterstitial.
     */
    public void Watch_ads_alert1() {
        new MaterialDialog.Builder(this)
                .title(AllConstants.dialog_main_ads[AllConstants.detected_lang][0])
                .content(AllConstants.dialog_main_ads[AllConstants.detected_lang][1])
                .positiveText(AllConstants.dialog_main_ads[AllConstants.detected_lang][2])
                .iconRes(R.drawable.gold_5_star_75x120)
                .titleColorRes(R.color.yellow)
                .contentColor(Color.WHITE)
                .dividerColorRes(R.color.purple)
                .backgroundColorRes(R.color.colorPrimaryDark)
                .positiveColorRes(R.color.yellow)
                .neutralColorRes(R.color.red)
                .negativeColorRes(R.color.yellow)
                .widgetColorRes(R.color.red)
                .buttonRippleColorRes(R.color.red)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        showInterstitial();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    }
                }).show();
    }


    // 保存到SD卡
    private void takeScreenshot() {
        Log.d("Jordan:", "takeScreenshot 1");
        // Any Throwable, including one from share, is caught and only logged, so a failed capture
        // or share shows nothing to the user.
        try {
            // 获取目录
            String sdCard = Environment.getExternalStorageDirectory().toString();
            // The timestamp has one-second resolution. Two captures in the same second get the
            // same name, and FileOutputStream overwrites the earlier file.
            String dateString = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            String filePath = sdCard + "/taichi" + dateString + ".jpg";
            Log.d("Jordan:", "takeScreenshot 2");
            // 获取视图
            View view = rl_wv;
            // The drawing cache is enabled only for the capture. createBitmap copies it, so the
            // pixels survive after the cache is disabled on the next line.
            view.setDrawingCacheEnabled(true);
            Bitmap bitmap = Bitmap.createBitmap(view
                    .getDrawingCache());
            view.setDrawingCacheEnabled(false);
            Log.d("Jordan:", "takeScreenshot 3");
            // 写入
            File file = new File(filePath);
            Log.d("Jordan:", "takeScreenshot 4");
            FileOutputStream fos = new FileOutputStream(file);
            // Quality 100 is the highest JPEG setting. The stream is flushed and closed before the
            // path is shared, so the file is complete when another app reads it.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100,
                    fos);
            fos.flush();
            fos.close();
            Log.d("Jordan:", "takeScreenshot 5");
            String sharePath = file.getPath();
            Log.d("Jordan:", "takeScreenshot 6");
            share(sharePath);
            Log.d("Jordan:", "takeScreenshot 7");
        } catch (Throwable e) {
            // 打印异常
            e.printStackTrace();
            Log.d("Jordan:", "takeScreenshot 8");
        }
    }


    //分享
    private void share(String sharePath) {

        Log.d("Jordan:", "sharePath=" + sharePath);
        File file = new File(sharePath);

        // The authority must match a provider declared in the manifest, and getUriForFile throws
        // if the file's directory is not among that provider's configured paths.
        Uri imageUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", file);
        Log.d("Jordan:", "takeScreenshot 9");
        // The read-grant flag lets the receiving app open the content URI without needing storage
        // permission of its own.
        Intent intent = new Intent(Intent.ACTION_SEND);
// 设置intent的分享类型
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // No chooser is used, so if no app accepts ACTION_SEND the ActivityNotFoundException
        // reaches the catch in takeScreenshot.
        intent.setType("image/*");
// 添加分享内容
        intent.putExtra(Intent.EXTRA_STREAM, imageUri);
        Log.d("Jordan:", "takeScreenshot 10");
// 开启新的Activity
        startActivity(intent);
        Log.d("Jordan:", "takeScreenshot 11");
    }

    public class GenericFileProvider extends FileProvider {

    }

    /**
     * Loads the promo page into wv on the menu only when a network is available; otherwise wv
     * stays empty. Cookies, history and cache are cleared first, so the page loads fresh.
     */
    public void init_webview_app() {
        if (isNetworkAvailable()) {
            CookieSyncManager.createInstance(this);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            wv.clearHistory();
            wv.clearCache(true);
            WebSettings webSetting = wv.getSettings();
            webSetting.setJavaScriptEnabled(true);
            webSetting.setDomStorageEnabled(true);
            wv.setWebChromeClient(new WebChromeClient());
            wv.loadUrl("https://www.promo-site.example/apps/html/promote_taichi.html");

            // Every link tapped in the promo page is handed to an outside app through ACTION_VIEW.
            // Returning true keeps wv on the promo page.
            wv.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    try {
                        startActivity(i);
                    } catch (ActivityNotFoundException anfe) {
                        // No app takes this link, so it is not followed.
                    }
                    return true;
                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    // Cancelling stops a load whose certificate fails, the same as in WebClient.
                    handler.cancel();
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                }
            });

        }

    }

    /**
     * Uses dialog_box_upgrade strings at indices 0, 4, 2 and 3. The positive button opens the
     * store entry for AllConstants.appName[5], with the same market-to-web fallback as the rating
     * dialog.
     */
    public void upgrade_alert(final View v) {
        new MaterialDialog.Builder(this)
                .title(AllConstants.dialog_box_upgrade[AllConstants.detected_lang][0])
                .content(AllConstants.dialog_box_upgrade[AllConstants.detected_lang][4])
                .positiveText(AllConstants.dialog_box_upgrade[AllConstants.detected_lang][2])
                .negativeText(AllConstants.dialog_box_upgrade[AllConstants.detected_lang][3])
                .iconRes(R.drawable.logo_150x150)
                .titleColorRes(R.color.yellow)
                .contentColor(Color.WHITE)
                .dividerColorRes(R.color.purple)
                .backgroundColorRes(R.color.dark_green_3)
                .positiveColorRes(R.color.yellow)
                .neutralColorRes(R.color.red)
                .negativeColorRes(R.color.yellow)
                .widgetColorRes(R.color.red)
                .buttonRippleColorRes(R.color.red)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // The connection is checked again at the moment of the tap, because it may
                        // have dropped since btn_04 opened the dialog.
                        if (isNetworkAvailable()) {
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("market://details?id="
                                                + AllConstants.appName[5])));
                            } catch (ActivityNotFoundException anfe) {
                                startActivity(new Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse("http://play.google.com/store/apps/details?id="
                                                + AllConstants.appName[5])));
                            }
                        } else {
                            AlertNoInternet(v);
                        }
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    }
                }).show();
    }

}
