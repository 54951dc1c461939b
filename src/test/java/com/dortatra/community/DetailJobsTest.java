/*
 * Robolectric tests drive the app's detail screens, the favourites and sign-up lists, search and
 * the publish web page against the in-process Backend, whose tables the tests fill and read
 * directly. setUp starts the backend and a bare host Activity before every test. Each test then
 * seeds rows through article() or Backend.insert and builds screens with Robolectric.
 * TestSupport.waitFor lets the asynchronous answers land before assertions on views, toasts or
 * backend rows. List adapters are fed Gson-converted entities, so tapping a row yields the Intent
 * the app would start, which open() builds into the target screen. State is shared through
 * Backend's tables and through the static MainActivity.seachType, which the search tests set
 * before building SrachActivity.
 */
package com.dortatra.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dortatra.community.component.fragment.fragment.adapter.FujingAdapter;
import com.dortatra.community.component.fragment.fragment.adapter.HouseAdapter;
import com.dortatra.community.component.fragment.fragment.adapter.HuodongAdapter;
import com.dortatra.community.component.fragment.fragment.adapter.JobAdapter;
import com.dortatra.community.component.fragment.fragment.entity.Fujing;
import com.dortatra.community.component.fragment.fragment.entity.House;
import com.dortatra.community.component.fragment.fragment.entity.Huodong;
import com.dortatra.community.component.fragment.fragment.entity.Job;
import com.dortatra.community.component.login.ui.LoginActivity;
import com.dortatra.community.component.main.ui.DetailActivity;
import com.dortatra.community.component.main.ui.MainActivity;
import com.dortatra.community.component.main.ui.PhotoDetailActivity;
import com.dortatra.community.component.main.ui.Qz_DetailActivity;
import com.dortatra.community.component.main.ui.Sh_DetailActivity;
import com.dortatra.community.component.user.entity.User;
import com.dortatra.community.component.user.ui.SrachActivity;
import com.dortatra.community.component.user.ui.WdShoucangActivity;
import com.dortatra.community.component.user.ui.WdbaomingActivity;
import com.dortatra.community.notice.xrichtext.BridgeWebViewActivity;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.Collections;
import java.util.Map;

import server.Backend;

/** The detail pages, search, my favourites and my sign-ups, against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class DetailJobsTest {

    /**
     * Plain Activity the adapters are created with; tapRow reads the started Intent from this
     * activity's shadow, so an adapter built with another context would leave tapRow with nothing
     * to return.
     */
    private Activity host;

    @Before
    public void setUp() throws Exception {
        // The backend has to run before any screen is built, because the screens built later ask
        // it for data and the tests wait on those answers.
        TestSupport.startBackend();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    // ---- each detail page opens from its list with the item's own text and pictures ----

    @Test
    public void activityOpensFromItsListWithItsTextPictureAndSignUpButton() throws Exception {
        // isbm "0" makes the page offer the sign-up button and count; the "1" notice in
        // signUpRulesAndFailuresReachTheScreen shows neither.
        Map<String, Object> a = article("1", "社区春季运动会", "<p>周六上午<img src=\"run.jpg\"></p>", "0");
        HuodongAdapter list = new HuodongAdapter(host);
        list.sethd(Collections.singletonList(entity(a, Huodong.class)));
        PhotoDetailActivity detail = open(tapRow(list), PhotoDetailActivity.class);

        assertTrue(text(detail, R.id.tv_title).equals("社区春季运动会"));
        // The row was stored with n "0" and the page shows 1, so loading the detail counts this
        // visit.
        assertEquals("阅读量(1)", text(detail, R.id.tv_yuename));
        // The page rewrites each img tag with height auto and width 100% so pictures fit the
        // WebView; the check matches that exact rewritten form, stray semicolon included.
        assertTrue(html(detail, R.id.webview).contains("周六上午<img height=\"auto\"; width=\"100%\" src=\"run.jpg\">"));
        assertEquals("一键报名", text(detail, R.id.tv_toolbar_right));
        assertEquals("报名人数：(0)", text(detail, R.id.tv_num));
        assertEquals("评论数量（0）", text(detail, R.id.tv_pingnum));
    }

    @Test
    public void jobOpensFromItsListWithItsTextAndPictures() throws Exception {
        // pid "4" is the hiring list, the one the search map below ties to seachType 8.
        Map<String, Object> a = article("4", "招聘保安两名", "夜班，包住", "1");
        a.put("gguser", "王经理");
        a.put("gguserphone", "13800000001");
        a.put("gguseraddress", "东湖花园物业");
        a.put("thumbnail", "job.jpg");
        JobAdapter list = new JobAdapter(host);
        list.sethd(Collections.singletonList(entity(a, Job.class)));
        Qz_DetailActivity detail = open(tapRow(list), Qz_DetailActivity.class);

        // TestSupport.texts joins the texts of the views under the decor view, so the title and
        // content appear one after the other separated by a newline.
        String shown = TestSupport.texts(detail.getWindow().getDecorView());
        assertTrue(shown, shown.contains("招聘保安两名\n夜班，包住"));
        assertTrue(shown, shown.contains("联系人:王经理") && shown.contains("联系电话:13800000001")
                && shown.contains("地点:东湖花园物业"));
        // Only thumbnail is set here, so the first image is shown and the second hidden; the house
        // below sets only thumbnail1 and gets the opposite.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.image1).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.image2).getVisibility());
    }

    @Test
    public void houseOpensFromItsListWithItsTextAndPictures() throws Exception {
        Map<String, Object> a = article("6", "两室一厅出租", "家电齐全，月租1500", "1");
        a.put("gguser", "李女士");
        a.put("gguserphone", "13800000002");
        a.put("gguseraddress", "东湖花园3栋");
        a.put("thumbnail1", "room.jpg");
        HouseAdapter list = new HouseAdapter(host);
        list.sethd(Collections.singletonList(entity(a, House.class)));
        Sh_DetailActivity detail = open(tapRow(list), Sh_DetailActivity.class);

        String shown = TestSupport.texts(detail.getWindow().getDecorView());
        assertTrue(shown, shown.contains("两室一厅出租\n家电齐全，月租1500"));
        assertTrue(shown, shown.contains("地点 : 东湖花园3栋") && shown.contains("联系电话 : 13800000002"));
        assertEquals(View.GONE, detail.findViewById(R.id.image1).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.image2).getVisibility());
    }

    @Test
    public void offerOpensFromItsListWithItsTextAndPicture() throws Exception {
        Map<String, Object> a = article("2", "超市满百减二十", "<p>本周有效<img src=\"shop.jpg\"></p>", "1");
        // articletime is what the offer page shows as its publish time.
        a.put("articletime", "2024-05-01 09:00:00");
        FujingAdapter list = new FujingAdapter(host);
        list.setfj(Collections.singletonList(entity(a, Fujing.class)));
        DetailActivity detail = open(tapRow(list), DetailActivity.class);

        assertEquals("超市满百减二十", text(detail, R.id.tv_title));
        // Only the year and month of articletime are kept: the first seven characters of the
        // stored value.
        assertEquals("发布时间：2024-05", text(detail, R.id.textView18));
        assertTrue(html(detail, R.id.webview).contains("本周有效<img height=\"auto\"; width=\"100%\" src=\"shop.jpg\">"));
    }

    // ---- a logged-in user's actions on a notice, each shown when the page reloads ----

    @Test
    public void userLikesFavouritesAndSignsUpEachShownOnReload() throws Exception {
        User user = TestSupport.loginAs("4");
        String aid = (String) article("1", "义诊活动", "<p>免费量血压</p>", "0").get("aid");
        PhotoDetailActivity detail = detail(aid);
        assertEquals("0", text(detail, R.id.tv_zan));

        // All three taps go out before any wait; only the sign-up toast is awaited, and the like
        // and favourite are checked after a reload.
        TestSupport.click(detail.findViewById(R.id.tv_zan));
        TestSupport.click(detail.findViewById(R.id.tv_shou));
        TestSupport.click(detail.findViewById(R.id.tv_toolbar_right));
        TestSupport.waitFor(() -> "报名成功".equals(ShadowToast.getTextOfLatestToast()));

        PhotoDetailActivity reloaded = detail(aid);
        // The favourite state is awaited on its own, because the reloaded page can show its title
        // before the favourite icon is set.
        TestSupport.waitFor(() -> left(reloaded, R.id.tv_shou, R.drawable.shou_yes));
        assertEquals("1", text(reloaded, R.id.tv_zan));
        assertTrue(left(reloaded, R.id.tv_zan, R.drawable.gong_no));
        // Once the user is signed up, the reloaded page hides the sign-up button.
        assertEquals(View.GONE, reloaded.findViewById(R.id.tv_toolbar_right).getVisibility());
        assertEquals("报名人数：(1)", text(reloaded, R.id.tv_num));
        // rc_image lists the users who signed up, by username.
        assertTrue(TestSupport.texts(reloaded.findViewById(R.id.rc_image)).contains(user.getUsername()));

        // tapped again, the like and the favourite are taken back
        TestSupport.click(reloaded.findViewById(R.id.tv_zan));
        TestSupport.click(reloaded.findViewById(R.id.tv_shou));
        // Taking back the favourite shows no toast, so the wait is on the favourites table losing
        // the row.
        TestSupport.waitFor(() -> Backend.table("favourites").stream().noneMatch(r -> aid.equals(r.get("aid"))));
        PhotoDetailActivity third = detail(aid);
        TestSupport.waitFor(() -> left(third, R.id.tv_shou, R.drawable.shou_no));
        assertEquals("0", text(third, R.id.tv_zan));
    }

    @Test
    public void likeTappedBeforeTheDetailArrivesIsNotCounted() throws Exception {
        TestSupport.loginAs("4");
        String aid = (String) article("1", "植树活动", "<p>周日上午</p>", "0").get("aid");
        PhotoDetailActivity detail;
        synchronized (Backend.class) { // the backend answers nothing until the tap is made
            detail = detailIntentOnly(aid);
            TestSupport.click(detail.findViewById(R.id.tv_zan));
        }
        // Only after the lock is released does the detail arrive; the title appearing marks that
        // moment.
        TestSupport.waitFor(() -> !text(detail, R.id.tv_title).isEmpty());
        // The early tap left the count at 0 and stored no like row.
        assertEquals("0", text(detail, R.id.tv_zan));
        assertTrue(rows("articlelikes", "articleid", aid).isEmpty());
    }

    @Test
    public void userCommentsDeletesOwnCommentAndReportsAnothers() throws Exception {
        User user = TestSupport.loginAs("4");
        String aid = (String) article("1", "停水通知", "<p>周三停水</p>", "1").get("aid");
        // other is the map held in the table, so the report's change to jb can be read through it
        // afterwards.
        Map<String, Object> other = Backend.insert("articlecomments", Backend.row("articleid", aid, "userid", "other",
                "user", "邻居甲", "head", "", "comment", "什么时候恢复？", "creattime", "2024-05-01 08:00:00", "jb", "0"));
        PhotoDetailActivity detail = detail(aid);

        TestSupport.click(detail.findViewById(R.id.et_jiaose));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rl_send).getVisibility());
        // back closes the comment box and keeps the page
        detail.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        detail.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(View.GONE, detail.findViewById(R.id.rl_send).getVisibility());
        assertFalse(detail.isFinishing());
        // The box was closed by back, so it is opened again before typing.
        TestSupport.click(detail.findViewById(R.id.et_jiaose));
        ((EditText) detail.findViewById(R.id.et_centent)).setText("收到，谢谢");
        TestSupport.click(detail.findViewById(R.id.send));
        // The count reaching 2 shows the new comment was stored and the list reloaded.
        TestSupport.waitFor(() -> text(detail, R.id.tv_pingnum).equals("评论数量（2）"));
        RecyclerView comments = detail.findViewById(R.id.rc_pingimage);
        // Comments are listed oldest first, so the earlier neighbour's comment is row 0 and the
        // user's own is row 1.
        View mine = row(comments, 1);
        assertTrue(TestSupport.texts(mine).contains(user.getUsername() + "\n"));
        assertTrue(TestSupport.texts(mine).contains("收到，谢谢"));
        // The delete control is shown only on the logged-in user's own comment.
        assertEquals(View.VISIBLE, mine.findViewById(R.id.textView_shan).getVisibility());
        assertEquals(View.GONE, row(comments, 0).findViewById(R.id.textView_shan).getVisibility());

        TestSupport.click(row(comments, 0).findViewById(R.id.textView_ju));
        // Reporting first asks for confirmation; only the positive button sends the report.
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> "评论举报成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", other.get("jb"));

        TestSupport.click(row(comments, 1).findViewById(R.id.textView_shan));
        TestSupport.waitFor(() -> text(detail, R.id.tv_pingnum).equals("评论数量（1）"));
        PhotoDetailActivity reloaded = detail(aid);
        assertEquals("评论数量（1）", text(reloaded, R.id.tv_pingnum));
        assertTrue(TestSupport.texts(reloaded.findViewById(R.id.rc_pingimage)).contains("什么时候恢复？"));
    }

    @Test
    public void guestIsSentToLoginInsteadAndNothingIsKept() throws Exception {
        String aid = (String) article("1", "广场舞比赛", "<p>报名从速</p>", "0").get("aid");
        PhotoDetailActivity detail = detail(aid);
        // Each tap by a guest starts LoginActivity; getNextStartedActivity consumes the Intent, so
        // each pass checks the Intent of its own tap.
        for (int id : new int[] {R.id.tv_zan, R.id.tv_shou, R.id.et_jiaose, R.id.tv_toolbar_right}) {
            TestSupport.click(detail.findViewById(id));
            assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        }
        // The comment tap did not open the comment box for the guest.
        assertEquals(View.GONE, detail.findViewById(R.id.rl_send).getVisibility());
        assertTrue(detail.isFinishing());
        // No like or sign-up row was stored for the article.
        assertTrue(rows("registrations", "aid", aid).isEmpty() && rows("articlelikes", "articleid", aid).isEmpty());
    }

    @Test
    public void signUpRulesAndFailuresReachTheScreen() throws Exception {
        TestSupport.loginAs("4");
        // a notice without sign-up offers no button and counts nobody
        PhotoDetailActivity notice = detail((String) article("1", "电梯检修", "<p>明天</p>", "1").get("aid"));
        assertEquals(View.GONE, notice.findViewById(R.id.tv_toolbar_right).getVisibility());
        assertEquals(View.GONE, notice.findViewById(R.id.tv_num).getVisibility());

        // a second sign-up (e.g. from a page opened before the first) is refused
        String aid = (String) article("1", "亲子手工课", "<p>周日</p>", "0").get("aid");
        // Both pages are loaded before any sign-up, so the second still shows its button when
        // tapped.
        PhotoDetailActivity first = detail(aid);
        PhotoDetailActivity second = detail(aid);
        TestSupport.click(first.findViewById(R.id.tv_toolbar_right));
        TestSupport.waitFor(() -> "报名成功".equals(ShadowToast.getTextOfLatestToast()));
        TestSupport.click(second.findViewById(R.id.tv_toolbar_right));
        TestSupport.waitFor(() -> "报名失败或您已报名".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal left exactly one registration for the article.
        assertEquals(1, rows("registrations", "aid", aid).size());

        // an empty comment is not sent
        TestSupport.click(first.findViewById(R.id.et_jiaose));
        // The comment box is opened but left empty, so the send is refused on the screen and no
        // row is written.
        TestSupport.click(first.findViewById(R.id.send));
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        assertTrue(rows("articlecomments", "articleid", aid).isEmpty());

        // a notice that no longer exists shows the backend's reason
        detailIntentOnly("no-such-id");
        TestSupport.waitFor(() -> "公告不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    // ---- my favourites and my sign-ups ----

    @Test
    public void myFavouritesListWhatWasFavouritedAndOpensIt() throws Exception {
        TestSupport.loginAs("4");
        String aid = (String) article("1", "读书会", "<p>每月一次</p>", "0").get("aid");
        article("1", "没收藏的活动", "<p>x</p>", "0");
        // The favourite is made from the detail page, then awaited in the table before the list is
        // opened.
        TestSupport.click(detail(aid).findViewById(R.id.tv_shou));
        TestSupport.waitFor(() -> !rows("favourites", "aid", aid).isEmpty());

        WdShoucangActivity mine = Robolectric.buildActivity(WdShoucangActivity.class).setup().get();
        RecyclerView list = mine.findViewById(R.id.rv_main1);
        // Only the favourited article is listed; the second article made above is not.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("我的收藏", text(mine, R.id.tv_toolbar_title));
        assertTrue(TestSupport.texts(row(list, 0)).contains("读书会"));
        row(list, 0).findViewById(R.id.rl).performClick();
        Intent open = shadowOf(mine).getNextStartedActivity();
        assertEquals(PhotoDetailActivity.class.getName(), open.getComponent().getClassName());
        // The favourites row opens PhotoDetailActivity with the article id under the extra "id".
        assertEquals(aid, open.getStringExtra("id"));
    }

    @Test
    public void mySignUpsListWhatWasSignedUpForAndOpensIt() throws Exception {
        User user = TestSupport.loginAs("4");
        String aid = (String) article("1", "植树活动", "<p>带好铁锹</p>", "0").get("aid");
        TestSupport.click(detail(aid).findViewById(R.id.tv_toolbar_right));
        TestSupport.waitFor(() -> "报名成功".equals(ShadowToast.getTextOfLatestToast()));

        // WdbaomingActivity lists the sign-ups of the user named by the userid extra.
        Intent intent = new Intent().putExtra("userid", user.getUid());
        WdbaomingActivity mine = Robolectric.buildActivity(WdbaomingActivity.class, intent).setup().get();
        RecyclerView list = mine.findViewById(R.id.rv_main);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("我的报名", text(mine, R.id.tv_toolbar_title));
        String shown = TestSupport.texts(row(list, 0));
        assertTrue(shown, shown.contains("植树活动") && shown.contains("报名时间: "));
        row(list, 0).findViewById(R.id.rl).performClick();
        // A sign-up row opens DetailActivity, not the PhotoDetailActivity that the favourites list
        // opens.
        DetailActivity detail = open(shadowOf(mine).getNextStartedActivity(), DetailActivity.class);
        assertEquals("公告详情", text(detail, R.id.tv_toolbar_title));
        assertTrue(html(detail, R.id.webview).contains("带好铁锹"));
    }

    @Test
    public void mySignUpsStartAgainAtTheFirstPageOnPullAndAskForEachPageOnce() throws Exception {
        User user = TestSupport.loginAs("4");
        // 25 sign-ups at 10 a page give 10, then 20, then 25 rows; they are inserted straight into
        // registrations, bypassing the detail page.
        for (int i = 1; i <= 25; i++) {
            String aid = (String) article("0", "报名" + i, "<p>x</p>", "0").get("aid");
            Backend.insert("registrations", Backend.row("aid", aid, "userid", user.getUid(), "addtime", "2024-05-01 09:00:00"));
        }
        Intent intent = new Intent().putExtra("userid", user.getUid());
        WdbaomingActivity mine = Robolectric.buildActivity(WdbaomingActivity.class, intent).setup().get();
        RecyclerView list = mine.findViewById(R.id.rv_main);
        TestSupport.assertNewestRows(list, "报名", 25, 10);
        // a second scroll before the backend answers does not ask for page 2 again
        TestSupport.scrollToEndTwice(list);
        TestSupport.assertNewestRows(list, "报名", 25, 20);
        TestSupport.scrollToEnd(list);
        TestSupport.assertNewestRows(list, "报名", 25, 25);
        // after a pull page 1 is shown, and a scroll brings page 2
        ((PtrFrameLayout) mine.findViewById(R.id.ptr)).autoRefresh();
        TestSupport.assertNewestRows(list, "报名", 25, 10);
        TestSupport.scrollToEnd(list);
        TestSupport.assertNewestRows(list, "报名", 25, 20);
    }

    // ---- search ----

    @Test
    public void searchOfEachTypeFindsByAWordInTheTitleAndNothingForAnUnknownWord() throws Exception {
        TestSupport.loginAs("4");
        // Each table gets one row whose title holds the shared search word, so every search type
        // should find exactly one row.
        Backend.insert("complaints", Backend.row("userid", "x", "title", "楼道灯坏了 甲乙丙", "context", "三楼",
                "t", "2024-05-01 08:00:00", "schedule", "0", "sheqvid", "东湖社区"));
        Backend.insert("consultings", Backend.row("userid", "x", "assessmenttitle", "落户怎么办 甲乙丙",
                "t", "2024-05-01 08:00:00", "status", "0", "evaluate", ""));
        Backend.insert("guides", Backend.row("title", "社保办理 甲乙丙", "t", "2024-05-01 08:00:00", "dinaji", "0"));
        for (String pid : new String[] {"1", "2", "4", "5"}) {
            // article returns the stored map, so putting articletime on it changes the row the
            // backend lists.
            article(pid, "列表" + pid + " 甲乙丙", "<p>x</p>", "1").put("articletime", "2024-05-01 08:00:00");
        }
        // seachType -> the list searched: 1 complaints, 2 consulting, 3/4 activities, 6 guides, 7 shops, 8 hiring, 9 job seeking
        String[][] types = {{"1", "楼道灯坏了"}, {"2", "落户怎么办"}, {"3", "列表1"}, {"4", "列表1"}, {"6", "社保办理"},
                {"7", "列表2"}, {"8", "列表4"}, {"9", "列表5"}};
        for (String[] type : types) {
            // seachType is static and read when SrachActivity is built, so it is set before each
            // build.
            MainActivity.seachType = type[0];
            SrachActivity search = Robolectric.buildActivity(SrachActivity.class).setup().get();
            RecyclerView list = search.findViewById(R.id.rv_main);
            EditText word = search.findViewById(R.id.et_search);
            word.setText("甲乙丙");
            TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
            assertTrue(type[0], TestSupport.texts(row(list, 0)).contains(type[1]));
            // An unknown word must empty the list, not keep the previous results.
            word.setText("丁戊己");
            TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 0);
        }
    }

    @Test
    public void searchAsksForEachPageOnceAndStartsAgainAtTheFirstPageOfANewWord() throws Exception {
        TestSupport.loginAs("4");
        MainActivity.seachType = "6";
        SrachActivity search = Robolectric.buildActivity(SrachActivity.class).setup().get();
        // The shared helper types two words one after the other and checks paging for each.
        TestSupport.searchGuidesByTwoWords(search.findViewById(R.id.et_search), search.findViewById(R.id.rv_main));
    }

    // ---- the publish page lives on this machine's backend host ----

    @Test
    public void publishPagePointsAtTheServiceHost() throws Exception {
        // The publish page's URL carries this user's uid.
        User user = TestSupport.loginAs("1");
        // The expected host is taken from the url_service_test string, so the test follows that
        // resource rather than a fixed address.
        String host = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.url_service_test)).getAuthority();
        // Built with no extras, the activity loads the activity publish page.
        BridgeWebViewActivity huodong = Robolectric.buildActivity(BridgeWebViewActivity.class).setup().get();
        Uri page = Uri.parse(shadowOf((WebView) huodong.findViewById(R.id.wv_content)).getLastLoadedUrl());
        assertEquals(host, page.getAuthority());
        assertTrue(page.getPath().endsWith("hdfabu.html"));
        assertEquals(user.getUid(), page.getQueryParameter("uid"));

        // The "type" extra "fujin" switches it to the offers publish page on the same host.
        Intent fujin = new Intent().putExtra("type", "fujin");
        BridgeWebViewActivity offer = Robolectric.buildActivity(BridgeWebViewActivity.class, fujin).setup().get();
        Uri offerPage = Uri.parse(shadowOf((WebView) offer.findViewById(R.id.wv_content)).getLastLoadedUrl());
        assertEquals(host, offerPage.getAuthority());
        assertTrue(offerPage.getPath().endsWith("yhfabu.html"));
    }

    // ---- helpers ----

    /** Keeps an article as the home lists would show it (pid = list type), with aid = its id. */
    private static Map<String, Object> article(String pid, String title, String content, String isbm) {
        // Fixed fields give every article the same time, zero reads and likes, and an empty
        // thumbnail; callers override fields by putting them on the returned map.
        Map<String, Object> a = Backend.insert("articles", Backend.row("pid", pid, "title", title, "content", content,
                "t", "2024-05-01 09:00:00", "isbm", isbm, "n", "0", "countdianzan", "0", "thumbnail", "",
                "sheqvname", "东湖社区"));
        // The backend assigns the key id, while the entities and the detail Intent use aid, so the
        // id is copied under aid.
        a.put("aid", a.get("id"));
        return a;
    }

    /**
     * Rows whose key is missing or holds another value are skipped; a value of another type never
     * equals the String given.
     */
    private static java.util.List<Map<String, Object>> rows(String table, String key, String value) {
        java.util.List<Map<String, Object>> rows = new java.util.ArrayList<>();
        for (Map<String, Object> row : Backend.table(table)) {
            if (value.equals(row.get(key))) {
                rows.add(row);
            }
        }
        return rows;
    }

    private static <T> T entity(Map<String, Object> row, Class<T> type) {
        // Round-tripping the row through JSON fills the entity's fields from the map keys of the
        // same name.
        return new Gson().fromJson(new Gson().toJson(row), type);
    }

    /** Binds the list's first row and taps it, answering what it starts. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private Intent tapRow(RecyclerView.Adapter list) {
        // The holder gets a throwaway parent and view type 0, then is bound to item 0 as the
        // RecyclerView would bind it.
        RecyclerView.ViewHolder holder = list.createViewHolder(new FrameLayout(host), 0);
        list.bindViewHolder(holder, 0);
        holder.itemView.findViewById(R.id.rl).performClick();
        // The tapped row started the Intent through host, the adapter's context.
        return shadowOf(host).getNextStartedActivity();
    }

    private static <A extends Activity> A open(Intent intent, Class<A> type) throws Exception {
        // The Intent must target the expected screen before that screen is built from it.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        A activity = Robolectric.buildActivity(type, intent).setup().get();
        // A condition that is true at once just lets pending backend answers and posted work run.
        TestSupport.waitFor(() -> true);
        return activity;
    }

    /** PhotoDetailActivity for the article, as HuodongAdapter opens it, once its detail has arrived. */
    private static PhotoDetailActivity detail(String aid) throws Exception {
        PhotoDetailActivity detail = detailIntentOnly(aid);
        // An empty title means the detail has not arrived yet, so a non-empty title is the sign
        // that the page is loaded.
        TestSupport.waitFor(() -> !text(detail, R.id.tv_title).isEmpty());
        return detail;
    }

    /**
     * Returns as soon as the screen is built, without waiting for the detail, for tests that
     * control when the answer comes.
     */
    private static PhotoDetailActivity detailIntentOnly(String aid) {
        return Robolectric.buildActivity(PhotoDetailActivity.class, new Intent().putExtra("id", aid)).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String html(Activity activity, int id) {
        // The WebView's content is read from the last loadDataWithBaseURL call its shadow
        // recorded.
        return shadowOf((WebView) activity.findViewById(id)).getLastLoadDataWithBaseURL().data;
    }

    /** Whether the view's left drawable is the given one. */
    private static boolean left(Activity activity, int id, int drawable) {
        // Index 0 of getCompoundDrawables is the left drawable; it is compared by the resource id
        // it was created from.
        return shadowOf(((TextView) activity.findViewById(id)).getCompoundDrawables()[0]).getCreatedFromResId() == drawable;
    }

    /** The list's row at the position, laid out. */
    private static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition finds only laid-out rows, so the list is measured 1080
        // wide and up to 5000 tall and laid out first; a row below that height fails the
        // assertion.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertFalse("no row " + position, holder == null);
        return holder.itemView;
    }
}
