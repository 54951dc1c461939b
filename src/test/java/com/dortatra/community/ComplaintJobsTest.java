/*
 * Exercises the complaint flow against the Backend tables. Residents file complaints with
 * pictures; staff accept and complete them; residents comment, report and rate. Tests fill the
 * form from the problem tab or seed state through file and review, which call UserBusiness
 * directly and then poll the complaints table. Later steps can then read that row map's img,
 * schedule or tdpingfen columns. Lists are reached through MainActivity's fragments: listOf picks
 * the resident list or a staff status tab and calls settle before reading rows, and detail screens
 * are built either from the intent a row tap starts or from a pinid extra.
 */
package com.dortatra.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dortatra.community.business.UserBusiness;
import com.dortatra.community.common.utils.okhttp.OkHttpUtils;
import com.dortatra.community.component.fragment.QustFragment;
import com.dortatra.community.component.fragment.QustListFragment;
import com.dortatra.community.component.fragment.fragment.Qust_new_Fragment;
import com.dortatra.community.component.fragment.ui.AdministratorsQustFragment;
import com.dortatra.community.component.login.ui.LoginActivity;
import com.dortatra.community.component.main.ui.MainActivity;
import com.dortatra.community.component.user.entity.User;
import com.dortatra.community.component.user.ui.ComplaintDetailActivity;
import com.dortatra.community.component.user.ui.PingjiaActivity;
import com.dortatra.community.component.user.ui.WdtousuActivity;
import com.lzy.imagepicker.bean.ImageItem;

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
import java.util.Map;

import server.Backend;

/** Complaints — file one with pictures, staff accept and complete it, the resident comments and rates it. */
@RunWith(RobolectricTestRunner.class)
public class ComplaintJobsTest {

    @Test
    public void residentFilesComplaintWithTwoPicturesAndSeesItNotAccepted() throws Exception {
        User me = TestSupport.loginAs("4");
        // openForm switches to the problem tab and taps zhaop, then returns the view of the form
        // fragment that appears.
        View form = openForm();
        ((EditText) form.findViewById(R.id.et_wenti)).setText("楼道灯坏了");
        ((EditText) form.findViewById(R.id.et_wentixq)).setText("三号楼二单元楼道灯不亮");
        // Picks two pictures through the add tile and the gallery choice before submitting.
        pick(form, picture("a.png"), picture("b.png"));
        TestSupport.click(form.findViewById(R.id.button));
        // The row is polled first and the toast after it, since the toast comes once the request
        // has been answered.
        TestSupport.waitFor(() -> mine(me, "楼道灯坏了") != null);
        TestSupport.waitFor(() -> "反馈成功".equals(ShadowToast.getTextOfLatestToast()));
        // img holds comma-joined names, so splitting on commas must give two entries, one per
        // picture.
        assertEquals(2, mine(me, "楼道灯坏了").get("img").toString().split(",").length);
        // After success the form clears its title field.
        assertEquals("", ((EditText) form.findViewById(R.id.et_wenti)).getText().toString());

        // For a resident listOf ignores the index, because staffTab is used only in the staff
        // fragment branch.
        RecyclerView list = listOf(openTab(), 0);
        // A newly filed complaint shows the status 未受理 in its row.
        assertTrue(TestSupport.texts(row(list, "楼道灯坏了")).contains("未受理"));
        ComplaintDetailActivity detail = openDetail(list, "楼道灯坏了").get();
        RecyclerView pictures = detail.findViewById(R.id.recyclerView);
        // The detail screen's picture grid must build one tile per stored name.
        TestSupport.waitFor(() -> pictures.getChildCount() == 2);
        TestSupport.click(pictures.getChildAt(1));
        Intent viewer = shadowOf(detail).getNextStartedActivity();
        assertEquals(2, viewer.getStringArrayListExtra("image_list").size());
        // Tapping the second tile opens the viewer with both images at index 1.
        assertEquals(1, viewer.getIntExtra("image_index", -1));
    }

    @Test
    public void emptyComplaintTextIsRefusedByTheForm() throws Exception {
        User me = TestSupport.loginAs("4");
        View form = openForm();
        ((EditText) form.findViewById(R.id.et_wenti)).setText("噪音");
        ((EditText) form.findViewById(R.id.et_wentixq)).setText("   ");
        TestSupport.click(form.findViewById(R.id.button));
        // The toast is checked before any wait because the form refuses the blank detail text
        // without sending a request.
        assertEquals("请描述您的问题", ShadowToast.getTextOfLatestToast());
        TestSupport.waitFor(() -> true);
        // mine with a null title matches any complaint of the user, so null here means nothing was
        // filed.
        assertNull(mine(me, null));
    }

    @Test
    public void userWhoLeftTheLoginScreenWithBackIsSentToLogInForTheForm() throws Exception {
        TestSupport.loginAs("4");
        MainActivity main = openTab();
        // the login screen's back drops the user; this tab stays below it
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(login).getNextStartedActivity(); // the new MainActivity it opens on top
        // Taps zhaop on the problem fragment after the user was dropped; the pager must stay on
        // page 0, and LoginActivity must be what the tab starts next.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof QustFragment) {
                TestSupport.click(f.getView().findViewById(R.id.zhaop));
                assertEquals(0, ((ViewPager) f.getView().findViewById(R.id.showtitle_content)).getCurrentItem());
            }
        }
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void complaintRefusedOnceGoesOutWithItsPictureOnTheNextTap() throws Exception {
        User me = TestSupport.loginAs("4");
        View form = openForm();
        ((EditText) form.findViewById(R.id.et_wenti)).setText("电梯异响");
        ((EditText) form.findViewById(R.id.et_wentixq)).setText("二号楼电梯运行有异响");
        pick(form, picture("e.png"));
        // The first submit runs inside TestSupport.refusedOnce with 反馈失败,请稍后重试, and the following
        // tap must still send the complaint with its picture.
        TestSupport.refusedOnce(me, () -> TestSupport.click(form.findViewById(R.id.button)), "反馈失败,请稍后重试");
        TestSupport.click(form.findViewById(R.id.button));
        TestSupport.waitFor(() -> mine(me, "电梯异响") != null);
        // No comma in img means exactly one picture name was stored.
        assertFalse(mine(me, "电梯异响").get("img").toString().contains(","));
    }

    @Test
    public void staffAcceptAndCompleteItAndItMovesBetweenStatusLists() throws Exception {
        // Files as a resident, then logs in with "2" and opens the problem tab, which the listOf
        // calls below treat as the staff fragment with status tabs.
        Map<String, Object> c = file(TestSupport.loginAs("4"), "垃圾没人清");
        TestSupport.loginAs("2");
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = screen.get();
        TestSupport.click(main.findViewById(R.id.ll_bottom_bar_problem));

        ComplaintDetailActivity detail = openDetail(listOf(main, 0), "垃圾没人清").get();
        TextView queren = detail.findViewById(R.id.queren);
        // An unaccepted complaint labels the button 受理. The tap must set schedule to "1" and close
        // the screen.
        TestSupport.waitFor(() -> "受理".equals(queren.getText().toString()));
        TestSupport.click(queren);
        TestSupport.waitFor(detail::isFinishing);
        assertEquals("1", c.get("schedule"));
        // Pause and resume make the tab reload, so the complaint moves from status tab 0 to tab 1.
        screen.pause().resume();
        assertFalse(TestSupport.texts(listOf(main, 0)).contains("垃圾没人清"));

        ComplaintDetailActivity again = openDetail(listOf(main, 1), "垃圾没人清").get();
        TestSupport.waitFor(() -> "完成".equals(((TextView) again.findViewById(R.id.queren)).getText().toString()));
        ((EditText) again.findViewById(R.id.et_text)).setText("已安排保洁清运");
        TestSupport.click(again.findViewById(R.id.queren));
        TestSupport.waitFor(again::isFinishing);
        assertEquals("受理问题完成", ShadowToast.getTextOfLatestToast());
        // Completing sets schedule to "2", and the complaint must then show only in status tab 2.
        assertEquals("2", c.get("schedule"));
        screen.pause().resume();
        assertFalse(TestSupport.texts(listOf(main, 1)).contains("垃圾没人清"));
        assertTrue(TestSupport.texts(listOf(main, 2)).contains("垃圾没人清"));
    }

    @Test
    public void residentReadsReplyCommentsAndRates() throws Exception {
        User me = TestSupport.loginAs("4");
        Map<String, Object> c = file(me, "电梯异响");
        // Seeds a completed state, schedule "2" with a reply, so the owner's detail screen offers
        // the 评价 button.
        review(c, "2", "已请维保单位检修");

        ActivityController<ComplaintDetailActivity> screen = openDetail(listOf(openTab(), 0), "电梯异响");
        ComplaintDetailActivity detail = screen.get();
        TextView rate = detail.findViewById(R.id.tv_toolbar_right);
        TestSupport.waitFor(() -> "评价".equals(rate.getText().toString()));
        assertEquals("已请维保单位检修", ((TextView) detail.findViewById(R.id.tv_text)).getText().toString());

        // For the resident, queren opens the comment input. The comment sent must appear in
        // rv_main and raise the count label to 评论数量 (1).
        TestSupport.click(detail.findViewById(R.id.queren));
        ((EditText) detail.findViewById(R.id.et_centent)).setText("谢谢，已经好了");
        TestSupport.click(detail.findViewById(R.id.send));
        TestSupport.waitFor(() -> TestSupport.texts(detail.findViewById(R.id.rv_main)).contains("谢谢，已经好了"));
        assertEquals("评论数量 (1)", ((TextView) detail.findViewById(R.id.tv_num)).getText().toString());

        TestSupport.click(rate);
        // The rating screen is built from the intent that the 评价 tap started.
        PingjiaActivity pingjia = Robolectric.buildActivity(PingjiaActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        ((EditText) pingjia.findViewById(R.id.content)).setText("处理及时");
        TestSupport.click(pingjia.findViewById(R.id.queren));
        TestSupport.waitFor(pingjia::isFinishing);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        // The test sets no rating, yet the stored tdpingfen must read "5.0".
        assertEquals("5.0", c.get("tdpingfen"));

        screen.pause().resume();
        // After resuming, the label must read 已评价 and both rating bars must be visible.
        TestSupport.waitFor(() -> "已评价".equals(rate.getText().toString()));
        TestSupport.assertShown(detail.findViewById(R.id.ratingbar_taidu));
        TestSupport.assertShown(detail.findViewById(R.id.ratingbar_xiaolv));
    }

    @Test
    public void residentDeletesOwnComplaintBySwipingInMyComplaints() throws Exception {
        User me = TestSupport.loginAs("4");
        file(me, "停车位被占");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.click(main.findViewById(R.id.ll_bottom_bar_mine));
        // On the mine tab, rl_clear_cache starts WdtousuActivity, which lists the user's own
        // complaints.
        TestSupport.click(main.findViewById(R.id.rl_clear_cache));
        WdtousuActivity mineList = Robolectric.buildActivity(WdtousuActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ListView list = mineList.findViewById(R.id.rv_main);
        TestSupport.waitFor(() -> list.getChildCount() == 1 && TestSupport.texts(list).contains("停车位被占"));

        View rowView = list.getChildAt(0);
        // The swipe runs along the row's vertical middle. It starts 10 px inside the right edge,
        // moves to width minus 200, then to x 10, and lifts there to reveal the row's 删除 action.
        float y = rowView.getTop() + rowView.getHeight() / 2f;
        touch(list, MotionEvent.ACTION_DOWN, list.getWidth() - 10, y);
        touch(list, MotionEvent.ACTION_MOVE, list.getWidth() - 200, y);
        touch(list, MotionEvent.ACTION_MOVE, 10, y);
        touch(list, MotionEvent.ACTION_UP, 10, y);
        TestSupport.click(withText(rowView, "删除"));
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> "删除成功!".equals(ShadowToast.getTextOfLatestToast()));
        // The adapter must be empty and the backend must hold no complaint for the user.
        assertEquals(0, list.getAdapter().getCount());
        assertNull(mine(me, null));
    }

    // ---- rules and error paths ----

    @Test
    public void previewRemovalKeepsOnlyTheRemainingPicture() throws Exception {
        User me = TestSupport.loginAs("4");
        View form = openForm();
        ((EditText) form.findViewById(R.id.et_wenti)).setText("井盖松动");
        ((EditText) form.findViewById(R.id.et_wentixq)).setText("小区门口井盖松动");
        File kept = picture("c.png");
        // Two pictures are picked; c.png is the one kept after the preview.
        pick(form, kept, picture("d.png"));
        RecyclerView pictures = form.findViewById(R.id.recyclerView);
        // Tapping the second tile opens the preview for result, so the started intent is read with
        // getNextStartedActivityForResult.
        TestSupport.click(pictures.getChildAt(1));
        Activity main = (Activity) form.getContext();
        Intent preview = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(1, preview.getIntExtra("selected_image_position", -1));
        // Returns the preview with result code 1005 and only the kept file, so the submitted img
        // must hold a single name.
        shadowOf(main).receiveResult(preview, 1005, items(kept));
        TestSupport.click(form.findViewById(R.id.button));
        TestSupport.waitFor(() -> mine(me, "井盖松动") != null);
        assertFalse(mine(me, "井盖松动").get("img").toString().contains(","));
    }

    @Test
    public void detailActionsFollowRoleAndProgress() throws Exception {
        User owner = TestSupport.loginAs("4");
        Map<String, Object> c = file(owner, "水管漏水");

        // before it is done the backend refuses the owner's rating
        Intent rateIntent = new Intent(RuntimeEnvironment.getApplication(), PingjiaActivity.class)
                .putExtra("id", c.get("id").toString()).putExtra("type", "1");
        PingjiaActivity pingjia = Robolectric.buildActivity(PingjiaActivity.class, rateIntent).setup().get();
        ((EditText) pingjia.findViewById(R.id.content)).setText("好");
        TestSupport.click(pingjia.findViewById(R.id.queren));
        TestSupport.waitFor(() -> "评价失败,请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        // Both the backend's refusal text and the screen's own failure toast must have been shown,
        // and the screen must stay open.
        assertTrue(ShadowToast.showedToast("投诉处理完成后才能评价"));
        assertFalse(pingjia.isFinishing());

        // a grid worker sees the complainant's phone but cannot accept
        TestSupport.loginAs("1");
        ComplaintDetailActivity grid = detail(c);
        // The phone field must include the complainant's phone number, while the queren button
        // stays hidden for this login.
        TestSupport.waitFor(() -> ((TextView) grid.findViewById(R.id.phone)).getText().toString().contains(owner.getPhone()));
        assertEquals(View.GONE, grid.findViewById(R.id.queren).getVisibility());

        // completing needs a reply
        review(c, "1", "");
        TestSupport.loginAs("2");
        ComplaintDetailActivity street = detail(c);
        TestSupport.waitFor(() -> "完成".equals(((TextView) street.findViewById(R.id.queren)).getText().toString()));
        TestSupport.click(street.findViewById(R.id.queren));
        // The refusal toast comes at once, and schedule stays "1".
        assertEquals("请输入问题回复内容", ShadowToast.getTextOfLatestToast());
        assertFalse(street.isFinishing());
        assertEquals("1", c.get("schedule"));

        // another resident gets no rating button
        TestSupport.loginAs("4");
        // This second resident login gets a detail screen without the rating button and without
        // rl_guan_xian.
        ComplaintDetailActivity other = detail(c);
        TestSupport.waitFor(() -> "水管漏水".equals(((TextView) other.findViewById(R.id.content)).getText().toString()));
        assertEquals(View.GONE, other.findViewById(R.id.tv_toolbar_right).getVisibility());
        assertEquals(View.GONE, other.findViewById(R.id.rl_guan_xian).getVisibility());
    }

    @Test
    public void staffAnswersACommentAndAResidentReportsIt() throws Exception {
        User me = TestSupport.loginAs("4");
        Map<String, Object> c = file(me, "快递柜坏了");
        ComplaintDetailActivity detail = detail(c);
        TestSupport.waitFor(() -> "快递柜坏了".equals(((TextView) detail.findViewById(R.id.content)).getText().toString()));
        // queren opens the comment input. Sending it empty must toast 请输入留言！ without posting.
        TestSupport.click(detail.findViewById(R.id.queren));
        TestSupport.click(detail.findViewById(R.id.send));
        assertEquals("请输入留言！", ShadowToast.getTextOfLatestToast());
        ((EditText) detail.findViewById(R.id.et_centent)).setText("什么时候修");
        TestSupport.click(detail.findViewById(R.id.send));
        RecyclerView comments = detail.findViewById(R.id.rv_main);
        TestSupport.waitFor(() -> TestSupport.texts(comments).contains("什么时候修"));

        TestSupport.loginAs("2");
        ComplaintDetailActivity staff = detail(c);
        RecyclerView staffComments = staff.findViewById(R.id.rv_main);
        // Staff rows show 回复. Tapping textView_shan on the first row starts a reply, and after the
        // reply is sent that button must be INVISIBLE.
        TestSupport.waitFor(() -> TestSupport.texts(staffComments).contains("回复"));
        TestSupport.click(staffComments.getChildAt(0).findViewById(R.id.textView_shan));
        ((EditText) staff.findViewById(R.id.et_centent)).setText("明天上午修");
        TestSupport.click(staff.findViewById(R.id.send));
        TestSupport.waitFor(() -> TestSupport.texts(staffComments).contains("明天上午修"));
        assertEquals(View.INVISIBLE, staffComments.getChildAt(0).findViewById(R.id.textView_shan).getVisibility());

        // comments is still the resident's detail list from the start of the test, so the report
        // is made as that screen shows it.
        TestSupport.click(comments.getChildAt(0).findViewById(R.id.textView_ju));
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> "评论举报成功".equals(ShadowToast.getTextOfLatestToast()));
        // The report must set jb to "1" on the complaint's comment row.
        assertEquals("1", Backend.find("complaint_comments", "complaintid", c.get("id")).get("jb"));
    }

    @Test
    public void afterAReplyBoxIsLeftWithBackStaffCommentOnTheComplaintItself() throws Exception {
        User me = TestSupport.loginAs("4");
        Map<String, Object> c = file(me, "楼顶漏水");
        // Seeds an existing comment so the staff screen has a row offering 回复.
        Backend.insert("complaint_comments", Backend.row("complaintid", c.get("id").toString(), "userid", me.getUid(),
                "username", me.getUsername(), "cont", "什么时候修", "addtime", "2024-05-01 11:00:00", "jb", "0"));
        review(c, "2", "");
        TestSupport.loginAs("2");
        ComplaintDetailActivity staff = detail(c);
        RecyclerView comments = staff.findViewById(R.id.rv_main);
        TestSupport.waitFor(() -> TestSupport.texts(comments).contains("回复"));
        TestSupport.click(comments.getChildAt(0).findViewById(R.id.textView_shan));
        // Back while the reply box is open leaves reply mode. The comment sent next must still be
        // stored, and the test checks that a row with cont 已通知物业 appears.
        staff.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        TestSupport.click(staff.findViewById(R.id.queren));
        ((EditText) staff.findViewById(R.id.et_centent)).setText("已通知物业");
        TestSupport.click(staff.findViewById(R.id.send));
        TestSupport.waitFor(() -> Backend.find("complaint_comments", "cont", "已通知物业") != null);
    }

    // ---- helpers ----

    /** A MainActivity switched to its problem tab. */
    private static MainActivity openTab() {
        // Builds MainActivity and taps the problem entry of the bottom bar.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.click(main.findViewById(R.id.ll_bottom_bar_problem));
        return main;
    }

    /** The problem tab's complaint list: the resident's list, or the staff's status tab of that index. */
    private static RecyclerView listOf(MainActivity main, int staffTab) throws Exception {
        // Walks the top fragments. For the resident fragment it keeps the last QustListFragment
        // child; for the staff fragment it switches the pager to the tab and takes the adapter's
        // fragment for that index.
        Fragment page = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof QustFragment) {
                for (Fragment child : f.getChildFragmentManager().getFragments()) {
                    page = child instanceof QustListFragment ? child : page;
                }
            } else if (f instanceof AdministratorsQustFragment) {
                ViewPager tabs = f.getView().findViewById(R.id.rv_logestic);
                tabs.setCurrentItem(staffTab);
                page = ((FragmentPagerAdapter) tabs.getAdapter()).getItem(staffTab);
            }
        }
        // page is reassigned in the loop, so this copy lets the lambda below capture it.
        Fragment shown = page;
        // Waits until the chosen fragment has a view that contains rv_main.
        TestSupport.waitFor(() -> shown.getView() != null && shown.getView().findViewById(R.id.rv_main) != null);
        settle();
        return shown.getView().findViewById(R.id.rv_main);
    }

    /** Waits until no request is in flight and their answers have been handled. */
    private static void settle() throws Exception {
        // runningCallsCount is OkHttp's count of calls in flight on the shared client's
        // dispatcher.
        TestSupport.waitFor(() -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        TestSupport.waitFor(() -> true);
    }

    /** The list's row that shows the title. */
    private static View row(RecyclerView list, String title) {
        // Only the list's current children are searched. A missing title fails with every text the
        // list holds.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (TestSupport.texts(list.getChildAt(i)).contains(title)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + title + " in " + TestSupport.texts(list));
    }

    /** Taps the row of the title and opens the detail screen it starts. */
    private static ActivityController<ComplaintDetailActivity> openDetail(RecyclerView list, String title) {
        TestSupport.click(row(list, title).findViewById(R.id.rl));
        // The row's tap is read from the application shadow, so it is found whichever context
        // started it.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(ComplaintDetailActivity.class, next).setup();
    }

    private static ComplaintDetailActivity detail(Map<String, Object> c) {
        // Opens the detail screen directly, with the complaint id passed as pinid.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ComplaintDetailActivity.class)
                .putExtra("pinid", c.get("id").toString());
        return Robolectric.buildActivity(ComplaintDetailActivity.class, intent).setup().get();
    }

    /** The resident's new-complaint form, opened from the problem tab. */
    private static View openForm() throws Exception {
        MainActivity main = openTab();
        QustFragment qust = null;
        // Keeps the last QustFragment found among the activity's fragments.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof QustFragment) {
                qust = (QustFragment) f;
            }
        }
        // zhaop brings up the new-complaint child fragment. Its view is awaited before it is
        // returned, and a missing fragment fails with "no form".
        TestSupport.click(qust.getView().findViewById(R.id.zhaop));
        for (Fragment f : qust.getChildFragmentManager().getFragments()) {
            if (f instanceof Qust_new_Fragment) {
                TestSupport.waitFor(() -> f.getView() != null);
                return f.getView();
            }
        }
        throw new AssertionError("no form");
    }

    /** Taps the add tile, picks from the gallery and returns the files as the picker does. */
    private static void pick(View form, File... files) throws Exception {
        RecyclerView pictures = form.findViewById(R.id.recyclerView);
        // The add tile is the grid's last child, so pictures already in the grid do not shift it.
        TestSupport.click(pictures.getChildAt(pictures.getChildCount() - 1));
        PopupWindow choice = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        TestSupport.click(choice.getContentView().findViewById(R.id.tv_pick));
        Activity main = (Activity) form.getContext();
        Intent grid = shadowOf(main).getNextStartedActivityForResult().intent;
        // Delivers the files with result code 1004 to the activity hosting the form, since the
        // form is a fragment inside it.
        shadowOf(main).receiveResult(grid, 1004, items(files));
        TestSupport.waitFor(() -> true);
    }

    private static Intent items(File... files) {
        ArrayList<ImageItem> items = new ArrayList<>();
        for (File f : files) {
            items.add(new ImageItem(f.getPath()));
        }
        // The same list goes under both extra_result_items and extra_image_items, so this intent
        // serves as the answer for both the picker and the preview.
        return new Intent().putExtra("extra_result_items", items).putExtra("extra_image_items", items);
    }

    private static File picture(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Files a complaint through the app's business class, as the form does, and returns the kept row. */
    private static Map<String, Object> file(User user, String title) throws Exception {
        // Sends the title, a description built as the title plus "，请尽快处理", an empty picture string
        // and the user's xiaoqu, then polls until the row appears.
        new UserBusiness(RuntimeEnvironment.getApplication(), new Handler(Looper.getMainLooper()))
                .getwentifankui(user.getUid(), title, title + "，请尽快处理", "", user.getUserxiaoqu());
        TestSupport.waitFor(() -> mine(user, title) != null);
        return mine(user, title);
    }

    /** A staff review (questionshenhe) through the app's business class. */
    private static void review(Map<String, Object> c, String schedule, String reply) throws Exception {
        // Sends the complaint id, the new schedule and the reply text.
        new UserBusiness(RuntimeEnvironment.getApplication(), new Handler(Looper.getMainLooper()))
                .getquestionshenhe(c.get("id").toString(), schedule, reply);
        // Polls the same row map c until its schedule column holds the requested value.
        TestSupport.waitFor(() -> schedule.equals(c.get("schedule")));
    }

    private static Map<String, Object> mine(User user, String title) {
        // Returns the user's first complaint with the given title; a null title matches any of the
        // user's complaints.
        for (Map<String, Object> c : Backend.table("complaints")) {
            if (user.getUid().equals(c.get("userid")) && (title == null || title.equals(c.get("title")))) {
                return c;
            }
        }
        return null;
    }

    private static void touch(View view, int action, float x, float y) throws Exception {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, and the meta state is 0. The event is recycled
        // once dispatched.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        TestSupport.waitFor(() -> true);
    }

    private static View withText(View view, String text) {
        // Searches depth first and returns the first TextView whose whole text equals text, or
        // null if none does.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
