/*
 * Robolectric tests that drive the mine tab's screens against the Backend tables: the address list
 * and form, the points shop and points history, the resident and merchant my-posts screens, and
 * the publish forms. Each test logs a user in through TestSupport and builds each screen with
 * Robolectric. When a screen starts another, the test builds the next one from
 * shadowOf(...).getNextStartedActivity(). Backend answers arrive later, so the test waits for them
 * with TestSupport.waitFor before it checks texts, toasts or Backend rows. The Backend tables and
 * the latest toast are shared by all tests. Tests that seed many articles remove them in a finally
 * block.
 */
package com.dortatra.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dortatra.community.business.OtherBusiness;
import com.dortatra.community.component.fragment.fragment.entity.House;
import com.dortatra.community.component.fragment.fragment.entity.Job;
import com.dortatra.community.component.main.ui.MainActivity;
import com.dortatra.community.component.user.entity.User;
import com.dortatra.community.component.user.ui.AddAddressActivity;
import com.dortatra.community.component.user.ui.DizhiActivity;
import com.dortatra.community.component.user.ui.FabuActivity;
import com.dortatra.community.component.user.ui.JMPublishActivity;
import com.dortatra.community.component.user.ui.JfActivity;
import com.dortatra.community.component.user.ui.JfshangchengActivity;
import com.dortatra.community.component.user.ui.PublishActivity;
import com.dortatra.community.component.user.ui.WodefabuActivity;
import com.dortatra.community.business.UserBusiness;
import com.google.gson.Gson;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import in.srain.cube.views.ptr.PtrFrameLayout;

import server.Backend;

/** The mine tab's addresses, points and points shop, my posts and publishing. */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {

    @Test
    public void residentAddsTwoAddressesEditsOneAndDeletesOneBySwiping() throws Exception {
        // The returned User's uid is used at the end to count only this user's addresses.
        User me = TestSupport.loginAs("4");
        ActivityController<DizhiActivity> screen = Robolectric.buildActivity(DizhiActivity.class).setup();
        DizhiActivity list = screen.get();
        addAddress(list, "张三", "13811112222", "东湖花园1栋101");
        addAddress(list, "李四", "13833334444", "东湖花园2栋202");
        // Pausing and resuming stands in for coming back from the form; the new rows are expected
        // only after it.
        screen.pause().resume();
        // Waiting for 李四, the last address added, means both addresses have loaded. The row text
        // joins phone and address with a newline, as the next check shows.
        TestSupport.waitFor(() -> TestSupport.texts(list.listViewID).contains("李四"));
        assertTrue(TestSupport.texts(list.listViewID).contains("13811112222\n东湖花园1栋101"));

        // swiping 张三's row (below 李四's: newest first) shows 修改, which opens the form filled in
        menuItem(list.listViewID, 1, "修改").performClick();
        // The form is built from the intent the list started for that row, so it opens in edit
        // mode; the title and the pre-filled phone confirm this.
        AddAddressActivity edit = Robolectric.buildActivity(AddAddressActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals("修改地址", ((TextView) edit.findViewById(R.id.tv_toolbar_title)).getText().toString());
        assertEquals("13811112222", ((EditText) edit.findViewById(R.id.qr_password)).getText().toString());
        ((EditText) edit.findViewById(R.id.tet_address)).setText("东湖花园3栋303");
        TestSupport.click(edit.findViewById(R.id.queren));
        // The toast is read only after the form finishes, because the save answer arrives
        // asynchronously.
        TestSupport.waitFor(edit::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        screen.pause().resume();
        TestSupport.waitFor(() -> TestSupport.texts(list.listViewID).contains("东湖花园3栋303"));

        // swiping 李四's row and confirming 删除 removes it
        menuItem(list.listViewID, 0, "删除").performClick();
        // The dialog opened by 删除 is the latest one; its positive button sends the delete.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> "删除成功!".equals(ShadowToast.getTextOfLatestToast()));
        // The row leaves the list only after the delete answer and the reload, so the test waits
        // again after the toast.
        TestSupport.waitFor(() -> !TestSupport.texts(list.listViewID).contains("李四"));
        assertEquals(1, list.listViewID.getAdapter().getCount());
        // Counting by userid ignores addresses that other tests left in the shared table.
        assertEquals(1, Backend.table("addresses").stream().filter(a -> me.getUid().equals(a.get("userid"))).count());
    }

    @Test
    public void addressFormRefusesBadNameOrPhoneAndSendsNothing() throws Exception {
        TestSupport.loginAs("4");
        // The count taken here is compared at the end to show that no refused case inserted a row.
        int before = Backend.table("addresses").size();
        AddAddressActivity form = Robolectric.buildActivity(AddAddressActivity.class).setup().get();
        assertEquals("添加地址", ((TextView) form.findViewById(R.id.tv_toolbar_title)).getText().toString());
        // Each case is name, phone and expected toast. 张3 has a digit in the name, 1381111222 has
        // only 10 digits, and 12811112222 has 11 digits but starts with 12.
        String[][] cases = {{"", "13811112222", "姓名不能为空"}, {"张3", "13811112222", "姓名格式不正确"},
                {"张三", "", "手机号不能为空"}, {"张三", "1381111222", "手机格式不正确"}, {"张三", "12811112222", "手机格式不正确"}};
        for (String[] c : cases) {
            ((EditText) form.findViewById(R.id.password)).setText(c[0]);
            ((EditText) form.findViewById(R.id.qr_password)).setText(c[1]);
            ((EditText) form.findViewById(R.id.tet_address)).setText("东湖花园1栋101");
            // The toast is asserted right after the click, so validation is expected to answer
            // without the backend.
            TestSupport.click(form.findViewById(R.id.queren));
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        // A wait whose condition is already true lets anything the clicks queued have a turn
        // before the final checks.
        TestSupport.waitFor(() -> true);
        assertFalse(form.isFinishing());
        assertEquals(before, Backend.table("addresses").size());
    }

    @Test
    public void residentExchangesGiftThenIsRefusedWithTooFewPoints() throws Exception {
        User me = TestSupport.loginAs("4");
        // Seeds 100 earned points of kind hq, so the mine tab total should read :100.
        Backend.insert("points", Backend.row("userid", me.getUid(), "source", "每日签到", "integral", "100",
                "t", "2024-05-01 09:00:00", "kind", "hq"));
        // insert returns the stored row; its id is the value the address screen hands back in
        // exchange.
        String address = (String) Backend.insert("addresses", Backend.row("userid", me.getUid(), "username", "张三",
                "userphone", "13811112222", "useraddress", "东湖花园1栋101")).get("id");
        ActivityController<MainActivity> mainScreen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainScreen.get();
        // The total is read from the mine tab, so the tab is opened first and the test waits for
        // the points to load.
        TestSupport.click(main.findViewById(R.id.ll_bottom_bar_mine));
        TestSupport.waitFor(() -> TestSupport.texts(main.findViewById(R.id.jifeng)).contains(":100"));
        TestSupport.click(main.findViewById(R.id.rl_user_jfsc));
        JfshangchengActivity shop = Robolectric.buildActivity(JfshangchengActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView gifts = shop.findViewById(R.id.rv_main);
        // Row 1 of the shop grid holds 环保购物袋 at 50 points.
        TestSupport.waitFor(() -> TestSupport.texts(row(gifts, 1)).contains("环保购物袋"));
        assertTrue(TestSupport.texts(row(gifts, 1)).contains("50积分"));

        // 兑换 asks for an address; choosing one spends the points
        exchange(shop, row(gifts, 1).findViewById(R.id.duihuan), address);
        TestSupport.waitFor(() -> "兑换成功".equals(ShadowToast.getTextOfLatestToast()));
        // 200 points with 50 left: the backend refuses and the screen shows why
        exchange(shop, row(gifts, 1).findViewById(R.id.duihuan_r), address);
        TestSupport.waitFor(() -> "积分不足".equals(ShadowToast.getTextOfLatestToast()));

        // back on the mine tab the total is down by the gift's price
        mainScreen.pause().resume();
        // :50 shows that only the first exchange was charged.
        TestSupport.waitFor(() -> TestSupport.texts(main.findViewById(R.id.jifeng)).contains(":50"));
        TestSupport.click(main.findViewById(R.id.rl_user_wdjf));
        JfActivity points = Robolectric.buildActivity(JfActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView rows = points.findViewById(R.id.rv_main);
        // Row 0 of the history is the spend row for the gift, with −50.
        TestSupport.waitFor(() -> TestSupport.texts(row(rows, 0)).contains("兑换环保购物袋"));
        assertTrue(TestSupport.texts(row(rows, 0)).contains("-50"));
        // An empty row 1 means the refused exchange left no record, and the +100 earning is not on
        // this tab.
        assertTrue(TestSupport.texts(row(rows, 1)).isEmpty());
        // The qiuzhi tab lists earnings, where the seeded 每日签到 row shows +100.
        TestSupport.click(points.findViewById(R.id.qiuzhi));
        TestSupport.waitFor(() -> TestSupport.texts(row(rows, 0)).contains("每日签到"));
        assertTrue(TestSupport.texts(row(rows, 0)).contains("+100"));
    }

    @Test
    public void residentPublishesHouseWithPictureAndFindsItInMyPostsAndHomeList() throws Exception {
        // Gives user 4 an identity as a resident ("0"); FabuActivity is opened for that user's
        // uid.
        User me = verified(TestSupport.loginAs("4"), "0");
        ActivityController<FabuActivity> posts = Robolectric.buildActivity(FabuActivity.class,
                new Intent().putExtra("userid", me.getUid())).setup();
        FabuActivity fabu = posts.get();
        // The click is repeated until a screen starts, because it only opens the form once the
        // profile has come back.
        TestSupport.waitFor(() -> shownAfterClick(fabu, R.id.zfxx));
        JMPublishActivity form = Robolectric.buildActivity(JMPublishActivity.class,
                shadowOf(fabu).getNextStartedActivity()).setup().get();
        // The toolbar title confirms that the house form opened.
        assertEquals("发布租房信息", ((TextView) form.findViewById(R.id.tv_toolbar_title)).getText().toString());
        pickPicture(form);
        fill(form, "东湖花园两室一厅出租", "王五", "13855556666", "东湖花园5栋", "家电齐全");
        TestSupport.click(form.findViewById(R.id.button));
        TestSupport.waitFor(form::isFinishing);
        assertEquals("添加成功，待审核", ShadowToast.getTextOfLatestToast());

        Map<String, Object> item = Backend.table("articles").get(0);
        // pid 8 is the house category that homeList asks for below.
        assertEquals("8", item.get("pid"));
        // The stored thumbnail is a backend name matching img plus digits and .jpg, not the picked
        // a.png.
        assertTrue(String.valueOf(item.get("thumbnail")).matches("img\\d+\\.jpg"));
        posts.pause().resume();
        RecyclerView mine = fabu.findViewById(R.id.rv_main);
        TestSupport.waitFor(() -> TestSupport.texts(row(mine, 0)).contains("东湖花园两室一厅出租"));
        // The row text joins the contact and the phone as 王五  电话: 13855556666.
        assertTrue(TestSupport.texts(row(mine, 0)).contains("王五  电话: 13855556666"));
        // the house home list (pid 8) shows it
        assertTrue(homeList("8").contains("东湖花园两室一厅出租"));
    }

    @Test
    public void merchantPublishesJobFromMyPostsAndFindsItInJobList() throws Exception {
        // Same user as a merchant ("1"), which leads my-posts to WodefabuActivity.
        User me = verified(TestSupport.loginAs("4"), "1");
        ActivityController<WodefabuActivity> posts = Robolectric.buildActivity(WodefabuActivity.class,
                new Intent().putExtra("userid", me.getUid())).setup();
        WodefabuActivity wodefabu = posts.get();
        TestSupport.waitFor(() -> shownAfterClick(wodefabu, R.id.publish));
        Intent start = shadowOf(wodefabu).getNextStartedActivity();
        // The publish button on this screen starts PublishActivity, not JMPublishActivity.
        assertEquals(PublishActivity.class.getName(), start.getComponent().getClassName());
        PublishActivity form = Robolectric.buildActivity(PublishActivity.class, start).setup().get();
        fill(form, "招聘收银员", "赵六", "13877778888", "东湖花园商业街8号", "月薪四千");
        TestSupport.click(form.findViewById(R.id.button));
        // Without pictures the form refuses at once with its own message and sends nothing.
        assertEquals("必须上传一张以上图片", ShadowToast.getTextOfLatestToast());
        pickPicture(form, "a.png", "b.png", "c.png");
        TestSupport.click(form.findViewById(R.id.button));
        TestSupport.waitFor(form::isFinishing);
        assertEquals("发布成功,待审核", ShadowToast.getTextOfLatestToast());

        // the three pictures are uploaded in turn, then published together
        Map<String, Object> item = Backend.table("articles").get(0);
        // pid 4 is the job category.
        assertEquals("4", item.get("pid"));
        assertEquals("东湖花园商业街8号", item.get("gguseraddress"));
        // A set of the three thumbnail names having size 3 shows three distinct uploads.
        assertEquals(3, new java.util.HashSet<>(java.util.Arrays.asList(item.get("thumbnail"), item.get("thumbnail1"),
                item.get("thumbnail2"))).size());
        posts.pause().resume();
        RecyclerView mine = wodefabu.findViewById(R.id.rv_main);
        TestSupport.waitFor(() -> TestSupport.texts(row(mine, 0)).contains("招聘收银员"));
        // qiuzhi switches to the 房源 tab, which holds no posts of this user, so row 0 becomes
        // empty.
        TestSupport.click(wodefabu.findViewById(R.id.qiuzhi));
        TestSupport.waitFor(() -> TestSupport.texts(row(mine, 0)).isEmpty());
        // back on the screen, the checked 房源 tab is reloaded
        posts.pause().resume();
        // A wait that is already satisfied gives the reload a turn before the tab is checked.
        TestSupport.waitFor(() -> true);
        assertTrue(TestSupport.texts(row(mine, 0)).isEmpty());
        assertTrue(homeList("4").contains("招聘收银员"));
    }

    @Test
    public void myPostsStartAgainAtTheFirstPageOnReturnAndOnPullAndAskForEachPageOnce() throws Exception {
        User me = TestSupport.loginAs("4");
        // Seeds 25 house posts. They are dropped in the finally block even if an assertion fails.
        List<Map<String, Object>> rows = posts(me, "8");
        try {
            ActivityController<FabuActivity> screen = Robolectric.buildActivity(FabuActivity.class,
                    new Intent().putExtra("userid", me.getUid())).setup();
            RecyclerView mine = screen.get().findViewById(R.id.rv_main);
            // The first page is 10 rows, 帖子25 down to 帖子16.
            assertPages(mine, 10);
            // a second scroll before the backend answers does not ask for page 2 again
            TestSupport.scrollToEndTwice(mine);
            // Exactly 20 rows, 帖子25 down to 帖子6, shows that page 2 was appended once. A second
            // request would break the exact count or order.
            assertPages(mine, 20);
            againFromTheFirstPage(screen, mine);
        } finally {
            drop(rows);
        }
    }

    @Test
    public void merchantPostsStartAgainAtTheFirstPageOnEachTabOnReturnAndOnPull() throws Exception {
        User me = verified(TestSupport.loginAs("4"), "1");
        // The same 25 posts under pid 4 make up the merchant's 招聘 tab.
        List<Map<String, Object>> rows = posts(me, "4");
        try {
            ActivityController<WodefabuActivity> screen = Robolectric.buildActivity(WodefabuActivity.class,
                    new Intent().putExtra("userid", me.getUid())).setup();
            RecyclerView mine = screen.get().findViewById(R.id.rv_main);
            assertPages(mine, 10);
            TestSupport.scrollToEnd(mine);
            assertPages(mine, 20);
            // the 房源 tab has no posts; back on 招聘 its first page shows and a scroll brings page 2
            TestSupport.click(screen.get().findViewById(R.id.qiuzhi));
            // The 房源 tab has none of the seeded posts, so zero rows are expected.
            assertPages(mine, 0);
            TestSupport.click(screen.get().findViewById(R.id.zhaop));
            // Returning to 招聘 starts again at page 1, not at the 20 rows loaded before.
            assertPages(mine, 10);
            TestSupport.scrollToEnd(mine);
            assertPages(mine, 20);
            againFromTheFirstPage(screen, mine);
        } finally {
            drop(rows);
        }
    }

    @Test
    public void merchantPublishingFromJobScreenKeepsTitleAddressAndBothPictures() throws Exception {
        verified(TestSupport.loginAs("4"), "1");
        JMPublishActivity form = Robolectric.buildActivity(JMPublishActivity.class,
                new Intent().putExtra("pid", "4")).setup().get();
        fill(form, "招聘保洁员", "钱七", "13899990000", "东湖花园物业楼", "包午餐");
        TestSupport.click(form.findViewById(R.id.button));
        // JMPublishActivity's no-picture message differs from PublishActivity's 必须上传一张以上图片.
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());
        pickPicture(form, "a.png", "b.png");
        TestSupport.click(form.findViewById(R.id.button));
        TestSupport.waitFor(form::isFinishing);
        // a merchant's item goes through articleAdd, which names its second picture thumbnai2
        Map<String, Object> item = Backend.table("articles").get(0);
        assertEquals("招聘保洁员", item.get("title"));
        assertEquals("东湖花园物业楼", item.get("gguseraddress"));
        assertTrue(String.valueOf(item.get("thumbnail")).matches("img\\d+\\.jpg"));
        assertTrue(String.valueOf(item.get("thumbnail1")).matches("img\\d+\\.jpg"));
        // Two different stored names show that both pictures were uploaded separately.
        assertFalse(item.get("thumbnail").equals(item.get("thumbnail1")));
    }

    @Test
    public void publishingAgainAfterARefusalSendsOnlyThePicturesStillChosen() throws Exception {
        User me = verified(TestSupport.loginAs("4"), "1");
        // Both forms are started from the same pid 4 intent and go through the same steps.
        Intent start = new Intent().putExtra("pid", "4");
        for (android.app.Activity form : new android.app.Activity[] {
                Robolectric.buildActivity(JMPublishActivity.class, start).setup().get(),
                Robolectric.buildActivity(PublishActivity.class, start).setup().get()}) {
            // Each pass reads articles row 0, so the second form's item is what is checked on that
            // pass.
            fill(form, "招聘门卫", "钱七", "13899990000", "东湖花园北门", "夜班");
            pickPicture(form, "a.png", "b.png");
            // the backend refuses the first try; then the second picture is removed in the preview
            TestSupport.refusedOnce(me, () -> TestSupport.click(form.findViewById(R.id.button)), "请先登录");
            RecyclerView grid = form.findViewById(R.id.recyclerView);
            layout(grid);
            // Tile 1 is the second picture, and tapping it opens the preview screen.
            TestSupport.click(grid.getChildAt(1));
            ArrayList<ImageItem> kept = new ArrayList<>();
            kept.add(new ImageItem(new File(RuntimeEnvironment.getApplication().getCacheDir(), "a.png").getPath()));
            // The preview's answer lists only a.png under extra_image_items, as if b.png had been
            // deleted there.
            shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), 1005,
                    new Intent().putExtra("extra_image_items", kept));
            TestSupport.click(form.findViewById(R.id.button));
            TestSupport.waitFor(form::isFinishing);
            // An empty thumbnail1 shows that the second try sent only the one remaining picture.
            assertEquals("", Backend.table("articles").get(0).get("thumbnail1"));
        }
    }

    @Test
    public void publishingNeedsIdentityAndValidContact() throws Exception {
        User me = TestSupport.loginAs("4");
        FabuActivity fabu = Robolectric.buildActivity(FabuActivity.class,
                new Intent().putExtra("userid", me.getUid())).setup().get();
        TestSupport.waitFor(() -> true);
        // The user has no identity yet, so fbqz only shows a toast and starts nothing.
        TestSupport.click(fabu.findViewById(R.id.fbqz));
        assertEquals("请先进行身份认证", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(fabu).getNextStartedActivity());

        JMPublishActivity form = Robolectric.buildActivity(JMPublishActivity.class,
                new Intent().putExtra("pid", "5")).setup().get();
        pickPicture(form);
        int before = Backend.table("articles").size();
        // The phone 1380000 has 7 digits, so it fails before the title is checked.
        fill(form, "求职会计", "孙八", "1380000", "东湖花园", "五年经验");
        TestSupport.click(form.findViewById(R.id.button));
        assertEquals("手机格式不正确", ShadowToast.getTextOfLatestToast());
        // With a valid phone, the empty title is the next check to fail.
        fill(form, "", "孙八", "13800001111", "东湖花园", "五年经验");
        TestSupport.click(form.findViewById(R.id.button));
        assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
        TestSupport.waitFor(() -> true);
        // An unchanged article count shows that neither refused click reached the backend.
        assertEquals(before, Backend.table("articles").size());
    }

    // ---- helpers ----

    private static void addAddress(DizhiActivity list, String name, String phone, String address) throws Exception {
        // tv_add opens the add form. The form is built from the started intent, filled and
        // confirmed, and the test waits until it finishes.
        TestSupport.click(list.findViewById(R.id.tv_add));
        AddAddressActivity form = Robolectric.buildActivity(AddAddressActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        ((EditText) form.findViewById(R.id.password)).setText(name);
        ((EditText) form.findViewById(R.id.qr_password)).setText(phone);
        ((EditText) form.findViewById(R.id.tet_address)).setText(address);
        TestSupport.click(form.findViewById(R.id.queren));
        TestSupport.waitFor(form::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
    }

    /** Swipes the row to the left and answers its menu button with the title. */
    private static View menuItem(ListView list, int position, String title) {
        // The list is laid out first so its rows exist as children with real positions.
        layout(list);
        View row = list.getChildAt(position);
        // Touches go through the vertical middle of the row.
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // x moves from 1000 to 400, a 600-pixel drag to the left over four events 10 ms apart,
        // ending with ACTION_UP at 50 ms.
        float[] xs = {1000, 950, 700, 400};
        for (int i = 0; i < xs.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, action, xs[i], y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 400, y, 0));
        // The menu button is searched within the swiped row only; the result is null if it did not
        // appear.
        return find(row, title);
    }

    private static View find(View view, String text) {
        // contentEquals compares the characters of any CharSequence, so styled text also matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            // Depth-first, in child order; the first matching view wins.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // No TextView in the subtree carries the text.
        return null;
    }

    /** Taps the gift's 兑换, then picks the address in the address screen it opens. */
    private static void exchange(JfshangchengActivity shop, View button, String addressId) {
        TestSupport.click(button);
        Intent pick = shadowOf(shop).getNextStartedActivity();
        // 兑换 must open the address list for picking, not any other screen.
        assertEquals(DizhiActivity.class.getName(), pick.getComponent().getClassName());
        // The chosen address id is sent back to the shop as the result of that pick.
        shadowOf(shop).receiveResult(pick, 3, new Intent().putExtra("id", addressId));
    }

    /** Gives the logged-in user an identity (verified) and makes it a merchant ("1") or resident ("0"). */
    private static User verified(User user, String issj) {
        Map<String, Object> row = Backend.find("users", "uid", user.getUid());
        // A fixed identity number makes the user count as verified.
        row.put("useridentity", "420100199001011234");
        row.put("issj", issj);
        // isuser is the opposite of issj: "1" gives "0", and "0" gives "1".
        row.put("isuser", "1".equals(issj) ? "0" : "1");
        // A Gson round trip turns the backend row map into a User.
        User saved = new Gson().fromJson(new Gson().toJson(row), User.class);
        // Saved through UserBusiness so the screens built afterwards see the identity and role.
        new UserBusiness(RuntimeEnvironment.getApplication()).saveUser(saved);
        return saved;
    }

    /** Taps the view; true once it started a screen (the profile has come back). */
    private static boolean shownAfterClick(android.app.Activity activity, int id) {
        TestSupport.click(activity.findViewById(id));
        // peek does not consume the intent, so the caller can still take it with
        // getNextStartedActivity.
        return shadowOf(activity).peekNextStartedActivity() != null;
    }

    /** The add tile opens the album choice; the picker returns small pictures. */
    private static void pickPicture(android.app.Activity form, String... names) throws Exception {
        RecyclerView grid = form.findViewById(R.id.recyclerView);
        layout(grid);
        // Child 0 of the picture grid is the add tile, which opens a popup.
        TestSupport.click(grid.getChildAt(0));
        // The album choice is the latest popup the application showed.
        PopupWindow choice = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        TestSupport.click(choice.getContentView().findViewById(R.id.tv_pick));
        Intent pick = shadowOf(form).getNextStartedActivity();
        assertEquals(ImageGridActivity.class.getName(), pick.getComponent().getClassName());
        ArrayList<ImageItem> items = new ArrayList<>();
        // With no names given, a single a.png is picked.
        for (String name : names.length == 0 ? new String[] {"a.png"} : names) {
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
            // An 8×8 bitmap is written as a real PNG file in the cache dir, so the form uploads an
            // existing file.
            Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            items.add(new ImageItem(file.getPath()));
        }
        // Delivers the picked items under extra_result_items as the picker's result.
        shadowOf(form).receiveResult(pick, 1004, new Intent().putExtra("extra_result_items", items));
    }

    /**
     * Fills title, contact, phone, address and content, in that order. Both publish forms use the
     * same field ids.
     */
    private static void fill(android.app.Activity form, String title, String contact, String phone, String address,
                             String content) {
        ((EditText) form.findViewById(R.id.et_title)).setText(title);
        ((EditText) form.findViewById(R.id.et_wenti)).setText(contact);
        ((EditText) form.findViewById(R.id.et_number)).setText(phone);
        ((EditText) form.findViewById(R.id.et_dizhi)).setText(address);
        ((EditText) form.findViewById(R.id.et_neirong)).setText(content);
    }

    /** The titles of the home list of the pid, as the job ("4") / house ("8") list screens ask for it. */
    private static String homeList(String pid) throws Exception {
        StringBuilder titles = new StringBuilder();
        AtomicBoolean answered = new AtomicBoolean();
        // The list answer arrives as a Message on the main looper.
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // A missing data list counts as empty, so a failed answer still sets the flag.
                ArrayList<Parcelable> rows = msg.getData().getParcelableArrayList("data");
                for (Parcelable row : rows == null ? new ArrayList<Parcelable>() : rows) {
                    // Any row that is not a Job is read as a House.
                    titles.append(row instanceof Job ? ((Job) row).getTitle() : ((House) row).getTitle()).append('\n');
                }
                // The flag is set only after every title is appended, so the waiter sees the full
                // text.
                answered.set(true);
            }
        };
        OtherBusiness lists = new OtherBusiness(RuntimeEnvironment.getApplication(), handler);
        if ("4".equals(pid)) {
            // Asks for page 1 only, so an item counts only if it is among the newest.
            lists.getJob(1, pid);
        } else {
            lists.getHouse(1, pid);
        }
        TestSupport.waitFor(answered::get);
        // Titles are joined with newlines; callers test with contains.
        return titles.toString();
    }

    /** 25 posts of the user under the pid, titled 帖子1 to 帖子25: the lists show 帖子25 first. */
    private static List<Map<String, Object>> posts(User me, String pid) {
        List<Map<String, Object>> rows = new ArrayList<>();
        // 25 rows give two full pages of 10 and a third of 5.
        for (int i = 1; i <= 25; i++) {
            // All rows share one timestamp.
            rows.add(Backend.insert("articles", Backend.row("pid", pid, "userid", me.getUid(), "title", "帖子" + i,
                    "t", "2024-05-01 09:00:00", "articletime", "2024-05-01 09:00:00")));
        }
        return rows;
    }

    /** Back from the publish screen, and after a pull, page 1 is shown and a scroll brings page 2. */
    private static void againFromTheFirstPage(ActivityController<?> screen, RecyclerView mine) throws Exception {
        // Return from another screen first, then a pull; each must start again at page 1 and then
        // load page 2.
        screen.pause().resume();
        assertPages(mine, 10);
        TestSupport.scrollToEnd(mine);
        assertPages(mine, 20);
        ((PtrFrameLayout) screen.get().findViewById(R.id.ptr)).autoRefresh();
        assertPages(mine, 10);
        TestSupport.scrollToEnd(mine);
        assertPages(mine, 20);
    }

    /** Takes the rows out of the backend again, so that the home lists of later tests do not show them. */
    private static void drop(List<Map<String, Object>> rows) {
        // The removal runs while holding the Backend.class lock, so it does not interleave with
        // other code that takes the same lock.
        synchronized (Backend.class) {
            Backend.table("articles").removeAll(rows);
        }
    }

    /** The list shows exactly its first rows of 帖子25 down to 帖子1. */
    private static void assertPages(RecyclerView list, int rows) throws Exception {
        // 25 is the newest post number, so for example rows = 10 expects 帖子25 down to 帖子16.
        TestSupport.assertNewestRows(list, "帖子", 25, rows);
    }

    private static void layout(View view) {
        // Fixed 1080×1920 exact specs give the view a real size, so lists create and place their
        // child rows.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** The laid-out row at the position, or an empty view while the list has none. */
    private static View row(RecyclerView list, int position) {
        layout(list);
        // A missing layout manager, or a position not laid out, gives an empty View. Text checks
        // on it then see no text instead of failing with a null.
        View row = list.getLayoutManager() == null ? null : list.getLayoutManager().findViewByPosition(position);
        return row == null ? new View(list.getContext()) : row;
    }
}
