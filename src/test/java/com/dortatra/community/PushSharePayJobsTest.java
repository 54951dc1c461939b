/*
 * Robolectric tests for three flows: a notification-open broadcast routed to a detail screen, the
 * share window opened from the mine tab and from a detail page, and how the payment page's WebView
 * client handles the return address. openPush sends the broadcast, runs the main looper so the
 * receiver acts, and reads back the activity it started. shareWindow and clipboard read what a tap
 * on the share window produced. payPage puts the payment page's WebView into a bare activity, so
 * tests can see whether the client detached it. Tests that need data start the backend through
 * TestSupport first.
 */
package com.dortatra.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;

import com.dortatra.community.component.main.ui.DetailActivity;
import com.dortatra.community.component.main.ui.MainActivity;
import com.dortatra.community.component.main.ui.PhotoDetailActivity;
import com.dortatra.community.component.user.ui.ComplaintDetailActivity;
import com.dortatra.community.component.user.ui.ZxitemActivity;
import com.evrera.pay.view.c;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.JPushInterface;

/** A push message opens its screen, sharing, the H5 payment return page. */
@RunWith(RobolectricTestRunner.class)
public class PushSharePayJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The push stand-in delivers NOTIFICATION_OPENED; returns the screen MyReceiver started, or null. */
    private Intent openPush(String extra) {
        JPushInterface.openNotification(app, extra);
        // The broadcast is handled on the main looper, so without this idle no activity would have
        // been started yet and the result would be null.
        ShadowLooper.idleMainLooper();
        // Takes the oldest started intent off Robolectric's queue, so the next call does not see
        // it again; null means the receiver started nothing.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void openedPushNotificationOpensTheScreenItNamesWithItsId() {
        // The type value is "code,id": code 0 picks ComplaintDetailActivity and 15 becomes the
        // pinid extra.
        Intent next = openPush("{\"type\":\"0,15\"}");
        assertEquals(ComplaintDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("15", next.getStringExtra("pinid"));
        // The receiver starts the screen from a non-activity context, which on Android needs
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void eachPushCodeHasItsScreenAndOtherCodesOrBadMessagesOpenNothing() {
        // The index is the push code, so code 3 expects DetailActivity and codes 4 and 5 both
        // expect ZxitemActivity.
        Class<?>[] screens = {ComplaintDetailActivity.class, ZxitemActivity.class, PhotoDetailActivity.class,
                DetailActivity.class, ZxitemActivity.class, ZxitemActivity.class, PhotoDetailActivity.class,
                ComplaintDetailActivity.class, ZxitemActivity.class};
        for (int code = 0; code <= 8; code++) {
            // The id is "2" followed by the code, for example "4,24" for code 4, so a pinid from
            // the wrong message would not match.
            Intent next = openPush("{\"type\":\"" + code + ",2" + code + "\"}");
            assertEquals("code " + code, screens[code].getName(), next.getComponent().getClassName());
            assertEquals("2" + code, next.getStringExtra("pinid"));
        }
        // Covers a code above 8, a negative code, a non-numeric code, a type without an id, a
        // message without type, and text that is not JSON.
        for (String extra : new String[]{"{\"type\":\"9,1\"}", "{\"type\":\"-1,1\"}", "{\"type\":\"x,1\"}",
                "{\"type\":\"3\"}", "{\"id\":\"3\"}", "not json"}) {
            assertNull(extra, openPush(extra));
        }
    }

    /** The share window the screen just opened. */
    private View shareWindow() {
        PopupWindow window = shadowOf(app).getLatestPopupWindow();
        // Fails here if the tap opened no window or the window had already closed.
        assertTrue(window.isShowing());
        return window.getContentView();
    }

    private String clipboard() {
        return ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString();
    }

    @Test
    public void sharingFromMyPageReportsSuccessForTheChosenPlatform() throws Exception {
        // Registers a resident account (usertype "4") and keeps it as the logged-in user before
        // MainActivity starts.
        TestSupport.loginAs("4");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.click(main.findViewById(R.id.ll_bottom_bar_mine));
        TestSupport.click(main.findViewById(R.id.rl_clear_share));
        View window = shareWindow();

        // The window stays open between taps, so one window serves every platform button below.
        TestSupport.click(window.findViewById(R.id.rl_weixin));
        assertEquals("微信分享成功啦", ShadowToast.getTextOfLatestToast());
        TestSupport.click(window.findViewById(R.id.llweixincentent));
        assertEquals("微信朋友圈分享成功啦", ShadowToast.getTextOfLatestToast());
        TestSupport.click(window.findViewById(R.id.llerweima));
        assertEquals("新浪微博分享成功啦", ShadowToast.getTextOfLatestToast());
        TestSupport.click(window.findViewById(R.id.llfuzhi));
        // The copy button puts the share link on the clipboard instead of showing a toast.
        assertEquals("http://community.example/index.php/Home/Index/fxerwm", clipboard());
        // tv_findsh closes the window.
        TestSupport.click(window.findViewById(R.id.tv_findsh));
        assertFalse(shadowOf(app).getLatestPopupWindow().isShowing());
    }

    @Test
    public void detailPageOpenedByPushSharesItsOwnLinkAndTheBackdropClosesTheWindow() throws Exception {
        TestSupport.startBackend();
        // The intent comes from a real push with code 3 and id 121, so the detail page gets the
        // pinid a push would give it.
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, openPush("{\"type\":\"3,121\"}"))
                .setup().get();
        // The title appears only after the backend has answered for id 121.
        TestSupport.waitFor(() -> TestSupport.texts(detail.findViewById(R.id.tv_title)).contains("东湖便利店"));
        TestSupport.click(detail.findViewById(R.id.iv_toolbar_right));
        View window = shareWindow();
        TestSupport.click(window.findViewById(R.id.llfuzhi));
        // The copied link ends with id=121, the id from the push.
        assertEquals("http://admin.community.example/index.php/Home/Index/fujinyh.html?id=121", clipboard());
        // Tapping the backdrop outside the buttons also closes the window.
        TestSupport.click(window.findViewById(R.id.flBack));
        assertFalse(shadowOf(app).getLatestPopupWindow().isShowing());
    }

    /** A pay page (the SDK's c) in an activity, showing its WebView driven by PayWebViewClient. */
    private c payPage(Activity activity) {
        c page = new c(activity);
        // Attaching the WebView gives it a parent, which lets the tests check getParent() to see
        // whether the client removed it.
        activity.setContentView(page.getWebView());
        return page;
    }

    private static AlertDialog latestDialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void returnUrlWithRetCode0000PopsThePageAndShowsTheResultFor0000() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        c page = payPage(activity);
        WebView webView = page.getWebView();
        WebViewClient client = shadowOf(webView).getWebViewClient();

        // true means the client handles the return address itself rather than letting the WebView
        // load it.
        assertTrue(client.shouldOverrideUrlLoading(webView, com.evrera.pay.util.b.b() + "?orderId=9&retCode=0000"));
        // Handling the return address removes the WebView from the activity's layout.
        assertNull(webView.getParent());
        AlertDialog dialog = latestDialog();
        assertTrue(dialog.isShowing());
        // The dialog shows the message the page gives for the code read from the URL.
        assertEquals(page.getRetMsg("0000"), shadowOf(dialog).getMessage().toString());
        TestSupport.click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        // Confirming the dialog finishes the activity, with retCode set to the code from the URL.
        assertTrue(activity.isFinishing());
        assertEquals("0000", shadowOf(activity).getResultIntent().getStringExtra("retCode"));
    }

    @Test
    public void otherRetCodesShowTheMessageFor0400AndOtherUrlsLoadNormally() {
        // An unknown code (1001) and a return address with no query both end up as 0400.
        for (String query : new String[]{"?retCode=1001", ""}) {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            c page = payPage(activity);
            WebView webView = page.getWebView();
            assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                    com.evrera.pay.util.b.b() + query));
            assertNull(webView.getParent());
            assertEquals(page.getRetMsg("0400"), shadowOf(latestDialog()).getMessage().toString());
            TestSupport.click(latestDialog().getButton(DialogInterface.BUTTON_POSITIVE));
            assertEquals("0400", shadowOf(activity).getResultIntent().getStringExtra("retCode"));
        }

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        c page = payPage(activity);
        WebView webView = page.getWebView();
        WebViewClient client = shadowOf(webView).getWebViewClient();
        AlertDialog before = latestDialog();
        // A different URL, even one carrying retCode=0000, is left to the WebView: false is
        // returned and the view stays attached.
        assertFalse(client.shouldOverrideUrlLoading(webView, "http://127.0.0.1/pay/order?retCode=0000"));
        assertNotNull(webView.getParent());
        // The same dialog as before means this URL opened no new one.
        assertSame(before, latestDialog());
        // a page start shows the progress dialog; a failed page shows its error in the result dialog
        client.onPageStarted(webView, "http://127.0.0.1/pay/order", null);
        assertTrue(latestDialog().isShowing());
        client.onReceivedError(webView, -2, "net::ERR_FAILED", "http://127.0.0.1/pay/order");
        assertTrue(shadowOf(latestDialog()).getMessage().toString().contains("net::ERR_FAILED"));
    }
}
