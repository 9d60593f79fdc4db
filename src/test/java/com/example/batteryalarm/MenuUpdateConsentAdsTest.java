/*
 * Exercises MainActivity's menu, update check, consent form and ad loading together. launch()
 * keeps the controller so tests can pause and resume later, and helpers click menu items or dialog
 * buttons, idle the main looper, then read the latest dialog or the next started intent. The
 * update, consent and ads singletons are static, so they are reset both before and after each
 * test. setUp grants every permission, so the latest dialog is always one the test itself caused.
 * The store and web URLs are built from the package name, so started intents can be compared with
 * them.
 */
package com.example.batteryalarm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.Toolbar;

import adsinit.MobileAdsManager;
import alarm.callbacks.MainActivityCallbacks;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.model.UpdateAvailability;
import consent.ConsentComponent;
import consent.ConsentInfo;
import updates.UpdateHolder;
import updates.UpdateInstaller;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class MenuUpdateConsentAdsTest {
    private Application app;
    private SharedPreferences main;
    private ActivityController<MainActivity> controller;
    private MobileAdsManager ads;
    private String store;
    private String web;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        main = app.getSharedPreferences("SharedPreferences", 0);
        // The market scheme targets a store app, and the web URL is the fallback and also ends the
        // shared text.
        store = "market://details?id=" + app.getPackageName();
        web = "http://play.google.com/store/apps/details?id=" + app.getPackageName();
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(app.getSystemService(AlarmManager.class)).setCanScheduleExactAlarms(true);
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        MainActivity.isActive = false;
        ForegroundService.foregroundActive = false;
    }

    // The services' stand-ins live for the whole process: each test starts and leaves them fresh.
    @Before
    @After
    public void resetServices() {
        UpdateHolder.instance = null;
        // The default answer is no update and no staleness days, so launch shows no update alert
        // unless a test sets another answer first.
        UpdateInstaller.answer(UpdateAvailability.UPDATE_NOT_AVAILABLE, null);
        ConsentComponent.instance = null;
        ads = MobileAdsManager.getInstance();
        ads.initializing = false;
        ads.initialized = false;
        // Clearing the queue lets the queue tests count listeners from zero.
        ads.pendingListeners.clear();
    }

    private MainActivity launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AlertDialog latest() {
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    /**
     * Returns the newest dialog even if the clicked item opened none, in which case it is an older
     * one.
     */
    private static AlertDialog menu(MainActivity activity, int id) {
        shadowOf(activity).clickMenuItem(id);
        idle();
        return latest();
    }

    private static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        idle();
    }

    private static Intent started(MainActivity activity) {
        // getNextStartedActivity consumes the intent it returns, so a later null means nothing
        // else was started.
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Checks the outer intent is a chooser and returns the intent wrapped inside it.
     */
    private static Intent chosen(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
    }

    private static String npa(MainActivity activity) {
        Bundle extras = activity.adRequest.request.extras.getBundle(AdMobAdapter.class.getName());
        // A null result means the request carries no AdMob extras bundle, that is, a personalized
        // request.
        return extras == null ? null : extras.getString("npa");
    }

    @Test
    public void menuItemsOpenTheirDialogsAndEachButtonDoesItsJob() {
        MainActivity activity = launch();
        AlertDialog help = menu(activity, R.id.action_help);
        assertEquals(app.getString(R.string.helpDialogTitle), shadowOf(help).getTitle());
        // In the help dialog, neutral opens the privacy policy, negative opens the source page,
        // and positive only closes.
        press(help, AlertDialog.BUTTON_NEUTRAL);
        assertEquals(app.getString(R.string.privacyPolicyUrl), started(activity).getDataString());
        press(menu(activity, R.id.action_help), AlertDialog.BUTTON_NEGATIVE);
        assertEquals(app.getString(R.string.sourceUrl), started(activity).getDataString());
        help = menu(activity, R.id.action_help);
        press(help, AlertDialog.BUTTON_POSITIVE);
        assertFalse(help.isShowing());
        assertNull(started(activity));

        AlertDialog support = menu(activity, R.id.action_supportInterstitial);
        assertEquals(app.getString(R.string.buyAdMessageTitle), shadowOf(support).getTitle());
        // In the support dialog, neutral shares a text ending in the web store URL, negative opens
        // the store app, and positive only closes.
        press(support, AlertDialog.BUTTON_NEUTRAL);
        Intent shared = chosen(started(activity));
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).endsWith(web));
        press(menu(activity, R.id.action_supportInterstitial), AlertDialog.BUTTON_NEGATIVE);
        assertEquals(store, started(activity).getDataString());
        support = menu(activity, R.id.action_supportInterstitial);
        press(support, AlertDialog.BUTTON_POSITIVE);
        assertFalse(support.isShowing());

        shadowOf(activity).clickMenuItem(R.id.action_feedback);
        // Feedback goes through a chooser whose selector is a bare mailto: URI, so only mail apps
        // are offered; it names exactly one recipient.
        Intent mail = chosen(started(activity));
        assertEquals("mailto:", mail.getSelector().getDataString());
        assertArrayEquals(new String[]{"feedback@apps.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        shadowOf(activity).clickMenuItem(R.id.action_rate);
        assertEquals(store, started(activity).getDataString());
        shadowOf(activity).clickMenuItem(R.id.action_share);
        // The share menu item sends the same text as the support dialog's share button.
        assertEquals(shared.getStringExtra(Intent.EXTRA_TEXT), chosen(started(activity)).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void withoutMailOrStoreAppFeedbackAndRateOpenTheWebStorePage() {
        MainActivity activity = launch();
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Only the web URL has a handler, and checkActivities(true) makes starting an unresolved
        // intent fail. Feedback and rate therefore both fall back to the web page, and each starts
        // exactly one activity.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        shadowOf(app).checkActivities(true);
        shadowOf(activity).clickMenuItem(R.id.action_feedback);
        assertEquals(web, started(activity).getDataString());
        shadowOf(activity).clickMenuItem(R.id.action_rate);
        assertEquals(web, started(activity).getDataString());
        assertNull(started(activity));
    }

    @Test
    public void staleUpdateAddsTheTintedMenuItemAndTheAlertWhoseOkOpensTheStore() {
        // 45 days stale is above the 30-day threshold, so launch adds the menu item and also shows
        // the alert.
        UpdateInstaller.answer(UpdateAvailability.UPDATE_AVAILABLE, 45);
        MainActivity activity = launch();
        // The update item is added at run time with id 99, and its icon is tinted through a colour
        // filter.
        MenuItem item = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(99);
        assertEquals("Update available!", item.getTitle().toString());
        assertNotNull(item.getIcon().getColorFilter());
        AlertDialog alert = latest();
        assertSame(activity.updateDialog, alert);
        assertEquals(app.getString(R.string.updateTitle), shadowOf(alert).getTitle());
        // OK opens the store page and clears updateDialog.
        press(alert, AlertDialog.BUTTON_POSITIVE);
        assertEquals(store, started(activity).getDataString());
        assertNull(activity.updateDialog);
    }

    @Test
    public void updateAnswerFollowsAvailabilityAndTheTenAndThirtyDayThresholds() {
        MainActivity activity = launch();
        assertFalse(activity.updateAvailable);
        // onResult is called directly here, without the installer, to feed one answer at a time.
        MainActivityCallbacks callbacks = new MainActivityCallbacks(activity);
        // Tint follows days above 10 and the alert days above 30: null and 10 give neither, 11 and
        // 30 give only the tint, and 31 gives both.
        Integer[] days = {null, 10, 11, 30, 31};
        boolean[] tinted = {false, false, true, true, true};
        boolean[] alert = {false, false, false, false, true};
        for (int i = 0; i < days.length; i++) {
            callbacks.onResult(new AppUpdateInfo(app.getPackageName(), UpdateAvailability.UPDATE_AVAILABLE, days[i]));
            assertTrue(activity.updateAvailable);
            assertEquals("days " + days[i], tinted[i], activity.updateIconDark);
            assertEquals("days " + days[i], alert[i], activity.updateDialog != null);
            if (alert[i]) {
                // Dismissing and idling clears updateDialog, so the next iteration starts without
                // an alert.
                activity.updateDialog.dismiss();
                idle();
            }
        }
        activity.updateAvailable = false;
        // An update already in progress leaves updateAvailable false and shows no alert even at 40
        // days.
        callbacks.onResult(new AppUpdateInfo(app.getPackageName(), UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS, 40));
        assertFalse(activity.updateAvailable);
        assertNull(activity.updateDialog);
    }

    @Test
    public void updateAlertShowsOnceUntilDismissed() {
        MainActivity activity = launch();
        AlertDialog alert = menu(activity, 99);
        assertTrue(alert.isShowing());
        // A second click while the alert shows returns the same dialog rather than stacking a new
        // one.
        assertSame(alert, menu(activity, 99));
        // Negative closes without opening the store and clears the field, so the next click builds
        // a fresh dialog.
        press(alert, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(alert.isShowing());
        assertNull(activity.updateDialog);
        assertNull(started(activity));
        AlertDialog again = menu(activity, 99);
        assertNotSame(alert, again);
        assertTrue(again.isShowing());
    }

    @Test
    public void requiredConsentShowsTheFormAndAdsLoadOnceTheUserDismissesIt() {
        // The form must be required before launch; until it is answered, ads cannot be requested
        // and no ad request exists.
        ConsentComponent.get(app).formRequired = true;
        MainActivity activity = launch();
        AlertDialog form = latest();
        assertTrue(form.isShowing());
        assertFalse(activity.consentInfo.canRequestAds());
        assertNull(activity.adRequest);
        // Dismissing the form records consent as obtained, and only then are ads initialized and
        // requested.
        press(form, AlertDialog.BUTTON_POSITIVE);
        assertEquals(ConsentInfo.OBTAINED, activity.consentInfo.status);
        assertNotNull(activity.adRequest);
        assertTrue(ads.initialized);
    }

    @Test
    public void consentNotRequiredLoadsAdsAndTheSettingsRequestBringsTheFormBack() {
        MainActivity activity = launch();
        // With no form required, no dialog appears at all and the ad request is made during
        // launch.
        assertNull(ShadowAlertDialog.getLatestDialog());
        assertEquals(ConsentInfo.NOT_REQUIRED, activity.consentInfo.status);
        assertNotNull(activity.adRequest);
        // showGDPR asks for the form again; the next resume shows it and resets the flag.
        main.edit().putBoolean("showGDPR", true).apply();
        controller.pause().resume();
        idle();
        assertTrue(latest().isShowing());
        assertFalse(main.getBoolean("showGDPR", true));
    }

    @Test
    public void adsInitialiseButServeNothingSoTheOfflineBannerStaysAndOpensTheNetworkSettings() {
        MainActivity activity = launch();
        // By default the request is non-personalized ("1"), and initialization drains the queue.
        assertEquals("1", npa(activity));
        assertTrue(ads.initialized);
        assertTrue(ads.pendingListeners.isEmpty());
        LinearLayout banner = activity.findViewById(R.id.dummy);
        // No ad is served, so the banner keeps its one offline view, which opens the wireless
        // settings when tapped.
        assertEquals(1, banner.getChildCount());
        banner.getChildAt(0).performClick();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, started(activity).getAction());
    }

    @Test
    public void requestsAreNonPersonalizedOnlyForEuUsersWithoutPersonalizedAds() {
        // Only an EU user without personalized ads gets npa "1"; a non-EU user, or an EU user who
        // allows personalized ads, gets no npa extra.
        MainActivity activity = launch();
        main.edit().putBoolean("EUuser", false).apply();
        activity.loadAds();
        assertNull(npa(activity));
        main.edit().putBoolean("EUuser", true).putBoolean("personalizedAds", true).apply();
        activity.loadAds();
        assertNull(npa(activity));
        main.edit().putBoolean("personalizedAds", false).apply();
        activity.loadAds();
        assertEquals("1", npa(activity));
    }

    @Test
    public void listenersArrivingWhileAdsInitializeAreQueuedAndToldWhenItCompletes() {
        // With the form pending, launch leaves ads uninitialized, so both loadAds calls find
        // initialization running and queue two listeners.
        ConsentComponent.get(app).formRequired = true;
        MainActivity activity = launch();
        assertFalse(ads.initialized);
        LinearLayout banner = activity.findViewById(R.id.dummy);
        banner.removeAllViews();
        activity.loadAds();
        activity.loadAds();
        assertTrue(ads.initializing);
        assertEquals(2, ads.pendingListeners.size());
        // Idling completes initialization, empties the queue and refills the banner with a single
        // view, not one per queued listener.
        idle();
        assertTrue(ads.initialized);
        assertFalse(ads.initializing);
        assertTrue(ads.pendingListeners.isEmpty());
        assertEquals(1, banner.getChildCount());
    }

    @Test
    public void onceAdsAreInitializedTheListenerIsToldAtOnce() {
        MainActivity activity = launch();
        LinearLayout banner = activity.findViewById(R.id.dummy);
        banner.removeAllViews();
        // Once initialized, the listener is called directly, so nothing is queued and the banner
        // fills after the next idle.
        activity.loadAds();
        assertFalse(ads.initializing);
        assertTrue(ads.pendingListeners.isEmpty());
        idle();
        assertEquals(1, banner.getChildCount());
    }
}
