/*
 * Drives MainActivity as a user would: each test launches it the way the launcher does, through
 * StartApp.launch, then taps views by id, presses keys and dialog buttons, and checks which views
 * are shown, what the web views loaded, which dialogs and intents appeared and what the player row
 * holds. Time moves only when idle() advances it, so loading covers stay up until a test waits 8 s
 * at start or 3 s for a page. Ad requests are counted from log messages, because the ad classes
 * here only log. Every test expects a new app and database, so the player is id 1.
 */
package com.elvemex.taichi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Base address of every content page; section and form pages are this followed by a file name.
     */
    private static final String PAGES = AllConstants.Internet_path;
    /**
     * Title of the rating prompt, used to tell that prompt apart from the other dialogs in
     * titles().
     */
    private static final String RATING = "為'自學太極拳'評分";
    private final Application app = RuntimeEnvironment.getApplication();

    private MainActivity start() throws Exception {
        return (MainActivity) StartApp.launch();
    }

    private static void idle(int seconds) {
        // Advances the main looper's clock and runs every delayed post that comes due, such as the
        // 8 s loading cover at start.
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
    }

    private static View view(MainActivity a, int id) {
        return a.findViewById(id);
    }

    private static void click(MainActivity a, int id, int times) {
        for (int i = 0; i < times; i++) {
            view(a, id).performClick();
        }
    }

    private static String url(MainActivity a, int id) {
        return shadowOf((WebView) view(a, id)).getLastLoadedUrl();
    }

    private static void assertShown(MainActivity a, boolean shown, int... ids) {
        for (int id : ids) {
            // The resource entry name is the failure message, so a failure names the view; isShown
            // is true only if the view and all its parents are visible.
            assertEquals(a.getResources().getResourceEntryName(id), shown, view(a, id).isShown());
        }
    }

    private static MaterialDialog dialog() {
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    private static void press(DialogAction which) {
        dialog().getActionButton(which).performClick();
    }

    /** The titles of all dialogs shown so far. */
    private static List<String> titles() {
        List<String> titles = new ArrayList<>();
        // Casts every shown dialog to MaterialDialog, so any other kind of dialog from the
        // activity would fail here with a ClassCastException.
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            titles.add(((MaterialDialog) d).getTitleView().getText().toString());
        }
        return titles;
    }

    /** Interstitial loads asked of the ads stand-in so far. */
    private static int loads() {
        int loads = 0;
        // One log line under this tag starting with "No ad network" marks one interstitial load;
        // AdView logs the same words under its own tag, which is not counted here.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Jordan:")) {
            loads += item.msg.startsWith("No ad network") ? 1 : 0;
        }
        return loads;
    }

    private Intent started(MainActivity a) {
        // Each call takes the next started activity off the queue, so a second call returns the
        // one after it, or null.
        return shadowOf(a).getNextStartedActivity();
    }

    private void openPage(MainActivity a, int position) {
        click(a, R.id.btn_03, 1);
        ListView list = (ListView) view(a, R.id.lv_main);
        // Position is zero-based and page names start at 01, so position 9 opens 10.html; the row
        // view comes from the adapter and is handed in as the clicked view.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    private boolean pressBack(MainActivity a) {
        // Sends only the key-down event; the result tells whether the activity used the key.
        return a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void startShowsTheMenuRequestsAdsAndCreatesThePlayerOnce() throws Exception {
        MainActivity a = start();
        assertShown(a, true, R.id.ll_mm, R.id.btn_01, R.id.btn_02, R.id.btn_03, R.id.btn_04, R.id.wv);
        assertShown(a, false, R.id.rl_logo, R.id.rl_wv, R.id.lv_main, R.id.ib_back, R.id.ib_home);
        assertShown(a, true, R.id.rl_loading);
        assertEquals("https://www.promo-site.example/apps/html/promote_taichi.html", url(a, R.id.wv));
        // At start the banner is requested once and one interstitial load is made; after the 8 s
        // delay the loading cover is gone and each has been asked for a second time.
        assertEquals(1, ShadowLog.getLogsForTag("AdView").size());
        assertEquals(1, loads());
        idle(8);
        assertShown(a, false, R.id.rl_loading);
        assertEquals(2, ShadowLog.getLogsForTag("AdView").size());
        assertEquals(2, loads());

        // Defaults the first start writes for a new player.
        assertEquals(Arrays.asList("0", "0.0", "500", "000000", "0", "5", "player"),
                Arrays.asList(player("user_level", "user_level_progress", "user_coh", "user_id_server",
                        "user_rate", "next_rate_level", "nick_name")));
        // After the name is changed through a separate store, a second start keeps the existing
        // row instead of recreating it, and no row 2 appears.
        AppDataSource store = new AppDataSource(app);
        store.open();
        store.updatePlayerNickName(1, "kept");
        store.close();
        start();
        assertEquals("kept", player("nick_name")[0]);
        assertTrue(AppDataSourceTest.row(app, 2).isEmpty());
    }

    private String[] player(String... columns) {
        Map<String, String> row = AppDataSourceTest.row(app, 1);
        String[] values = new String[columns.length];
        for (int i = 0; i < columns.length; i++) {
            values[i] = row.get(columns[i]);
        }
        return values;
    }

    private void checkSection(int button, String title, String page) throws Exception {
        // Both sections use the page view wv1: the menu hides, the title is set, the page loads
        // from PAGES, and the loading cover clears after 3 s.
        MainActivity a = start();
        idle(8);
        click(a, button, 1);
        assertEquals(title, ((TextView) view(a, R.id.tv_title)).getText().toString());
        assertShown(a, true, R.id.rl_wv, R.id.wv1, R.id.ib_home, R.id.rl_loading);
        assertShown(a, false, R.id.ll_mm, R.id.lv_main, R.id.btn_next, R.id.btn_prev, R.id.ib_back);
        assertEquals(PAGES + page, url(a, R.id.wv1));
        idle(3);
        assertShown(a, false, R.id.rl_loading);
    }

    @Test
    public void sectionOneShowsItsPage() throws Exception {
        checkSection(R.id.btn_01, "初學者注意事項", "part1.html");
    }

    @Test
    public void sectionTwoShowsItsPage() throws Exception {
        checkSection(R.id.btn_02, "太極拳注意事項", "part2.html");
    }

    @Test
    public void formsListShowsTheTitlesAndOpensTheTappedForm() throws Exception {
        MainActivity a = start();
        click(a, R.id.btn_03, 1);
        assertShown(a, true, R.id.lv_main, R.id.ib_home);
        assertShown(a, false, R.id.ll_mm, R.id.rl_wv);
        ListView list = (ListView) view(a, R.id.lv_main);
        ListAdapter adapter = list.getAdapter();
        // The list holds 24 forms, with titles in the order of AllConstants.itemsTC.
        assertEquals(24, adapter.getCount());
        for (int i = 0; i < 24; i++) {
            TextView row = adapter.getView(i, null, list).findViewById(R.id.tv_list_title);
            assertEquals(AllConstants.itemsTC[i].title, row.getText().toString());
        }
        openPage(a, 9);
        assertEquals(PAGES + "10.html", url(a, R.id.wv1));
        assertShown(a, true, R.id.rl_wv, R.id.ib_back, R.id.btn_next, R.id.btn_prev);
        // On a form page the share and home buttons are hidden and back, next and previous are
        // shown instead.
        assertShown(a, false, R.id.lv_main, R.id.ib_home, R.id.btn_share);
    }

    @Test
    public void nextAndPreviousStepThePageWithWrapAround() throws Exception {
        MainActivity a = start();
        openPage(a, 22);
        int[] taps = {R.id.btn_next, R.id.btn_next, R.id.btn_next, R.id.btn_prev, R.id.btn_prev, R.id.btn_prev};
        // Position 22 opens 23.html: next goes to 24, wraps to 01, then 02; previous goes back to
        // 01, wraps to 24, then 23.
        String[] pages = {"24", "01", "02", "01", "24", "23"};
        for (int i = 0; i < taps.length; i++) {
            click(a, taps[i], 1);
            assertEquals(PAGES + pages[i] + ".html", url(a, R.id.wv1));
        }
    }

    @Test
    public void backAndHomeButtonsStepBack() throws Exception {
        MainActivity a = start();
        openPage(a, 3);
        // Back from a form returns to the list; home from the list returns to the menu.
        click(a, R.id.ib_back, 1);
        assertShown(a, true, R.id.lv_main, R.id.ib_home);
        assertShown(a, false, R.id.rl_wv, R.id.ib_back, R.id.ll_mm);
        click(a, R.id.ib_home, 1);
        assertShown(a, true, R.id.ll_mm, R.id.wv);
        assertShown(a, false, R.id.lv_main, R.id.rl_wv, R.id.ib_home, R.id.ib_back);
    }

    @Test
    public void backKeyStepsBackAndAsksBeforeQuitting() throws Exception {
        MainActivity a = start();
        // Any key other than back is passed on unused.
        assertFalse(a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        openPage(a, 3);
        assertTrue(pressBack(a));
        assertShown(a, true, R.id.lv_main, R.id.ib_home);
        assertShown(a, false, R.id.rl_wv, R.id.ib_back);
        // Back moves one level at a time: from the list to the menu, and from a section page
        // straight to the menu; none of these steps shows a dialog.
        pressBack(a);
        assertShown(a, true, R.id.ll_mm);
        assertShown(a, false, R.id.lv_main, R.id.ib_home);
        click(a, R.id.btn_01, 1);
        pressBack(a);
        assertShown(a, true, R.id.ll_mm);
        assertShown(a, false, R.id.rl_wv, R.id.ib_home);
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());

        // Only back on the menu itself asks before quitting: "否" keeps the activity running and
        // "是" finishes it.
        pressBack(a);
        assertEquals("是否要離開 '自學太極拳'?", dialog().getContentView().getText().toString());
        assertEquals("否", dialog().getActionButton(DialogAction.NEGATIVE).getText().toString());
        press(DialogAction.NEGATIVE);
        assertFalse(a.isFinishing());
        pressBack(a);
        assertEquals("是", dialog().getActionButton(DialogAction.POSITIVE).getText().toString());
        press(DialogAction.POSITIVE);
        assertTrue(a.isFinishing());
    }

    @Test
    public void upgradeOpensTheFullVersionInTheStore() throws Exception {
        // Confirming the upgrade dialog opens the full version's store page through a market:
        // link.
        MainActivity a = start();
        click(a, R.id.btn_04, 1);
        assertEquals("自學太極拳", dialog().getTitleView().getText().toString());
        assertEquals(AllConstants.dialog_box_upgrade[1][4], dialog().getContentView().getText().toString());
        press(DialogAction.POSITIVE);
        Intent store = started(a);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("market://details?id=com.elvemex.taichi_fullversion"), store.getData());
    }

    @Test
    public void upgradeFallsBackToTheWebStoreWithoutAStoreApp() throws Exception {
        // Registers only a browser for http links and makes started activities need a match, so
        // the market: intent finds no handler and the test expects the activity to retry with the
        // http store address.
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        packages.addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        packages.addIntentFilterForActivity(browser, web);
        shadowOf(app).checkActivities(true);
        MainActivity a = start();
        click(a, R.id.btn_04, 1);
        press(DialogAction.POSITIVE);
        assertEquals(Uri.parse("http://play.google.com/store/apps/details?id=com.elvemex.taichi_fullversion"),
                started(a).getData());
    }

    @Test
    public void offlineMenuShowsTheNoInternetDialogOnly() throws Exception {
        MainActivity a = start();
        // With no active network after start, each menu button only shows the no-connection
        // dialog: one new dialog per tap, no title, no page in wv1 and no started activity.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        int[] buttons = {R.id.btn_01, R.id.btn_02, R.id.btn_03, R.id.btn_04};
        for (int i = 0; i < buttons.length; i++) {
            click(a, buttons[i], 1);
            assertEquals(i + 1, ShadowDialog.getShownDialogs().size());
            assertEquals("沒有互聯網連線，請檢查你手機連線狀態。", dialog().getContentView().getText().toString());
            press(DialogAction.POSITIVE);
        }
        assertShown(a, true, R.id.ll_mm, R.id.wv);
        assertShown(a, false, R.id.rl_wv, R.id.lv_main, R.id.ib_home);
        assertEquals("", ((TextView) view(a, R.id.tv_title)).getText().toString());
        assertNull(url(a, R.id.wv1));
        assertNull(started(a));
    }

    @Test
    public void ratingPromptEveryTenthMenuTapUntilRated() throws Exception {
        MainActivity a = start();
        // performClick works on hidden views, so ib_home can be tapped from the menu. Nine taps
        // show nothing and the tenth shows the rating prompt.
        click(a, R.id.ib_home, 9);
        assertTrue(titles().isEmpty());
        click(a, R.id.ib_home, 1);
        assertEquals(Arrays.asList(RATING), titles());
        // Accepting stores user_rate "1" and opens this app's store page; after that, 20 taps here
        // and 20 in a new launch bring no second prompt.
        press(DialogAction.POSITIVE);
        assertEquals("1", player("user_rate")[0]);
        Intent store = started(a);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("market://details?id=com.elvemex.taichi"), store.getData());
        click(a, R.id.ib_home, 20);
        MainActivity again = start();
        click(again, R.id.ib_home, 20);
        assertEquals(Arrays.asList(RATING), titles());
    }

    @Test
    public void listTapsPromptEveryFifthTapAndDecliningAsksForAnInterstitial() throws Exception {
        MainActivity a = start();
        click(a, R.id.btn_03, 1);
        // The four taps so far (btn_03, ib_home twice, btn_03) show no prompt; the row tap after
        // them does.
        click(a, R.id.ib_home, 2);
        click(a, R.id.btn_03, 1);
        assertTrue(titles().isEmpty());
        ListView list = (ListView) view(a, R.id.lv_main);
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        assertEquals(Arrays.asList(RATING), titles());
        int loads = loads();
        // Declining starts one interstitial load and leaves the rating status at "0".
        press(DialogAction.NEGATIVE);
        assertEquals(loads + 1, loads());
        assertEquals("0", player("user_rate")[0]);
    }

    @Test
    public void everyThirdTapAsksForAnInterstitial() throws Exception {
        MainActivity a = start();
        idle(8);
        int loads = loads();
        // Every third tap asks for one load: two taps give none, the third gives one, and three
        // more give another.
        click(a, R.id.ib_home, 2);
        assertEquals(loads, loads());
        click(a, R.id.ib_home, 1);
        assertEquals(loads + 1, loads());
        click(a, R.id.ib_home, 3);
        assertEquals(loads + 2, loads());

        // An array, so the anonymous ad below can count its show calls.
        int[] shown = {0};
        Field ready = MainActivity.class.getDeclaredField("mInterstitialAd");
        ready.setAccessible(true);
        // Puts a ready ad into the private field by reflection; the next third tap shows it once
        // and still makes a new load, and the three taps after that do not show it again.
        ready.set(a, new InterstitialAd() {
            @Override
            public void show(Activity activity) {
                shown[0]++;
            }
        });
        click(a, R.id.ib_home, 3);
        assertEquals(1, shown[0]);
        assertEquals(loads + 3, loads());
        click(a, R.id.ib_home, 3);
        assertEquals(1, shown[0]);
    }

    @Test
    public void watchAdsDialogAsksForAnInterstitial() throws Exception {
        MainActivity a = start();
        // Called directly; confirming the dialog asks for one interstitial load.
        a.Watch_ads_alert1();
        assertEquals(AllConstants.dialog_main_ads[1][1], dialog().getContentView().getText().toString());
        int loads = loads();
        press(DialogAction.POSITIVE);
        assertEquals(loads + 1, loads());
    }

    @Test
    public void shareRequestsPermissionsThenSendsTheScreenshot() throws Exception {
        MainActivity a = start();
        openPage(a, 0);
        View share = view(a, R.id.btn_share);
        // The share button is hidden on form pages, so onClick is called on it directly. Without
        // the storage permissions it only requests them, with code 0xFF, which Robolectric records
        // as a single started permission activity.
        a.onClick(share);
        assertEquals(0xFF, shadowOf(a).getLastRequestedPermission().requestCode);
        assertEquals(Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                Arrays.asList(shadowOf(a).getLastRequestedPermission().requestedPermissions));
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", started(a).getAction());
        assertNull(started(a));

        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        a.onClick(share);
        Intent send = started(a);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", image.getScheme());
        assertEquals("com.elvemex.taichi.provider", image.getAuthority());
        File shot = new File(Environment.getExternalStorageDirectory(), image.getLastPathSegment());
        assertTrue(shot.getName(), shot.getName().matches("taichi\\d{8}_\\d{6}\\.jpg"));
        assertTrue(shot.length() > 0);
    }

    @Test
    public void pageLinksStayPromoLinksLeaveAndSslErrorsCancel() throws Exception {
        MainActivity a = start();
        WebView page = (WebView) view(a, R.id.wv1);
        WebViewClient pageClient = shadowOf(page).getWebViewClient();
        // A link to a content page stays inside wv1 and starts nothing.
        assertTrue(pageClient.shouldOverrideUrlLoading(page, PAGES + "05.html"));
        assertEquals(PAGES + "05.html", url(a, R.id.wv1));
        assertNull(started(a));

        WebView promo = (WebView) view(a, R.id.wv);
        WebViewClient promoClient = shadowOf(promo).getWebViewClient();
        // A link from the promo view wv leaves the app as an ACTION_VIEW intent for that address.
        assertTrue(promoClient.shouldOverrideUrlLoading(promo, "https://apps.example/other.html"));
        Intent outside = started(a);
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals(Uri.parse("https://apps.example/other.html"), outside.getData());

        for (WebViewClient client : Arrays.asList(pageClient, promoClient)) {
            final List<String> answers = new ArrayList<>();
            // Both clients must answer an SSL error with cancel and never proceed; null is passed
            // as the error, so a client that read it would throw here.
            client.onReceivedSslError(page, new SslErrorHandler() {
                @Override
                public void cancel() {
                    answers.add("cancel");
                }

                @Override
                public void proceed() {
                    answers.add("proceed");
                }
            }, null);
            assertEquals(Arrays.asList("cancel"), answers);
        }
    }
}
