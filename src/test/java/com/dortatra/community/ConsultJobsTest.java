/*
 * Robolectric tests that drive the consulting flow end to end: asking, accepting, answering,
 * commenting, replying, rating, reporting, deleting and paging. Users come from
 * TestSupport.loginAs, and the last saved user is the one each newly built screen acts for.
 * Screens are built with Robolectric and tapped through TestSupport, and the Backend tables are
 * read back to check what was stored. The helpers at the bottom build on each other: app sends one
 * UserBusiness request and waits for its reply, ask and answered use it to set up questions, and
 * open builds the detail screen for an id. texts and row force a 1080x1920 layout so list rows
 * exist before they are read.
 */
package com.dortatra.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dortatra.community.business.UserBusiness;
import com.dortatra.community.component.fragment.WorkFragment;
import com.dortatra.community.component.login.ui.LoginActivity;
import com.dortatra.community.component.main.ui.MainActivity;
import com.dortatra.community.component.user.entity.User;
import com.dortatra.community.component.user.ui.PingjiaActivity;
import com.dortatra.community.component.user.ui.WdzixunActivity;
import com.dortatra.community.component.user.ui.ZxitemActivity;
import com.google.gson.Gson;
import com.jointsky.mobile.library.pullrefresh.PullRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import server.Backend;

/** Consulting (banshi tab) — ask, accept, answer, comment, reply, rate, delete, my consultations. */
@RunWith(RobolectricTestRunner.class)
public class ConsultJobsTest {

    /**
     * Expects a successful ask to clear the title field and a refreshed list to show the new row,
     * whose texts are joined by newlines.
     */
    @Test
    public void residentAsksOnTheBanshiTabAndFindsItInTheList() throws Exception {
        User me = TestSupport.loginAs("4");
        View work = banshi();
        // zhaop switches the tab to the ask form whose two fields are filled next; qiuzhi later
        // switches back to the list.
        TestSupport.click(work.findViewById(R.id.zhaop));
        ((EditText) work.findViewById(R.id.et_wenti)).setText("办理居住证要带什么");
        ((EditText) work.findViewById(R.id.et_wentixq)).setText("刚搬来东湖花园");
        TestSupport.click(work.findViewById(R.id.button));
        // waitFor polls the toast, so the field check below runs only after the request has
        // answered.
        TestSupport.waitFor(() -> "咨询成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", ((EditText) work.findViewById(R.id.et_wenti)).getText().toString());

        TestSupport.click(work.findViewById(R.id.qiuzhi));
        ((PullRefreshLayout) work.findViewById(R.id.ptr)).autoRefresh();
        RecyclerView list = work.findViewById(R.id.rv_main);
        // Each poll also idles the main looper for 50 ms, so the pull-to-refresh animation and the
        // posted list update can run between checks.
        TestSupport.waitFor(() -> { ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            return texts(list).contains("办理居住证要带什么"); });
        assertTrue(texts(list).contains("未受理\n东湖花园\n" + me.getUsername()));
    }

    @Test
    public void staffAcceptTheQuestionThenAnswerItAndTheAskerSeesTheAnswer() throws Exception {
        User asker = TestSupport.loginAs("4");
        // The question is created while the asker is the saved user; the later loginAs call
        // switches every screen built after it to the staff user.
        String id = ask(asker, "小区停车位怎么申请");
        TestSupport.loginAs("2");
        RecyclerView list = banshi().findViewById(R.id.rv_main);
        TestSupport.waitFor(() -> texts(list).contains("小区停车位怎么申请"));
        // Clicking the first row only records an intent on the hosting activity; the test takes
        // that intent and builds the detail screen itself.
        TestSupport.click(list.getLayoutManager().findViewByPosition(0));
        ZxitemActivity detail = Robolectric.buildActivity(ZxitemActivity.class,
                shadowOf((Activity) list.getContext()).getNextStartedActivity()).setup().get();
        // Before acceptance the action button reads "受理", and staff also see the asker's phone
        // line in the detail list.
        TestSupport.waitFor(() -> "受理".equals(text(detail, R.id.queren)));
        assertTrue(texts(detail.findViewById(R.id.rv_main)).contains("咨询人电话：" + asker.getPhone()));
        TestSupport.click(detail.findViewById(R.id.queren));
        // Accepting is expected to close the screen, so the toast is read only after isFinishing
        // turns true.
        TestSupport.waitFor(detail::isFinishing);
        assertEquals("受理成功", ShadowToast.getTextOfLatestToast());

        // Reopening the same id after acceptance turns the action into "回复", which answers the
        // question.
        ZxitemActivity again = open(id);
        TestSupport.waitFor(() -> "回复".equals(text(again, R.id.queren)));
        send(again, "请带房产证到物业登记");
        TestSupport.waitFor(() -> texts(again.findViewById(R.id.rv_main)).contains("请带房产证到物业登记"));
        // The input box is expected to hide again once the answer is sent.
        assertEquals(View.GONE, again.findViewById(R.id.rl_send).getVisibility());

        // Back as the asker, the same question offers comment and rating but no phone line.
        as(asker);
        ZxitemActivity mine = open(id);
        TestSupport.waitFor(() -> texts(mine.findViewById(R.id.rv_main)).contains("请带房产证到物业登记"));
        assertEquals("评论", text(mine, R.id.queren));
        assertEquals("评价", text(mine, R.id.tv_toolbar_right));
        assertFalse(texts(mine.findViewById(R.id.rv_main)).contains("咨询人电话"));
    }

    @Test
    public void residentCommentsAndStaffReplyToTheComment() throws Exception {
        User asker = TestSupport.loginAs("4");
        // The second loginAs leaves the staff user saved; the asker is kept so as() can switch
        // back to it later.
        User staff = TestSupport.loginAs("2");
        String id = answered(asker, staff, "垃圾分类点在哪");
        as(asker);
        ZxitemActivity detail = open(id);
        TestSupport.waitFor(() -> "评论".equals(text(detail, R.id.queren)));
        send(detail, "能不能多设一个点");
        TestSupport.waitFor(() -> "评论数量 (1)".equals(text(detail, R.id.tv_ping)));
        View comment = row(detail.findViewById(R.id.rv_ping), 0);
        assertTrue(TestSupport.texts(comment).contains("能不能多设一个点\n"));
        // The reply action on a comment stays hidden for the resident who wrote it.
        assertEquals(View.GONE, comment.findViewById(R.id.textView_shan).getVisibility());

        as(staff);
        ZxitemActivity staffView = open(id);
        TestSupport.waitFor(() -> "评论数量 (1)".equals(text(staffView, R.id.tv_ping)));
        // For staff, textView_shan on a comment opens the input box for a reply to that comment.
        TestSupport.click(row(staffView.findViewById(R.id.rv_ping), 0).findViewById(R.id.textView_shan));
        assertEquals(View.VISIBLE, staffView.findViewById(R.id.rl_send).getVisibility());
        // back closes that box; the box opened from 回复 then answers the question itself
        staffView.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // After back closed the comment box, send() opens the box through queren, so this text
        // lands in the question's own list.
        send(staffView, "周末也可以投放");
        TestSupport.waitFor(() -> texts(staffView.findViewById(R.id.rv_main)).contains("周末也可以投放"));
        // The reply to the comment is sent with the send button directly, because send() would
        // click queren and answer the question instead.
        TestSupport.click(row(staffView.findViewById(R.id.rv_ping), 0).findViewById(R.id.textView_shan));
        ((EditText) staffView.findViewById(R.id.et_centent)).setText("下月在北门加一个");
        TestSupport.click(staffView.findViewById(R.id.send));
        TestSupport.waitFor(() -> TestSupport.texts(row(staffView.findViewById(R.id.rv_ping), 0)).contains("下月在北门加一个"));
        // Once replied to, that comment no longer offers its reply action.
        assertEquals(View.GONE, row(staffView.findViewById(R.id.rv_ping), 0).findViewById(R.id.textView_shan).getVisibility());
    }

    @Test
    public void askerRatesTheAnswerAndTheQuestionIsDone() throws Exception {
        User asker = TestSupport.loginAs("4");
        String id = answered(asker, TestSupport.loginAs("2"), "路灯坏了找谁");
        as(asker);
        ZxitemActivity detail = open(id);
        TestSupport.waitFor(() -> "评价".equals(text(detail, R.id.tv_toolbar_right)));
        TestSupport.click(detail.findViewById(R.id.tv_toolbar_right));
        Intent next = shadowOf(detail).getNextStartedActivity();
        // The rating screen is started with type "0", the same value the later test passes by
        // hand.
        assertEquals("0", next.getStringExtra("type"));
        PingjiaActivity rate = Robolectric.buildActivity(PingjiaActivity.class, next).setup().get();
        TestSupport.assertShown(rate.findViewById(R.id.ratingbar_taidu));
        TestSupport.assertShown(rate.findViewById(R.id.ratingbar_xiaolv));
        ((RatingBar) rate.findViewById(R.id.ratingbar_taidu)).setRating(4);
        ((EditText) rate.findViewById(R.id.content)).setText("很快就修好了");
        TestSupport.click(rate.findViewById(R.id.queren));
        TestSupport.waitFor(rate::isFinishing);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());

        ZxitemActivity after = open(id);
        TestSupport.waitFor(() -> "已评价".equals(text(after, R.id.tv_toolbar_right)));
        assertEquals(View.VISIBLE, row(after.findViewById(R.id.rv_main), 0).findViewById(R.id.ll_taidu).getVisibility());
        // The stored row is expected to move to status "2", and the float rating 4 set above is
        // stored as the text "4.0".
        Map<String, Object> row = Backend.find("consultings", "id", id);
        assertEquals("2", row.get("status"));
        assertEquals("4.0", row.get("tdpingfen"));
    }

    @Test
    public void staffDeleteTheirAnswerAndItIsGoneOnReload() throws Exception {
        User staff = TestSupport.loginAs("2");
        String id = answered(TestSupport.loginAs("4"), staff, "物业费怎么交");
        as(staff);
        ZxitemActivity detail = open(id);
        TestSupport.waitFor(() -> texts(detail.findViewById(R.id.rv_main)).contains("答复：物业费怎么交"));
        TestSupport.click(row(detail.findViewById(R.id.rv_main), 0).findViewById(R.id.iv_delete));
        TestSupport.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // Waits until no row carries the "答复：" prefix that answered() puts on answers, while the
        // question's own title stays listed.
        TestSupport.waitFor(() -> !texts(detail.findViewById(R.id.rv_main)).contains("答复："));
        assertTrue(texts(detail.findViewById(R.id.rv_main)).contains("物业费怎么交"));
    }

    @Test
    public void residentReportsAComment() throws Exception {
        User asker = TestSupport.loginAs("4");
        String id = ask(asker, "电梯总是停");
        // The comment is added straight through UserBusiness so the detail screen opens with
        // exactly one comment.
        app(b -> b.getbusinesspinglun(id, asker.getUid(), "广告评论"));
        TestSupport.loginAs("4");
        ZxitemActivity detail = open(id);
        TestSupport.waitFor(() -> "评论数量 (1)".equals(text(detail, R.id.tv_ping)));
        TestSupport.click(row(detail.findViewById(R.id.rv_ping), 0).findViewById(R.id.textView_ju));
        // Reporting asks for confirmation; the positive button of the latest dialog confirms it.
        TestSupport.click(((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        TestSupport.waitFor(() -> "评论举报成功".equals(ShadowToast.getTextOfLatestToast()));
        // The comment row is looked up by the question id in assessment_replyid, and its jb field
        // is expected to become "1".
        assertEquals("1", Backend.find("consultingcomments", "assessment_replyid", id).get("jb"));
    }

    @Test
    public void guestReadsQuestionsButIsOfferedNoCommentAndIsSentToLogInToAsk() throws Exception {
        String id = answered(TestSupport.loginAs("4"), TestSupport.loginAs("2"), "周末能办户口吗");
        // Removing the saved user makes the screens built next run with no login.
        new UserBusiness(RuntimeEnvironment.getApplication()).deleteUser();
        View work = banshi();
        RecyclerView list = work.findViewById(R.id.rv_main);
        TestSupport.waitFor(() -> texts(list).contains("周末能办户口吗"));
        TestSupport.click(list.getLayoutManager().findViewByPosition(0));
        ZxitemActivity detail = Robolectric.buildActivity(ZxitemActivity.class,
                shadowOf((Activity) list.getContext()).getNextStartedActivity()).setup().get();
        TestSupport.waitFor(() -> texts(detail.findViewById(R.id.rv_main)).contains("答复：周末能办户口吗"));
        // A guest sees the answer but neither the comment action nor the rating action.
        assertEquals(View.GONE, detail.findViewById(R.id.queren).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.tv_toolbar_right).getVisibility());

        TestSupport.click(work.findViewById(R.id.zhaop));
        ((EditText) work.findViewById(R.id.et_wenti)).setText("游客的问题");
        ((EditText) work.findViewById(R.id.et_wentixq)).setText("详情");
        // Asking with no login is expected to start LoginActivity instead of sending the question.
        TestSupport.click(work.findViewById(R.id.button));
        Intent next = shadowOf((Activity) work.getContext()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void userWhoLeftTheLoginScreenWithBackIsSentToLogInToAsk() throws Exception {
        TestSupport.loginAs("4");
        View work = banshi();
        TestSupport.click(work.findViewById(R.id.zhaop));
        // the login screen's back drops the user; this tab stays below it
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(login).getNextStartedActivity(); // the new MainActivity it opens on top
        ((EditText) work.findViewById(R.id.et_wenti)).setText("退出后的问题");
        ((EditText) work.findViewById(R.id.et_wentixq)).setText("详情");
        TestSupport.click(work.findViewById(R.id.button));
        Intent next = shadowOf((Activity) work.getContext()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // waitFor with a predicate that holds at once serves as a settle step before the backend
        // table is checked for the question.
        TestSupport.waitFor(() -> true);
        assertTrue(Backend.table("consultings").stream().noneMatch(r -> "退出后的问题".equals(r.get("assessmenttitle"))));
    }

    @Test
    public void myConsultationsListOnlyMineAndASwipeDeletesOne() throws Exception {
        // The test relies on each loginAs call giving a separate user, so the first question
        // belongs to someone else.
        User other = TestSupport.loginAs("4");
        ask(other, "别人的咨询");
        User me = TestSupport.loginAs("4");
        ask(me, "我的第一个咨询");
        String second = ask(me, "我的第二个咨询");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The mine tab's rl_setting entry starts WdzixunActivity, which is built from the recorded
        // intent.
        TestSupport.click(main.findViewById(R.id.ll_bottom_bar_mine));
        TestSupport.click(main.findViewById(R.id.rl_setting));
        WdzixunActivity wd = Robolectric.buildActivity(WdzixunActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ListView list = wd.findViewById(R.id.rv_main);
        TestSupport.waitFor(() -> list.getCount() == 2);
        assertTrue(texts(list).contains("我的第二个咨询"));
        assertFalse(texts(list).contains("别人的咨询"));

        // A left swipe on the first row reveals its delete action, found among the list's
        // touchables by its text.
        swipeLeft(list, 0);
        for (View v : list.getTouchables()) {
            if (v instanceof TextView && "删除".contentEquals(((TextView) v).getText())) {
                TestSupport.click(v);
            }
        }
        TestSupport.click(((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        TestSupport.waitFor(() -> "删除成功!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, list.getCount());
        assertFalse(texts(list).contains("我的第二个咨询"));
        // The deleted question is also expected to be gone from the backend, so find returns null.
        assertNull(Backend.find("consultings", "id", second));
    }

    @Test
    public void myConsultationsStartAgainAtTheFirstPageOnReturn() throws Exception {
        User me = TestSupport.loginAs("4");
        // Twelve questions give a first page of ten rows and a second page of two, as the counts
        // below expect.
        for (int i = 1; i <= 12; i++) {
            ask(me, "咨询" + i);
        }
        ActivityController<WdzixunActivity> screen = Robolectric.buildActivity(WdzixunActivity.class,
                new Intent().putExtra("userid", me.getUid())).setup();
        ListView list = screen.get().findViewById(R.id.rv_main);
        TestSupport.waitFor(() -> list.getCount() == 10);
        scrollToEnd(list);
        TestSupport.waitFor(() -> list.getCount() == 12);
        // back from a consultation, page 1 is shown again and a scroll brings page 2 again
        screen.pause().resume();
        TestSupport.waitFor(() -> true);
        assertEquals(10, list.getCount());
        scrollToEnd(list);
        TestSupport.waitFor(() -> true);
        assertEquals(12, list.getCount());
    }

    @Test
    public void aSecondScrollBeforeTheAnswerAsksForTheNextPageOnce() throws Exception {
        User me = TestSupport.loginAs("4");
        for (int i = 1; i <= 11; i++) {
            ask(me, "翻页咨询" + i);
        }
        // The whole table size caps the expectation, since two pages of ten hold at most 20 rows.
        int all = Backend.table("consultings").size();
        View work = banshi();
        TestSupport.click(work.findViewById(R.id.qiuzhi));
        RecyclerView list = work.findViewById(R.id.rv_main);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 10);
        TestSupport.scrollToEndTwice(list);
        TestSupport.waitFor(() -> true);
        // With 11 rows, min(11, 20) = 11: page one gives 10 and one request for page two adds 1,
        // while a second request for that page would add the row again and give 12.
        assertEquals(Math.min(all, 20), list.getAdapter().getItemCount());
    }

    // ---- rules and error paths ----

    @Test
    public void askFormWantsBothFieldsAndEmptyMessagesAreNotSent() throws Exception {
        TestSupport.loginAs("4");
        View work = banshi();
        TestSupport.click(work.findViewById(R.id.zhaop));
        // The table size is taken before the attempt so the check below shows nothing was stored.
        int before = Backend.table("consultings").size();
        ((EditText) work.findViewById(R.id.et_wenti)).setText("只有标题");
        ((EditText) work.findViewById(R.id.et_wentixq)).setText("   ");
        TestSupport.click(work.findViewById(R.id.button));
        assertEquals("请描述您的问题", ShadowToast.getTextOfLatestToast());
        TestSupport.waitFor(() -> true);
        assertEquals(before, Backend.table("consultings").size());

        ZxitemActivity detail = open(ask(TestSupport.loginAs("4"), "空评论"));
        TestSupport.waitFor(() -> "评论".equals(text(detail, R.id.queren)));
        TestSupport.click(detail.findViewById(R.id.queren));
        // Sending an empty comment is rejected on the screen with its own toast.
        TestSupport.click(detail.findViewById(R.id.send));
        assertEquals("请输入信息！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void staffListsShowOnlyTheirCommunityAndResidentsSeeAll() throws Exception {
        ask(TestSupport.loginAs("4"), "东湖社区的问题");
        // Each question is asked after its user's community is set in the backend, so the two land
        // in different communities.
        ask(inXishan(TestSupport.loginAs("4")), "西山社区的问题");
        // The staff copy with the new community is saved as the current user, so the list below is
        // filtered by it.
        as(inXishan(TestSupport.loginAs("2")));
        RecyclerView staffList = banshi().findViewById(R.id.rv_main);
        TestSupport.waitFor(() -> texts(staffList).contains("西山社区的问题"));
        assertFalse(texts(staffList).contains("东湖社区的问题"));

        TestSupport.loginAs("4");
        RecyclerView list = banshi().findViewById(R.id.rv_main);
        // The resident's list is expected to include the question from the other community as
        // well.
        TestSupport.waitFor(() -> texts(list).contains("东湖社区的问题"));
    }

    @Test
    public void ratingIsOfferedOnlyToTheAskerOnceAnsweredAndOnlyOnce() throws Exception {
        User asker = TestSupport.loginAs("4");
        String id = ask(asker, "未答复的咨询");
        ZxitemActivity waiting = open(id);
        TestSupport.waitFor(() -> "评论".equals(text(waiting, R.id.queren)));
        // Before an answer, even the asker is offered no rating.
        assertEquals(View.GONE, waiting.findViewById(R.id.tv_toolbar_right).getVisibility());

        String done = answered(asker, TestSupport.loginAs("2"), "已答复的咨询");
        TestSupport.loginAs("4");
        // A fresh resident who did not ask is offered no rating on the answered question.
        ZxitemActivity neighbour = open(done);
        TestSupport.waitFor(() -> "评论".equals(text(neighbour, R.id.queren)));
        assertEquals(View.GONE, neighbour.findViewById(R.id.tv_toolbar_right).getVisibility());

        // a second rating (e.g. from a stale screen) is refused with the backend's reason
        as(asker);
        // The first rating is sent straight through UserBusiness, so the screen's submit below is
        // a second rating.
        app(b -> b.getbusinessconsultingevaluate(done, asker.getUid(), "好", "", "5.0", "5.0"));
        Intent intent = new Intent().putExtra("type", "0").putExtra("id", done);
        PingjiaActivity rate = Robolectric.buildActivity(PingjiaActivity.class, intent).setup().get();
        TestSupport.click(rate.findViewById(R.id.queren));
        // An empty rating text is refused on the screen first, without a request.
        assertEquals("请输入评价", ShadowToast.getTextOfLatestToast());
        ((EditText) rate.findViewById(R.id.content)).setText("再评一次");
        TestSupport.click(rate.findViewById(R.id.queren));
        TestSupport.waitFor(() -> "评价失败,请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        // Both toasts are expected: the screen's failure message and the backend's "已评价" reason,
        // and the screen stays open.
        assertTrue(ShadowToast.showedToast("已评价"));
        assertFalse(rate.isFinishing());
    }

    // ---- helpers ----

    /** Sends one request through the app's UserBusiness and waits for its success. */
    private static void app(Consumer<UserBusiness> request) throws Exception {
        // A one-slot array lets the handler lambda hand back the message; Message.obtain copies it
        // because the looper recycles the original after dispatch.
        Message[] got = new Message[1];
        request.accept(new UserBusiness(RuntimeEnvironment.getApplication(),
                new Handler(Looper.getMainLooper(), m -> { got[0] = Message.obtain(m); return true; })));
        TestSupport.waitFor(() -> got[0] != null);
        // The reply bundle's requestError flag marks a failed request; any failure stops the test
        // here.
        assertFalse(got[0].getData().getBoolean("requestError"));
    }

    /** The user's new question, as ZuxunFragment sends it; its id. */
    private static String ask(User user, String title) throws Exception {
        app(b -> b.getyewu(user.getUid(), title, "详情"));
        // The first table row is taken as the new question, so this relies on the table listing
        // the newest row first.
        return (String) Backend.table("consultings").get(0).get("id");
    }

    /** A question accepted and answered ("答复：" + title) by the staff member. */
    private static String answered(User asker, User staff, String title) throws Exception {
        String id = ask(asker, title);
        // The question is accepted before it is answered, matching the order the staff screens go
        // through.
        app(b -> b.getbusinessSl(id));
        app(b -> b.getBusinessConsultingHuifu(id, staff.getUid(), "答复：" + title));
        return id;
    }

    /** The user moved to 西山社区 (in the backend and in the returned copy). */
    private static User inXishan(User user) {
        // The backend row is changed in place, then turned into a User through a Gson round trip
        // so the copy carries the new community too.
        Map<String, Object> row = Backend.find("users", "uid", user.getUid());
        row.put("usershequ", "西山社区");
        return new Gson().fromJson(new Gson().toJson(row), User.class);
    }

    /** Logs the user in again (a fresh copy: a saved one would only update its deleted row). */
    private static void as(User user) {
        // The Gson round trip hands saveUser a fresh object rather than the caller's instance.
        new UserBusiness(RuntimeEnvironment.getApplication()).saveUser(new Gson().fromJson(new Gson().toJson(user), User.class));
    }

    /** The banshi tab's WorkFragment content, after MainActivity starts. */
    private static View banshi() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.click(main.findViewById(R.id.ll_bottom_bar_banshi));
        // The tab's fragment is found by type among the fragments the manager holds; no
        // WorkFragment after the click fails the test.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof WorkFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no WorkFragment");
    }

    private static ZxitemActivity open(String id) throws Exception {
        // The detail screen is keyed by the "pinid" extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZxitemActivity.class).putExtra("pinid", id);
        ZxitemActivity detail = Robolectric.buildActivity(ZxitemActivity.class, intent).setup().get();
        // ask() always stores "详情" as the details, so its appearance shows the question has
        // loaded.
        TestSupport.waitFor(() -> texts(detail.findViewById(R.id.rv_main)).contains("详情"));
        return detail;
    }

    private static void send(ZxitemActivity detail, String text) {
        TestSupport.click(detail.findViewById(R.id.queren));
        ((EditText) detail.findViewById(R.id.et_centent)).setText(text);
        TestSupport.click(detail.findViewById(R.id.send));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void layout(View view) {
        // A fixed 1080x1920 exact measure and layout makes RecyclerView and ListView create their
        // visible child rows.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** The texts the laid-out list shows. */
    private static String texts(View list) {
        layout(list);
        return TestSupport.texts(list);
    }

    private static View row(RecyclerView list, int position) {
        layout(list);
        View row = list.getLayoutManager().findViewByPosition(position);
        // When no row is laid out at the position, a blank View is returned in place of null.
        return row == null ? new View(list.getContext()) : row;
    }

    /** Scrolls the list to its last row and lets the scroll settle, as a finger would. */
    private static void scrollToEnd(ListView list) {
        // 300 idle steps of 16 ms give the smooth scroll about 4.8 seconds of looper time to
        // finish and trigger paging.
        list.smoothScrollToPosition(list.getCount() - 1);
        for (int i = 0; i < 300; i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        }
    }

    private static void swipeLeft(ListView list, int position) {
        layout(list);
        View row = list.getChildAt(position);
        // The swipe runs along the vertical middle of the row.
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 900, y, 0));
        // From x 900 the move events go 850, 800 … 300, twelve steps of 50 px, for a 600 px left
        // drag before the up event.
        for (int x = 850; x >= 300; x -= 50) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 300, y, 0));
        layout(list);
    }
}
