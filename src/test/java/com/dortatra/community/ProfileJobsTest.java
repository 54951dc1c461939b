/*
 * Robolectric tests that drive the mine tab and the screens it opens: profile editing, daily
 * check-in, version update and download, cache clearing, image cropping, the resident, landlord
 * and merchant verification forms, and the about, terms and settings screens. They check both what
 * the screens show and what the in-process Backend stores in its users rows. Most tests log in
 * through TestSupport, open MainActivity through mine(), and build each following screen from the
 * intent the previous one started. Results from child screens are fed back with handBack or
 * receiveResult, so the caller's result handling runs as it would on a device. The helpers at the
 * end make small JPEG files and image-picker results, and search view trees for pickers and
 * buttons.
 */
package com.dortatra.community;

import static com.dortatra.community.TestSupport.click;
import static com.dortatra.community.TestSupport.texts;
import static com.dortatra.community.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dortatra.community.business.UserBusiness;
import com.dortatra.community.common.utils.FileUtils;
import com.dortatra.community.component.fragment.ui.XuzhiActivity;
import com.dortatra.community.component.main.ui.MainActivity;
import com.dortatra.community.component.user.entity.User;
import com.dortatra.community.component.user.ui.Aboutctivity;
import com.dortatra.community.component.user.ui.ClipImageActivity;
import com.dortatra.community.component.user.ui.JumingsfrzActivity;
import com.dortatra.community.component.user.ui.MyzlActivity;
import com.dortatra.community.component.user.ui.SetActivity;
import com.dortatra.community.component.user.ui.ShanghuzlActivity;
import com.dortatra.community.component.user.ui.ShenfrzActivity;
import com.dortatra.community.component.user.ui.UpdateNmaeActivity;
import com.dortatra.community.component.user.ui.XiaoquActivity;
import com.dortatra.community.component.user.ui.XiaoquNewActivity;
import com.google.gson.Gson;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Map;

import server.Backend;

/** The mine tab's profile, check-in, version, cache, verifications, about and settings. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

    /**
     * Set by each call to mine(), so it always holds the latest main screen; the cache test uses
     * it to pause and resume that screen.
     */
    private ActivityController<MainActivity> controller;

    // ---- my profile ----

    @Test
    public void profileChangesShowAfterReload() throws Exception {
        // login() also puts a session id in the backend row, because the profile save sends that
        // id back.
        User me = login();
        MainActivity main = mine();
        click(main.findViewById(R.id.rl_user_wdzl));
        // Building MyzlActivity from the intent the main screen started gives it the same extras
        // the app passed.
        MyzlActivity zl = Robolectric.buildActivity(MyzlActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        TextView name = zl.findViewById(R.id.name);
        // The name is filled in after the profile answer comes back, so the test waits for the
        // account's username before it edits anything.
        waitFor(() -> name.getText().toString().equals(me.getUsername()));

        click(name);
        ShadowActivity.IntentForResult started = shadowOf(zl).getNextStartedActivityForResult();
        UpdateNmaeActivity edit = Robolectric.buildActivity(UpdateNmaeActivity.class, started.intent).setup().get();
        ((EditText) edit.findViewById(R.id.textView18)).setText(" 新昵称 ");
        // The nickname was typed with a space on each side, and the reload at the end expects it
        // without them, so the edit or save path strips the spaces.
        click(edit.findViewById(R.id.tv_toolbar_right));
        // The edit screen's result code and intent reach the profile screen as if the edit screen
        // had returned.
        handBack(zl, started, edit);

        // Clicking the sex field opens a popup list; position 1 is the entry that the reload later
        // shows as 女.
        click(zl.findViewById(R.id.drop_down_list_view));
        ((ListView) latestPopup().getContentView()).performItemClick(null, 1, 1);

        click(zl.findViewById(R.id.rl_shengri));
        Dialog picker = ShadowDialog.getLatestDialog();
        ArrayList<View> columns = new ArrayList<>();
        // The NumberPicker columns are found in depth-first order and taken as year, month and
        // day; 1990, 5 and 3 come back after the reload as 1990-05-03, with the month and day
        // padded to two digits.
        collect(picker.getWindow().getDecorView(), NumberPicker.class, columns);
        ((NumberPicker) columns.get(0)).setValue(1990);
        ((NumberPicker) columns.get(1)).setValue(5);
        ((NumberPicker) columns.get(2)).setValue(3);
        // The confirm button is found by its label, because the dialog's buttons have no id the
        // test can use.
        click(button(picker.getWindow().getDecorView(), "确定"));

        // the community comes from XiaoquActivity's list
        click(zl.findViewById(R.id.rl_shm));
        started = shadowOf(zl).getNextStartedActivityForResult();
        // Tapping the community row must start XiaoquActivity for a result rather than open a
        // local picker.
        assertEquals(XiaoquActivity.class.getName(), started.intent.getComponent().getClassName());
        XiaoquActivity list = Robolectric.buildActivity(XiaoquActivity.class, started.intent).setup().get();
        ListView rows = list.findViewById(R.id.xiaoqlist);
        // The adapter is set only once the estate list has loaded.
        waitFor(() -> rows.getAdapter() != null);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            View row = rows.getAdapter().getView(i, null, rows);
            // Every row the adapter builds is checked; only the row whose whole text is the 西园小区
            // estate is clicked. The expected text ends in a newline, matching how texts renders a
            // view.
            if (texts(row).equals("西园小区\n")) {
                click(row.findViewById(R.id.textView11));
            }
        }
        // Handing the list's result back is what sets the estate on the profile screen.
        handBack(zl, started, list);

        // avatar: picked in the picker, cropped, then uploaded with the profile
        click(zl.findViewById(R.id.imageView3));
        // The popup's pick entry starts the image picker for a result.
        click(latestPopup().getContentView().findViewById(R.id.tv_pick));
        started = shadowOf(zl).getNextStartedActivityForResult();
        shadowOf(zl).receiveResult(started.intent, ImagePicker.RESULT_CODE_ITEMS, picked(picture("pick.jpg")));
        // The screen answers the pick by starting a second activity for a result. Its answer is
        // also given as picker items, here the cropped file, and that file is the one uploaded.
        started = shadowOf(zl).getNextStartedActivityForResult();
        shadowOf(zl).receiveResult(started.intent, ImagePicker.RESULT_CODE_ITEMS, picked(picture("crop.jpg")));

        click(zl.findViewById(R.id.cx_queren));
        waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // The backend keeps the avatar file under the row's head name, and the community under
        // usershequ as 西园社区, while the profile shows the estate name 西园小区.
        Map<String, Object> row = Backend.find("users", "uid", me.getUid());
        assertTrue(stored((String) row.get("head")).length() > 0);
        assertEquals("西园社区", row.get("usershequ"));

        // A fresh profile screen with no intent loads everything from the backend again, so these
        // checks see the saved values, not the edited views.
        MyzlActivity again = Robolectric.buildActivity(MyzlActivity.class).setup().get();
        waitFor(() -> texts(again.findViewById(R.id.name)).equals("新昵称\n"));
        assertEquals("女\n", texts(again.findViewById(R.id.drop_down_list_view)));
        assertEquals("1990-05-03\n", texts(again.findViewById(R.id.shengri)));
        assertEquals("西园小区\n", texts(again.findViewById(R.id.shm)));
    }

    @Test
    public void savingTheProfileKeepsAnUntouchedSex() throws Exception {
        User me = login();
        MyzlActivity zl = Robolectric.buildActivity(MyzlActivity.class).setup().get();
        // A stored sex of "1" is shown as 男 once the profile has loaded.
        waitFor(() -> texts(zl.findViewById(R.id.drop_down_list_view)).equals("男\n"));
        click(zl.findViewById(R.id.cx_queren));
        waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // Saving without touching the sex field must send the loaded value back, so the row keeps
        // "1".
        assertEquals("1", Backend.find("users", "uid", me.getUid()).get("sex"));
    }

    @Test
    public void checkInGrowsThePointsOnceADay() throws Exception {
        // User 4 starts with no points and no check-in for today, as the first wait shows.
        TestSupport.loginAs("4");
        MainActivity main = mine();
        TextView qiandao = main.findViewById(R.id.qiandao);
        TextView points = main.findViewById(R.id.jifeng);
        waitFor(() -> qiandao.getText().toString().equals("今日签到") && points.getText().toString().equals("我的积分:0"));

        click(qiandao);
        // One check-in adds 5 points, so the label goes from 我的积分:0 to 我的积分:5, and the button text
        // changes to say the user has checked in.
        waitFor(() -> points.getText().toString().equals("我的积分:5"));
        assertEquals("签到成功,积分+5", ShadowToast.getTextOfLatestToast());
        assertEquals("您已签到", qiandao.getText().toString());

        // A second tap on the same day is refused with its own toast.
        click(qiandao);
        waitFor(() -> "今天已经签到过了".equals(ShadowToast.getTextOfLatestToast()));
        TextView shown = mine().findViewById(R.id.qiandao);
        // A newly opened mine tab must also show the day as checked in, so the state comes from
        // the backend and not only from the old view.
        waitFor(() -> shown.getText().toString().equals("您已签到"));
        assertEquals("我的积分:5", points.getText().toString());
    }

    @Test
    public void versionCheckDownloadsTheNewerFile() throws Exception {
        // The download writes to external storage, so the test reports that storage as mounted
        // first.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        TestSupport.loginAs("4");
        MainActivity main = mine();
        // the app is 1.0.0 (manifest), the backend offers 1.0.1: the entry shows the new-version mark
        waitFor(() -> main.findViewById(R.id.iv_update).getVisibility() == View.VISIBLE);

        // With a newer version on offer, tapping the version entry opens an AlertDialog; its
        // positive button starts the download.
        click(main.findViewById(R.id.rl_server));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // A one-element array lets the lambda store the intent it polls for.
        Intent[] install = new Intent[1];
        waitFor(() -> (install[0] = shadowOf(main).getNextStartedActivity()) != null);
        // The download ends in an install intent with the APK MIME type, and the file it points to
        // holds exactly the bytes the backend served.
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        File apk = new File(install[0].getData().getPath());
        assertEquals("community app 1.0.1", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void cancellingTheDownloadReleasesTheWakeLock() throws Exception {
        TestSupport.loginAs("4");
        MainActivity main = mine();
        click(main.findViewById(R.id.rl_server));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        // Replacing the AsyncTask executor with one that does nothing means the download never
        // runs, so it can be cancelled while it is still under way.
        ShadowPausedAsyncTask.overrideExecutor(download -> { }); // the download stays under way
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // The wake lock is taken as soon as the download starts, before any bytes arrive.
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        // Cancelling the progress dialog must release the wake lock even though the task never
        // finished.
        ShadowDialog.getLatestDialog().cancel(); // the progress dialog
        waitFor(() -> !ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void versionCheckOnTheNewestVersionSaysSo() throws Exception {
        TestSupport.loginAs("4");
        // The installed version name is set before mine(), so the check compares 1.0.1 with the
        // offered 1.0.1 and finds nothing newer.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "1.0.1";
        MainActivity main = mine();
        click(main.findViewById(R.id.rl_server));
        waitFor(() -> "您的版本已是最新的啦！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, main.findViewById(R.id.iv_update).getVisibility());

        // an installed version above the offered one (1.1 > 1.0.1) shows no new-version mark either
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "1.1";
        // A new main screen reads the version again. 1.1 against 1.0.1 compares 1 with 1, then 1
        // with 0, so the installed version counts as higher and no mark is shown.
        MainActivity newer = mine();
        waitFor(() -> true);
        assertEquals(View.GONE, newer.findViewById(R.id.iv_update).getVisibility());
    }

    @Test
    public void clearingTheCacheShowsTheSizeDrop() throws Exception {
        TestSupport.loginAs("4");
        MainActivity main = mine();
        // Writing 3 × 1024 bytes into the cache directory gives a known size; the screen shows it
        // as 3.00KB.
        File junk = new File(main.getCacheDir(), "junk");
        try (FileOutputStream out = new FileOutputStream(junk)) {
            out.write(new byte[3 * 1024]);
        }
        // Pausing and resuming the screen makes it measure the cache again, so the new file is
        // counted.
        controller.pause().resume();
        TextView size = main.findViewById(R.id.tv_qing_num);
        waitFor(() -> size.getText().toString().equals("  (3.00KB)"));

        // Clearing happens at once: the label reads (0K) straight after the click, and the file is
        // gone.
        click(main.findViewById(R.id.rl_my_qing));
        assertEquals("  (0K)", size.getText().toString());
        assertFalse(junk.exists());
    }

    @Test
    public void clipImageCropsThePictureInPlace() throws Exception {
        // The crop screen gets the picture's path as its "path" extra; its length is kept to show
        // later that the file was rewritten.
        File file = picture("clip.jpg");
        long before = file.length();
        Intent intent = new Intent().putExtra("path", file.getPath());
        ClipImageActivity clip = Robolectric.buildActivity(ClipImageActivity.class, intent).setup().get();
        click(clip.findViewById(R.id.tv_ok));
        // Confirming returns RESULT_OK with the same path, and the cropped image has replaced the
        // picture in that file.
        assertEquals(Activity.RESULT_OK, shadowOf(clip).getResultCode());
        assertEquals(file.getPath(), shadowOf(clip).getResultIntent().getStringExtra("path"));
        assertTrue(file.length() > 0 && file.length() != before);

        ClipImageActivity cancelled = Robolectric.buildActivity(ClipImageActivity.class, intent).setup().get();
        click(cancelled.findViewById(R.id.tv_cancel));
        // Cancelling returns RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());
    }

    // ---- verification ----

    @Test
    public void merchantVerificationSendsTheLicenceAndShowsAgain() throws Exception {
        // merchant() turns the logged-in account into a merchant in both the backend and the
        // locally saved user.
        User me = merchant();
        MainActivity main = mine();
        click(main.findViewById(R.id.sh_change_sfrz));
        Intent open = shadowOf(main).getNextStartedActivity();
        ShenfrzActivity form = Robolectric.buildActivity(ShenfrzActivity.class, open).setup().get();
        // The merchant form is filled in from the account; the name field shows its user value.
        waitFor(() -> text(form, R.id.et_name).equals(me.getUser()));
        type(form, R.id.et_name, "张三");
        type(form, R.id.number, "13800001111");
        type(form, R.id.sfznumber, "110101199003071");
        type(form, R.id.sfznumber_address, "东湖路1号");
        click(form.findViewById(R.id.yyezhz));
        click(latestPopup().getContentView().findViewById(R.id.tv_pick));
        ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        // This form's pick result is a plain RESULT_OK with the file's Uri as data, not picker
        // items.
        shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture("licence.jpg"))));

        click(form.findViewById(R.id.queren));
        // The form finishes after a successful submit; the toast says the verification is waiting
        // for review.
        waitFor(form::isFinishing);
        assertEquals("您的身份认证已提交，待审核", ShadowToast.getTextOfLatestToast());
        Map<String, Object> row = Backend.find("users", "uid", me.getUid());
        assertEquals("110101199003071", row.get("useridentity"));
        // The licence reaches the backend's image store, and the row keeps its file name under
        // url.
        assertTrue(stored((String) row.get("url")).length() > 0);

        // Opening the form again with the same intent shows the submitted values read back from
        // the backend.
        ShenfrzActivity shown = Robolectric.buildActivity(ShenfrzActivity.class, open).setup().get();
        waitFor(() -> text(shown, R.id.et_name).equals("张三"));
        assertEquals("13800001111", text(shown, R.id.number));
        assertEquals("东湖路1号", text(shown, R.id.sfznumber_address));
        // the kept licence is downloaded again, to be re-sent without a new pick
        waitFor(() -> new File(FileUtils.APP_IMG_PATH, (String) row.get("url")).length() > 0);
    }

    @Test
    public void licencePickedWhileTheKeptOneDownloadsIsTheOneSent() throws Exception {
        User me = merchant();
        // The kept licence is a red picture, while picture() makes blue ones, so the colour later
        // shows which file was sent.
        Bitmap red = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        red.eraseColor(0xffcc3333);
        try (FileOutputStream out = new FileOutputStream(stored("kept" + me.getUid() + ".jpg"))) {
            red.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Putting the kept file's name in the row makes the form download it when it opens.
        Backend.find("users", "uid", me.getUid()).put("url", "kept" + me.getUid() + ".jpg");
        ActivityController<ShenfrzActivity> opening = Robolectric.buildActivity(ShenfrzActivity.class,
                new Intent().putExtra("userid", me.getUid()));
        // setup runs while this thread holds the Backend class lock, so any backend code that
        // synchronizes on that class waits until the screen is built.
        synchronized (Backend.class) { // the backend answers once the screen is up
            opening.setup();
        }
        ShenfrzActivity form = opening.get();
        // the answers are handled one at a time: the kept licence is still downloading when the new one is picked
        while (!text(form, R.id.et_name).equals(me.getUser())) {
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                Thread.sleep(5);
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
        form.findViewById(R.id.yyezhz).performClick();
        latestPopup().getContentView().findViewById(R.id.tv_pick).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        // new.jpg is the blue picture, picked while the red kept licence is still downloading.
        shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture("new.jpg"))));
        waitFor(() -> true);
        type(form, R.id.et_name, "张三");
        type(form, R.id.number, "13800001111");
        type(form, R.id.sfznumber, "110101199003071");
        click(form.findViewById(R.id.queren));
        waitFor(form::isFinishing);
        String sent = (String) Backend.find("users", "uid", me.getUid()).get("url");
        // The centre pixel of the 40 × 30 picture is read. JPEG shifts colours slightly, so the
        // test compares the blue and red channels instead of exact values. Blue above red means
        // the newly picked licence was sent, not the late download.
        int colour = BitmapFactory.decodeFile(stored(sent).getPath()).getPixel(20, 15);
        assertTrue(Integer.toHexString(colour), Color.blue(colour) > Color.red(colour));
    }

    @Test
    public void landlordFormGoesOutAloneWhenTheAccountDidNotLoad() throws Exception {
        User me = merchant();
        Map<String, Object> account = Backend.find("users", "uid", me.getUid());
        // Removing the account row before opening makes the form's account load fail; the same map
        // is added back so that the submit has a row to write to.
        Backend.table("users").remove(account);
        ShenfrzActivity form = Robolectric.buildActivity(ShenfrzActivity.class,
                new Intent().putExtra("userid", me.getUid())).setup().get();
        waitFor(() -> true);
        Backend.table("users").add(account);
        // The zhaop and qiuzhi clicks bring up the landlord fields (fd_*) that the test then
        // fills.
        click(form.findViewById(R.id.zhaop));
        click(form.findViewById(R.id.qiuzhi));
        // the merchant form's address stays empty
        type(form, R.id.et_xiaoqu, "东湖花园");
        type(form, R.id.fd_number, "13800002222");
        type(form, R.id.fd_sfnumber, "110101199003071");
        type(form, R.id.fd_dizhi, "东湖花园3栋");
        click(form.findViewById(R.id.fd_queren));
        waitFor(form::isFinishing);
        // The submit wrote into the same map object that was put back, so the phone is read from
        // that object.
        assertEquals("13800002222", account.get("rzphone"));
    }

    @Test
    public void residentAndLandlordVerificationsAreKept() throws Exception {
        User me = TestSupport.loginAs("4");
        MainActivity main = mine();
        click(main.findViewById(R.id.rl_change_sfrz));
        Intent open = shadowOf(main).getNextStartedActivity();
        JumingsfrzActivity form = Robolectric.buildActivity(JumingsfrzActivity.class, open).setup().get();
        // On the resident form, the password field holds the name and qr_password holds the ID
        // number, as the typed values and the row's user and useridentity fields show.
        waitFor(() -> text(form, R.id.password).equals(me.getUser()));
        type(form, R.id.password, "李四");
        type(form, R.id.qr_password, "110101199003071");
        type(form, R.id.ed_adress, "东湖花园3栋");
        click(form.findViewById(R.id.queren));
        waitFor(form::isFinishing);
        assertEquals("您的身份认证已提交，待审核", ShadowToast.getTextOfLatestToast());

        // the landlord form, with its estate picked from the list
        JumingsfrzActivity landlord = Robolectric.buildActivity(JumingsfrzActivity.class, open).setup().get();
        // The reopened form is filled with the ID number just submitted.
        waitFor(() -> text(landlord, R.id.qr_password).equals("110101199003071"));
        click(landlord.findViewById(R.id.qiuzhi));
        click(landlord.findViewById(R.id.et_xiaoqu));
        ShadowActivity.IntentForResult pick = shadowOf(landlord).getNextStartedActivityForResult();
        assertEquals(XiaoquNewActivity.class.getName(), pick.intent.getComponent().getClassName());
        // XiaoquNewActivity answers with result code 1 and the estate's id and name extras; the
        // row keeps the name.
        shadowOf(landlord).receiveResult(pick.intent, 1, new Intent().putExtra("id", "21").putExtra("name", "西园小区"));
        type(landlord, R.id.fd_number, "13800002222");
        click(landlord.findViewById(R.id.fd_queren));
        waitFor(landlord::isFinishing);

        Map<String, Object> row = Backend.find("users", "uid", me.getUid());
        assertEquals("李四", row.get("user"));
        assertEquals("110101199003071", row.get("useridentity"));
        assertEquals("13800002222", row.get("rzphone"));
        assertEquals("西园小区", row.get("userxiaoqu"));
    }

    @Test
    public void merchantProfileSavesItsAddress() throws Exception {
        User me = merchant();
        // the birthday, sex and interests kept from the resident profile are not the merchant page's to change
        Map<String, Object> kept = Backend.find("users", "uid", me.getUid());
        kept.put("birthday", "1990-05-03");
        kept.put("sex", "2");
        kept.put("userinterest", "书法");
        MainActivity main = mine();
        click(main.findViewById(R.id.sh_user_shzl));
        ShanghuzlActivity shop = Robolectric.buildActivity(ShanghuzlActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The points label is filled once the account has loaded, so it serves as the signal that
        // the page is ready.
        waitFor(() -> text(shop, R.id.jifen).equals("积分:0"));
        for (int id : new int[] {R.id.name, R.id.jifen, R.id.shm}) {
            TestSupport.assertShown(shop.findViewById(id));
        }
        // each value is labelled by the text before it: the nickname, then the merchant's name
        assertEquals("昵称", ((TextView) ((ViewGroup) shop.findViewById(R.id.name).getParent()).getChildAt(0)).getText().toString());
        assertEquals("商户名称", ((TextView) ((ViewGroup) shop.findViewById(R.id.shm).getParent()).getChildAt(0)).getText().toString());
        // The estate field shows the account's estate.
        assertEquals("东湖花园", text(shop, R.id.xiaoqu));
        // the avatar's picker is left without a picture
        click(shop.findViewById(R.id.civ_user_avatar));
        click(latestPopup().getContentView().findViewById(R.id.tv_pick));
        // A cancelled pick with no data must leave the avatar alone and not stop the save.
        shadowOf(shop).receiveResult(shadowOf(shop).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        type(shop, R.id.et_wenti, "东湖路8号");
        click(shop.findViewById(R.id.cx_queren));
        // A successful save hides the save button until the address is tapped again.
        waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        // a tap on the address shows the save button again
        assertFalse(shop.findViewById(R.id.cx_queren).getVisibility() == View.VISIBLE);
        click(shop.findViewById(R.id.et_wenti));
        assertEquals(View.VISIBLE, shop.findViewById(R.id.cx_queren).getVisibility());
        Map<String, Object> row = Backend.find("users", "uid", me.getUid());
        assertEquals("东湖路8号", row.get("useraddress"));
        // The save must send back the birthday, sex and interests it loaded, unchanged.
        assertEquals("1990-05-03", row.get("birthday"));
        assertEquals("2", row.get("sex"));
        assertEquals("书法", row.get("userinterest"));
        // no avatar was picked, so the old one stays
        assertEquals("", row.get("head"));
        // the estate went out as its id and is kept under its name
        assertEquals("东湖花园", row.get("userxiaoqu"));
    }

    @Test
    public void formsWithAnEmptyRequiredFieldAreRefusedByTheirOwnCheck() throws Exception {
        // Each form must reject an empty required field with its own toast before anything is
        // sent.
        User me = TestSupport.loginAs("4");
        Intent open = new Intent().putExtra("userid", me.getUid());
        JumingsfrzActivity resident = Robolectric.buildActivity(JumingsfrzActivity.class, open).setup().get();
        waitFor(() -> text(resident, R.id.password).equals(me.getUser()));
        type(resident, R.id.password, "");
        click(resident.findViewById(R.id.queren));
        // The resident form's name field, cleared, gives the empty-name toast.
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());

        ShenfrzActivity merchant = Robolectric.buildActivity(ShenfrzActivity.class, open).setup().get();
        waitFor(() -> text(merchant, R.id.et_name).equals(me.getUser()));
        type(merchant, R.id.et_name, "张三");
        click(merchant.findViewById(R.id.queren));
        // The merchant form checks the phone after the name, so with only a name typed the phone
        // toast appears.
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        // The landlord part checks its estate field on its own submit button.
        click(merchant.findViewById(R.id.qiuzhi));
        type(merchant, R.id.et_xiaoqu, "");
        click(merchant.findViewById(R.id.fd_queren));
        assertEquals("小区不能为空", ShadowToast.getTextOfLatestToast());

        // The edit screen is opened with a one-letter name; a nickname of only spaces counts as
        // empty.
        UpdateNmaeActivity edit = Robolectric.buildActivity(UpdateNmaeActivity.class, new Intent().putExtra("name", "a")).setup().get();
        type(edit, R.id.textView18, "  ");
        click(edit.findViewById(R.id.tv_toolbar_right));
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());

        // Waiting once more gives a request, had one been sent, time to reach the backend before
        // the checks below.
        TestSupport.waitFor(() -> true);
        assertFalse(resident.isFinishing() || merchant.isFinishing() || edit.isFinishing());
        // No form wrote an ID number to the row.
        assertNull(Backend.find("users", "uid", me.getUid()).get("useridentity"));
    }

    // ---- about, terms, settings ----

    @Test
    public void aboutTermsAndSettingsOpen() throws Exception {
        User me = TestSupport.loginAs("4");
        MainActivity main = mine();
        click(main.findViewById(R.id.rl_my));
        Aboutctivity about = Robolectric.buildActivity(Aboutctivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The about screen's text includes its title, and the back button finishes it.
        assertTrue(texts(about.getWindow().getDecorView()).contains("关于我们"));
        click(about.findViewById(R.id.rl_toolbar_back));
        assertTrue(about.isFinishing());

        click(main.findViewById(R.id.rl_xtsz));
        Intent set = shadowOf(main).getNextStartedActivity();
        assertEquals(SetActivity.class.getName(), set.getComponent().getClassName());
        // Settings is started with the user's id as its "userid" extra.
        assertEquals(me.getUid(), set.getStringExtra("userid"));
        SetActivity settings = Robolectric.buildActivity(SetActivity.class, set).setup().get();
        assertEquals("设置", text(settings, R.id.tv_toolbar_title));

        click(main.findViewById(R.id.rl_clear_share));
        // The share entry opens a popup instead of starting a screen.
        assertTrue(latestPopup().isShowing());

        XuzhiActivity terms = Robolectric.buildActivity(XuzhiActivity.class).setup().get();
        assertTrue(texts(terms.getWindow().getDecorView()).contains("用户须知"));
        WebView page = terms.findViewById(R.id.wv_content);
        String url = shadowOf(page).getLastLoadedUrl();
        // The terms page loads a URL that begins with the url_service_file resource.
        assertTrue(url.startsWith(RuntimeEnvironment.getApplication().getString(R.string.url_service_file)));
        // Fetching that URL directly checks that the served page holds the registration notice;
        // the backend started by mine() answers the request.
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), "UTF-8").contains("请如实填写注册信息"));
        }
    }

    // ---- helpers ----

    /** Opens the app on the mine tab. */
    private MainActivity mine() throws Exception {
        // The backend is started before each main screen, so every screen this test opens has
        // something to talk to.
        TestSupport.startBackend();
        // The controller is kept so that tests can drive the screen's lifecycle later.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        click(main.findViewById(R.id.ll_bottom_bar_mine));
        // The tab's user-name view appears once the mine tab is showing.
        waitFor(() -> main.findViewById(R.id.tv_user_name) != null);
        return main;
    }

    /**
     * A logged-in resident whose account carries a session id, as the profile's save sends it back
     * (the log-in and personalinformation answer the account's keys).
     */
    private static User login() throws Exception {
        User me = TestSupport.loginAs("4");
        // The session id is derived from the uid, so each account gets its own.
        Backend.find("users", "uid", me.getUid()).put("sessionid", "session" + me.getUid());
        return me;
    }

    /** A logged-in merchant (isuser "0", issj "1"). */
    private User merchant() throws Exception {
        User me = login();
        Map<String, Object> row = Backend.find("users", "uid", me.getUid());
        row.put("isuser", "0");
        row.put("issj", "1");
        // The changed row goes through Gson into a User, so the locally saved user carries the
        // same merchant flags as the backend row.
        User user = new Gson().fromJson(new Gson().toJson(row), User.class);
        // saveUser stores the account the app reads as the logged-in user.
        new UserBusiness(RuntimeEnvironment.getApplication()).saveUser(user);
        return user;
    }

    private static void handBack(Activity to, ShadowActivity.IntentForResult started, Activity from) {
        // Passes the finished screen's result code and result intent to the screen that started
        // it, for the request recorded in started.
        shadowOf(to).receiveResult(started.intent, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    private static PopupWindow latestPopup() {
        // Reads the most recent popup window through the application's shadow.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static Intent picked(File file) {
        // The result holds one ImageItem with the file's path, under the picker's result extra.
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(new ImageItem(file.getPath()));
        return new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items);
    }

    /** A small JPEG picture on the device. */
    private static File picture(String name) throws Exception {
        // Written into the app's files directory; a second call with the same name overwrites the
        // file.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // Every picture from this helper has the same bluish colour, which the licence test tells
        // apart from red.
        bitmap.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** A picture the backend keeps (served under /images/). */
    private static File stored(String name) {
        // The backend.images system property chooses the backend's image directory;
        // target/backend-images is used when it is not set.
        return new File(System.getProperty("backend.images", "target/backend-images"), name);
    }

    private static String text(Activity activity, int id) {
        // Casts to TextView, so EditText fields work too.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static void collect(View view, Class<?> type, ArrayList<View> found) {
        // Depth-first and pre-order: the root is checked first, then each child in order, so
        // pickers come out in their layout order.
        if (type.isInstance(view)) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }

    private static Button button(View root, String label) {
        ArrayList<View> buttons = new ArrayList<>();
        collect(root, Button.class, buttons);
        for (View b : buttons) {
            // The first button whose text equals the label wins.
            if (((Button) b).getText().toString().equals(label)) {
                return (Button) b;
            }
        }
        // When no button matches, the test fails with the label that was missing.
        throw new AssertionError("no button " + label);
    }
}
