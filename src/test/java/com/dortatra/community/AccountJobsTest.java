/*
 * Drives the real account screens under Robolectric against a backend whose tables the tests read
 * and write through server.Backend. Each test acts through views with fill and TestSupport.click,
 * and checks the toasts, the next started activity, and the login state that UserBusiness reads.
 * Server replies arrive asynchronously, so outcomes are awaited with TestSupport.waitFor,
 * waitForStart or settle, not read right after a click. Tests share the backend and the static
 * phone counter; every user gets a number from newPhone so that no two tests collide on one phone.
 */
package com.dortatra.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dortatra.community.business.UserBusiness;
import com.dortatra.community.common.utils.okhttp.OkHttpUtils;
import com.dortatra.community.component.fragment.ui.XuzhiActivity;
import com.dortatra.community.component.login.RegistActivity;
import com.dortatra.community.component.login.RegistFinishActivity;
import com.dortatra.community.component.login.ui.LoginActivity;
import com.dortatra.community.component.login.ui.ZhaohuiActivity;
import com.dortatra.community.component.main.ui.MainActivity;
import com.dortatra.community.component.user.entity.User;
import com.dortatra.community.component.user.ui.SetActivity;
import com.dortatra.community.component.user.ui.XiaoquNewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import server.Backend;

/** Register, log in / stay logged in / log out, recover and change the password. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * Static, so it keeps counting across test instances. JUnit creates a new instance per test,
     * and an instance field would restart at 0.
     */
    private static int phones = 0;
    private UserBusiness userBusiness;

    @Before
    public void setUp() throws Exception {
        TestSupport.startBackend();
        // Reads the same stored login state the activities write, so asserts see what the app
        // persisted rather than what a screen shows.
        userBusiness = new UserBusiness(RuntimeEnvironment.getApplication());
    }

    // ---- the main paths ----

    @Test
    public void registerWithSmsCodeLandsOnMainLoggedIn() throws Exception {
        // A number never registered, so the backend does not refuse it as taken.
        String phone = newPhone();
        RegistFinishActivity finish = startRegistFinish("新居民", phone);

        // terms are shown on their own screen
        TestSupport.click(finish.findViewById(R.id.tv_xuzhi));
        // getNextStartedActivity removes the intent it returns, so later checks on this activity
        // only see later starts.
        Intent xuzhi = shadowOf(finish).getNextStartedActivity();
        assertEquals(XuzhiActivity.class.getName(), xuzhi.getComponent().getClassName());
        Robolectric.buildActivity(XuzhiActivity.class, xuzhi).setup();

        // Both fields get one value. The phone itself was already entered on RegistActivity inside
        // startRegistFinish.
        fill(finish, R.id.et_name, "abc123");
        fill(finish, R.id.et_phonenumber, "abc123");
        pickFromDropDown(finish, "东湖雅苑");
        TestSupport.click(finish.findViewById(R.id.iv_check));
        TestSupport.click(finish.findViewById(R.id.tv_next));
        waitForStart(finish, MainActivity.class);

        User user = userBusiness.getLoginUser();
        assertEquals(phone, user.getPhone());
        assertEquals("东湖雅苑", user.getUserxiaoqu());
        // The district is never chosen on screen; this checks it follows from the picked
        // community.
        assertEquals("东湖社区", user.getUsershequ());
        assertEquals("1", user.getIsuser());
        // The uid kept on the device must be the id of the backend row for this phone.
        assertEquals(user.getUid(), Backend.find("users", "phone", phone).get("id"));
    }

    @Test
    public void logInStayLoggedInAcrossRestartAndLogOut() throws Exception {
        // The user exists only in the backend, so the device has no login state until the screen
        // logs in.
        String phone = backendUser("123456");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        fill(login, R.id.et_name, phone);
        fill(login, R.id.et_password, "123456");
        TestSupport.click(login.findViewById(R.id.tv_login));
        waitForStart(login, MainActivity.class);
        assertEquals(phone, userBusiness.getLoginUser().getPhone());
        // A successful login turns on auto-login, which the restart below depends on.
        assertTrue(userBusiness.getAutoLogin(login));

        // a restart goes straight in: the mine tab opens without the login screen
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.click(main.findViewById(R.id.ll_bottom_bar_mine));
        // Null means the mine tab did not send the user to the login screen.
        assertNull(shadowOf(main).getNextStartedActivity());
        // Page 3 is the mine page, the fourth in the pager.
        assertEquals(3, ((ViewPager) main.findViewById(R.id.view_pager)).getCurrentItem());

        // log out: confirm, the login screen comes up with the phone and remembered password
        TestSupport.click(main.findViewById(R.id.btn_log));
        // The positive button of the newest dialog is the logout confirmation.
        TestSupport.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        assertEquals(phone, text(again, R.id.et_name));
        // The password is still filled because remember-password stays on unless its checkbox is
        // clicked, as the next test does.
        assertEquals("123456", text(again, R.id.et_password));
        // leaving it with back drops the user and returns to MainActivity as a guest
        again.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertNull(userBusiness.getLoginUser());
    }

    @Test
    public void logInWithoutRememberPasswordKeepsNoPasswordOnTheDevice() throws Exception {
        String phone = backendUser("123456");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        fill(login, R.id.et_name, phone);
        fill(login, R.id.et_password, "123456");
        // One click turns remember-password off before logging in.
        TestSupport.click(login.findViewById(R.id.cbx_rmb_pwd));
        TestSupport.click(login.findViewById(R.id.tv_login));
        waitForStart(login, MainActivity.class);
        assertFalse(userBusiness.getRememberPwd(login));
        // Checks the stored preference file directly: the key "mima" in "firstx" must be absent,
        // not just empty.
        assertFalse(login.getSharedPreferences("firstx", Context.MODE_PRIVATE).contains("mima"));
    }

    @Test
    public void recoverPasswordBySmsCodeThenLogInWithIt() throws Exception {
        String phone = backendUser("old111");
        ZhaohuiActivity zhaohui = startZhaohuiWithCode(phone);
        fill(zhaohui, R.id.et_name, "new222");
        fill(zhaohui, R.id.et_phonenumber, "new222");
        TestSupport.click(zhaohui.findViewById(R.id.tv_next));
        // Success finishes the screen, so finishing marks the end of the request.
        TestSupport.waitFor(zhaohui::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        // A fresh login with the new password proves the backend stored it, not just that the
        // screen showed success.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        fill(login, R.id.et_name, phone);
        fill(login, R.id.et_password, "new222");
        TestSupport.click(login.findViewById(R.id.tv_login));
        waitForStart(login, MainActivity.class);
    }

    @Test
    public void changePasswordInSettings() throws Exception {
        // Starts with a user already logged in, so the mine tab leads to settings instead of the
        // login screen.
        User user = TestSupport.loginAs("4");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.click(main.findViewById(R.id.ll_bottom_bar_mine));
        TestSupport.click(main.findViewById(R.id.rl_xtsz));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SetActivity.class.getName(), next.getComponent().getClassName());

        SetActivity set = Robolectric.buildActivity(SetActivity.class, next).setup().get();
        fill(set, R.id.jiu_password, "123456");
        fill(set, R.id.password, "654321");
        fill(set, R.id.qr_password, "654321");
        TestSupport.click(set.findViewById(R.id.queren));
        TestSupport.waitFor(set::isFinishing);
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
        // Read from the backend row, so the assert covers what the server kept.
        assertEquals("654321", Backend.find("users", "uid", user.getUid()).get("password"));
    }

    // ---- rules and error paths ----

    @Test
    public void registrationRefusesEmptyPhoneWrongCodeUnagreedTermsAndTakenPhone() throws Exception {
        RegistActivity regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
        // Asking for a code with no phone is refused on the screen, before any request.
        TestSupport.click(regist.findViewById(R.id.tv_smss));
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        fill(regist, R.id.et_name, "某人");
        TestSupport.click(regist.findViewById(R.id.tv_next));
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        fill(regist, R.id.et_phonenumber, newPhone());
        // No code was requested for this new phone, so any code fails; the refusal comes with no
        // screen change.
        fill(regist, R.id.et_sms, "000000");
        TestSupport.click(regist.findViewById(R.id.tv_next));
        assertEquals("验证码错误,请输入正确的验证码", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(regist).getNextStartedActivity());

        // a phone already registered: the backend refuses and the screen shows its message
        String taken = backendUser("123456");
        RegistFinishActivity finish = startRegistFinish("某人", taken);
        fill(finish, R.id.et_name, "abc123");
        fill(finish, R.id.et_phonenumber, "abc123");
        pickFromDropDown(finish, "西园小区");
        TestSupport.click(finish.findViewById(R.id.tv_next));
        // The terms box is still unticked, so submitting stops here.
        assertEquals("请先同意用户注册须知", ShadowToast.getTextOfLatestToast());
        TestSupport.click(finish.findViewById(R.id.iv_check));
        TestSupport.click(finish.findViewById(R.id.tv_next));
        // The refusal comes from the server reply, so the toast is awaited rather than read at
        // once.
        TestSupport.waitFor(() -> ShadowToast.showedToast("该手机号已注册"));
        assertNull(shadowOf(finish).getNextStartedActivity());
        assertNull(userBusiness.getLoginUser());
    }

    @Test
    public void communityFoundInXiaoquNewActivityIsTheOneRegistered() throws Exception {
        String phone = newPhone();
        RegistFinishActivity finish = startRegistFinish("西园人", phone);
        // Choosing this entry starts the search screen for a result instead of picking a
        // community.
        pickFromDropDown(finish, "搜索其他小区");
        Intent search = shadowOf(finish).getNextStartedActivityForResult().intent;
        assertEquals(XiaoquNewActivity.class.getName(), search.getComponent().getClassName());

        XiaoquNewActivity xiaoqu = Robolectric.buildActivity(XiaoquNewActivity.class, search).setup().get();
        fill(xiaoqu, R.id.et_search, "西园");
        ListView list = xiaoqu.findViewById(R.id.xiaoqlist);
        // Search results load asynchronously. Exactly one row must match "西园".
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        TextView row = list.getAdapter().getView(0, null, list).findViewById(R.id.textView11);
        assertEquals("西园小区", row.getText().toString());
        TestSupport.click(row);
        assertTrue(xiaoqu.isFinishing());
        // Robolectric does not pass results between activities by itself, so the search screen's
        // code and intent are handed to the registration screen here.
        shadowOf(finish).receiveResult(search, shadowOf(xiaoqu).getResultCode(), shadowOf(xiaoqu).getResultIntent());

        fill(finish, R.id.et_name, "abc123");
        fill(finish, R.id.et_phonenumber, "abc123");
        TestSupport.click(finish.findViewById(R.id.iv_check));
        TestSupport.click(finish.findViewById(R.id.tv_next));
        waitForStart(finish, MainActivity.class);
        assertEquals("西园小区", userBusiness.getLoginUser().getUserxiaoqu());
        assertEquals("西园社区", userBusiness.getLoginUser().getUsershequ());
    }

    @Test
    public void loginRefusesEmptyPhoneAndShowsBackendMessageForWrongPassword() throws Exception {
        String phone = backendUser("123456");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        fill(login, R.id.et_password, "123456");
        // An empty phone is refused before any request, so the toast is already there.
        TestSupport.click(login.findViewById(R.id.tv_login));
        assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());

        fill(login, R.id.et_name, phone);
        fill(login, R.id.et_password, "wrong");
        TestSupport.click(login.findViewById(R.id.tv_login));
        // The wrong-password message comes from the backend reply.
        TestSupport.waitFor(() -> ShadowToast.showedToast("手机号或密码错误"));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(userBusiness.getLoginUser());
    }

    @Test
    public void passwordChangesRefuseMismatchWrongOldPasswordAndUnknownPhone() throws Exception {
        // recovery: the second password must match; an unregistered phone gets the backend's message
        ZhaohuiActivity zhaohui = startZhaohuiWithCode(newPhone());
        // Both password fields are still empty, so the first check on the screen fails.
        TestSupport.click(zhaohui.findViewById(R.id.tv_next));
        assertEquals("新密码不能为空", ShadowToast.getTextOfLatestToast());
        fill(zhaohui, R.id.et_name, "new222");
        fill(zhaohui, R.id.et_phonenumber, "new333");
        TestSupport.click(zhaohui.findViewById(R.id.tv_next));
        assertEquals("两次输入密码不同,请重新输入", ShadowToast.getTextOfLatestToast());
        fill(zhaohui, R.id.et_phonenumber, "new222");
        TestSupport.click(zhaohui.findViewById(R.id.tv_next));
        // The phone has a code but no account; the backend refuses and the screen stays open.
        TestSupport.waitFor(() -> ShadowToast.showedToast("该手机号未注册"));
        assertFalse(zhaohui.isFinishing());

        // settings: mismatch is refused on the screen, a wrong old password by the backend
        User user = TestSupport.loginAs("4");
        // Built by hand with the userid extra, instead of going through MainActivity as the
        // earlier test does.
        Intent intent = new Intent().putExtra("userid", user.getUid());
        SetActivity set = Robolectric.buildActivity(SetActivity.class, intent).setup().get();
        fill(set, R.id.jiu_password, "123456");
        fill(set, R.id.password, "654321");
        fill(set, R.id.qr_password, "654320");
        TestSupport.click(set.findViewById(R.id.queren));
        assertEquals("两次输入密码不一致,请重新输入", ShadowToast.getTextOfLatestToast());
        // The passwords match now, so only the wrong old password is left for the backend to
        // refuse.
        fill(set, R.id.jiu_password, "999999");
        fill(set, R.id.qr_password, "654321");
        TestSupport.click(set.findViewById(R.id.queren));
        TestSupport.waitFor(() -> ShadowToast.showedToast("旧密码不正确,请重新输入"));
        assertFalse(set.isFinishing());
        // The refused change leaves the stored password as it was.
        assertEquals("123456", Backend.find("users", "uid", user.getUid()).get("password"));
    }

    // ---- helpers ----

    private static String newPhone() {
        // Adds the call count and a time part to a fixed base. With phones at 0 and nanoTime %
        // 100000 at 12345, the result is 13800000000 + 0 + 12345000 = 13812345000. The counter
        // separates calls within one run; the time part varies between runs.
        return String.valueOf(13800000000L + (phones++) + 1000 * (System.nanoTime() % 100000));
    }

    /** A user kept by the backend only (not logged in here). */
    private static String backendUser(String password) {
        String phone = newPhone();
        Map<String, Object> row = Backend.row("phone", phone, "password", password, "user", "老用户",
                "username", "老用户", "head", "", "usertype", "4", "isuser", "1", "issj", "0",
                "usershequ", "东湖社区", "userxiaoqu", "东湖花园", "sex", "1");
        // Copies the row's id into uid, the same pairing the registration test checks for new
        // users.
        Backend.insert("users", row).put("uid", row.get("id"));
        return phone;
    }

    /** RegistActivity with the code the backend sent, then the RegistFinishActivity it opens, its list loaded. */
    private RegistFinishActivity startRegistFinish(String name, String phone) throws Exception {
        RegistActivity regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
        fill(regist, R.id.et_name, name);
        fill(regist, R.id.et_phonenumber, phone);
        TestSupport.click(regist.findViewById(R.id.tv_smss));
        TestSupport.waitFor(() -> ShadowToast.showedToast("验证码已发送"));
        // Reads the code from the backend's smscodes table, since no real message is sent.
        fill(regist, R.id.et_sms, sentCode(phone));
        TestSupport.click(regist.findViewById(R.id.tv_next));
        Intent next = shadowOf(regist).getNextStartedActivity();
        assertEquals(RegistFinishActivity.class.getName(), next.getComponent().getClassName());
        RegistFinishActivity finish = Robolectric.buildActivity(RegistFinishActivity.class, next).setup().get();
        // Waits for the screen's startup request so the community list is loaded before the caller
        // opens it.
        settle();
        return finish;
    }

    private ZhaohuiActivity startZhaohuiWithCode(String phone) throws Exception {
        ZhaohuiActivity zhaohui = Robolectric.buildActivity(ZhaohuiActivity.class).setup().get();
        fill(zhaohui, R.id.phonenumber, phone);
        TestSupport.click(zhaohui.findViewById(R.id.tv_smss));
        TestSupport.waitFor(() -> ShadowToast.showedToast("验证码已发送"));
        fill(zhaohui, R.id.et_sms, sentCode(phone));
        return zhaohui;
    }

    /** Waits until no request is under way and the main looper has run the answers. */
    private static void settle() throws InterruptedException {
        // No running OkHttp calls means every reply has arrived. Idling the looper then runs the
        // callbacks they posted to the main thread.
        TestSupport.waitFor(() -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        ShadowLooper.idleMainLooper();
    }

    /** The code as the phone would receive it. */
    private static String sentCode(String phone) {
        // String.valueOf accepts whatever type the table holds for the code.
        return String.valueOf(Backend.find("smscodes", "phone", phone).get("smscode"));
    }

    /** Opens the community drop-down and taps the row with the given text. */
    private static void pickFromDropDown(RegistFinishActivity finish, String name) {
        TestSupport.click(finish.findViewById(R.id.drop_down_list_view));
        // Clicking the drop-down shows a popup; its content view is the list of communities.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = (ListView) popup.getContentView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(list.getAdapter().getItem(i))) {
                // Clicks by position with no row view; the position also serves as the id.
                list.performItemClick(null, i, i);
                return;
            }
        }
        // Fails with the missing name when no row matches.
        throw new AssertionError("no " + name);
    }

    private static void waitForStart(Activity activity, Class<?> screen) throws InterruptedException {
        TestSupport.waitFor(() -> {
            // Peeks without removing, so waiting does not consume an intent a later poll would
            // need.
            Intent next = shadowOf(activity).peekNextStartedActivity();
            return next != null && screen.getName().equals(next.getComponent().getClassName());
        });
        // Removes the awaited start so later getNextStartedActivity calls see only what comes
        // after it.
        shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Setting the text directly fires the EditText's text watchers, as typing would.
     */
    private static void fill(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
