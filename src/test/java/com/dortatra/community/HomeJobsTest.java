/*
 * Robolectric tests open MainActivity, whose ViewPager holds the home tab's pages, and check each
 * page's list, paging, pull-to-refresh, the screens that tapped items open, and the guide and
 * community screens. Pages are reached through the pager's FragmentPagerAdapter, and rows are
 * created and bound straight through each list's adapter, so their text is read without scrolling.
 * Most tests use rows the backend already holds; tests that add rows remove them in a finally
 * block so the counts in other tests stay as expected. Paging checks wait for answers and idle the
 * main looper, so loading dialogs and pull headers have closed before rows are counted.
 */
package com.dortatra.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;

import com.dortatra.community.business.UserBusiness;
import com.dortatra.community.component.fragment.ui.BueitemActivity;
import com.dortatra.community.component.fragment.ui.ShequActivity;
import com.dortatra.community.component.main.ui.MainActivity;
import com.dortatra.community.component.main.ui.Sh_DetailActivity;
import com.dortatra.community.component.user.entity.User;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import in.srain.cube.views.ptr.PtrFrameLayout;
import server.Backend;

/** The home tab's lists, the community pages and the service guides. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    // pages of the home tab's pager
    private static final int FEATURED = 0, ACTIVITIES = 1, GUIDES = 2, COMMUNITIES = 3, SHOPS = 4, JOBS = 5, HOUSES = 6;

    /**
     * The pages are switched by the tab's buttons; the houses page is reached with setCurrentItem
     * instead.
     */
    @Test
    public void homeTabShowsTheBannerAndEachListFromTheBackend() throws Exception {
        ViewPager home = openHome();
        waitForText(home, FEATURED, "平安社区宣传月");
        waitForText(home, FEATURED, "端午节包粽子活动");
        show(home, R.id.btn2);
        waitForText(home, ACTIVITIES, "社区活动第3期");
        show(home, R.id.btn_7);
        waitForText(home, GUIDES, "居住证办理指南");
        show(home, R.id.btn_6);
        waitForText(home, COMMUNITIES, "东湖社区居委会");
        show(home, R.id.btn3);
        waitForText(home, SHOPS, "东湖便利店");
        show(home, R.id.btn4);
        waitForText(home, JOBS, "招聘物业保安");
        home.setCurrentItem(HOUSES);
        waitForText(home, HOUSES, "东湖花园两室出租");
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageUntilAnEmptyOneAndPullingRefreshes() throws Exception {
        // The activities list holds 10 rows a page.
        ViewPager home = openHome();
        show(home, R.id.btn2);
        RecyclerView activities = list(home, ACTIVITIES);
        TestSupport.waitFor(() -> activities.getAdapter().getItemCount() == 10);

        scrollToEnd(activities);
        TestSupport.waitFor(() -> activities.getAdapter().getItemCount() > 10);
        assertTrue(listTexts(activities).contains("社区活动第11期"));
        // at the last page the next one is empty: the list stays as it was and the loading dialog closes
        int count;
        // Scrolls until a scroll adds no rows, waiting each time for the loading dialog to close,
        // so the loop ends at the last page whatever the total is.
        do {
            count = activities.getAdapter().getItemCount();
            scrollToEnd(activities);
            TestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        } while (activities.getAdapter().getItemCount() > count);

        // pulling down reloads the first page in place of the list, and the next scroll brings page 2 again
        ((PtrFrameLayout) page(home, ACTIVITIES).findViewById(R.id.ptr)).autoRefresh();
        rows(activities, 10);
        scrollToEnd(activities);
        rows(activities, 11);
        assertTrue(listTexts(activities).contains("社区活动第11期"));
    }

    @Test
    public void aSecondScrollOfTheFeaturedListBeforeTheAnswerAsksForTheNextPageOnce() throws Exception {
        // 30 featured rows (tj "1", pid "1") are added on top of those the backend holds.
        TestSupport.startBackend();
        List<Map<String, Object>> added = new ArrayList<>();
        for (int i = 1; i <= 30; i++) {
            added.add(Backend.insert("articles", Backend.row("title", "推荐" + i, "tj", "1", "pid", "1",
                    "t", "2024-05-01 08:00:00")));
        }
        try {
            ViewPager home = openHome();
            RecyclerView featured = list(home, FEATURED);
            // 10 a page, below the banner's row
            rows(featured, 11);
            // Two scrolls before the answer must fetch page 2 once: 21 rows, not 31.
            TestSupport.scrollToEndTwice(featured);
            rows(featured, 21);
        } finally {
            drop("articles", added);
        }
    }

    @Test
    public void aSecondScrollOfTheCommunitiesBeforeTheAnswerAsksForTheNextPageOnce() throws Exception {
        TestSupport.startBackend();
        List<Map<String, Object>> added = new ArrayList<>();
        for (int i = 1; i <= 30; i++) {
            // With these 30 added the table holds 32 communities; page 1 fills 30 and page 2
            // brings the last 2, while a repeated page 2 request would add them twice.
            added.add(Backend.insert("wqzl", Backend.row("name", "新社区" + i, "phone", "", "address", "", "cont", "")));
        }
        try {
            ViewPager home = openHome();
            show(home, R.id.btn_6);
            RecyclerView communities = list(home, COMMUNITIES);
            // 30 a page
            rows(communities, 30);
            TestSupport.scrollToEndTwice(communities);
            rows(communities, 32);
        } finally {
            drop("wqzl", added);
        }
    }

    @Test
    public void tappingAnItemOpensItsPage() throws Exception {
        ViewPager home = openHome();
        waitForText(home, FEATURED, "招聘物业保安");
        RecyclerView featured = list(home, FEATURED);
        // The banner sits in the featured list's first holder; firstImage finds its first picture
        // to tap.
        View banner = featured.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.banner);
        assertEquals("DetailActivity", open(home, firstImage(banner)));
        // Featured rows 1 to 4 are each of a different kind and open different screens; the view
        // tapped in each row differs by kind.
        assertEquals("PhotoDetailActivity", open(home, row(featured, 1).findViewById(R.id.rl)));
        assertEquals("DetailActivity", open(home, row(featured, 2).findViewById(R.id.include2)));
        assertEquals("Qz_DetailActivity", open(home, row(featured, 3).findViewById(R.id.include3)));
        // The house row's Intent is kept and built into Sh_DetailActivity so the text it carries
        // can be checked.
        TestSupport.click(row(featured, 4).findViewById(R.id.include4));
        Sh_DetailActivity house = Robolectric.buildActivity(Sh_DetailActivity.class,
                shadowOf((Activity) home.getContext()).getNextStartedActivity()).setup().get();
        String shown = TestSupport.texts(house.getWindow().getDecorView());
        assertTrue(shown, shown.contains("两室一厅，月租3000元") && shown.contains("地点 : 东湖花园2栋501"));
        show(home, R.id.btn2);
        waitForText(home, ACTIVITIES, "社区活动第3期");
        assertEquals("PhotoDetailActivity", open(home, row(list(home, ACTIVITIES), 0).findViewById(R.id.rl)));
        show(home, R.id.btn_7);
        waitForText(home, GUIDES, "老年卡申领");
        assertEquals("BueitemActivity", open(home, row(list(home, GUIDES), 0).findViewById(R.id.rl)));
        show(home, R.id.btn_6);
        waitForText(home, COMMUNITIES, "东湖社区居委会");
        assertEquals("ShequActivity", open(home, row(list(home, COMMUNITIES), 0).findViewById(R.id.rl)));
        show(home, R.id.btn3);
        waitForText(home, SHOPS, "东湖便利店");
        assertEquals("DetailActivity", open(home, row(list(home, SHOPS), 0).findViewById(R.id.rl)));
        show(home, R.id.btn4);
        waitForText(home, JOBS, "招聘物业保安");
        assertEquals("Qz_DetailActivity", open(home, row(list(home, JOBS), 0).findViewById(R.id.rl)));
        home.setCurrentItem(HOUSES);
        waitForText(home, HOUSES, "东湖花园两室出租");
        assertEquals("Sh_DetailActivity", open(home, row(list(home, HOUSES), 0).findViewById(R.id.rl)));
    }

    @Test
    public void aShopWithASecureThumbnailAddressHandsItOnUnchanged() throws Exception {
        TestSupport.startBackend();
        // The thumbnail here is an https address.
        Map<String, Object> shop = Backend.insert("articles", Backend.row("pid", "2", "tj", "1", "title", "东湖花店",
                "content", "<p>鲜花</p>", "t", "2024-05-19 10:00:00", "thumbnail", "https://img.example/flowers.jpg"));
        try {
            ViewPager home = openHome();
            show(home, R.id.btn3);
            waitForText(home, SHOPS, "东湖花店");
            TestSupport.click(row(list(home, SHOPS), 0).findViewById(R.id.rl));
            Intent detail = shadowOf((Activity) home.getContext()).getNextStartedActivity();
            // The address is passed to the detail screen under the "image" extra exactly as
            // stored.
            assertEquals("https://img.example/flowers.jpg", detail.getStringExtra("image"));
        } finally {
            // The shop row is removed even when an assertion fails, so other tests do not list it.
            Backend.table("articles").remove(shop);
        }
    }

    @Test
    public void aGuideShowsItsTextAndAttachmentsWhichDownloadAndOpen() throws Exception {
        ViewPager home = openHome();
        show(home, R.id.btn_7);
        waitForText(home, GUIDES, "居住证办理指南");
        TestSupport.click(row(list(home, GUIDES), 0).findViewById(R.id.rl));
        Intent intent = shadowOf((Activity) home.getContext()).getNextStartedActivity();
        BueitemActivity guide = Robolectric.buildActivity(BueitemActivity.class, intent).setup().get();
        RecyclerView attachments = guide.findViewById(R.id.rc_image);
        // The guide screen lists its attachments once its detail has arrived; this guide has one.
        TestSupport.waitFor(() -> attachments.getAdapter().getItemCount() == 1);
        String shown = TestSupport.texts(guide.getWindow().getDecorView());
        assertTrue(shown, shown.contains("居住证办理指南") && shown.matches("(?s).*阅读量\\(\\d+\\).*") && shown.contains("居住证申请表"));
        WebView text = guide.findViewById(R.id.wv_content);
        assertTrue(shadowOf(text).getLastLoadDataWithBaseURL().data.contains("携带身份证到社区服务中心办理"));

        // 下载 keeps the attachment, fetched from the files address that R.string.url_service_file names
        TestSupport.click(row(attachments, 0).findViewById(R.id.tv_down));
        TestSupport.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("文件已保存到"));
        // The toast gives the saved file's path after its fixed prefix.
        File saved = new File(ShadowToast.getTextOfLatestToast().toString().substring("文件已保存到".length()));
        // The saved bytes are what the backend's file answer returned for that attachment's path.
        assertEquals("附件 /images/juzhuzheng-form.doc", new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
        // 查看 of the guide's own file downloads it and hands it to a viewer
        TestSupport.click(guide.findViewById(R.id.tv_seek));
        // peekNextStartedActivity leaves the Intent in place so that getNextStartedActivity below
        // can take it.
        TestSupport.waitFor(() -> shadowOf(guide).peekNextStartedActivity() != null);
        Intent view = shadowOf(guide).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The viewer Intent points at the downloaded copy of the guide's own file.
        assertTrue(view.getData().getPath().endsWith("/juzhuzheng.doc"));
    }

    @Test
    public void aCommunityPageShowsItsOfficeEstatesAndStaff() throws Exception {
        TestSupport.loginAs("1");
        ViewPager home = openHome();
        show(home, R.id.btn_6);
        waitForText(home, COMMUNITIES, "西园社区居委会");
        TestSupport.click(row(list(home, COMMUNITIES), 0).findViewById(R.id.rl));
        Intent intent = shadowOf((Activity) home.getContext()).getNextStartedActivity();
        ShequActivity page = Robolectric.buildActivity(ShequActivity.class, intent).setup().get();
        RecyclerView estates = page.findViewById(R.id.rc_image);
        TestSupport.waitFor(() -> estates.getAdapter().getItemCount() == 2);
        // The estates list's rows are added separately, because they are bound through the adapter
        // rather than read from the decor view.
        String shown = TestSupport.texts(page.getWindow().getDecorView()) + listTexts(estates);
        assertTrue(shown, shown.contains("东湖社区居委会") && shown.contains("联系电话：010-88880001")
                && shown.contains("办公地址：东湖路1号") && shown.contains("东湖花园") && shown.contains("东湖雅苑")
                && shown.contains("测试"));
        WebView text = page.findViewById(R.id.wv_content);
        assertTrue(shadowOf(text).getLastLoadDataWithBaseURL().data.contains("东湖社区简介"));
    }

    @Test
    public void listsFollowTheUsersCommunityAndGuidesTheSearchText() throws Exception {
        // staff see their own community's items and those meant for all; residents and guests see all (above)
        JsonObject staff = new Gson().toJsonTree(TestSupport.loginAs("2")).getAsJsonObject();
        staff.addProperty("usershequ", "西园社区");
        // Saving through UserBusiness makes the home lists see the changed community when they
        // load.
        new UserBusiness(RuntimeEnvironment.getApplication()).saveUser(new Gson().fromJson(staff, User.class));
        ViewPager home = openHome();
        waitForText(home, FEATURED, "平安社区宣传月");
        show(home, R.id.btn2);
        waitForText(home, ACTIVITIES, "社区活动第11期");
        // For this staff user only one activity and one featured row are listed, where a guest
        // sees more.
        assertEquals(1, list(home, ACTIVITIES).getAdapter().getItemCount());
        assertEquals(1, list(home, FEATURED).getAdapter().getItemCount());

        show(home, R.id.btn_7);
        waitForText(home, GUIDES, "居住证办理指南");
        ((EditText) page(home, GUIDES).findViewById(R.id.et_search)).setText("老年");
        TestSupport.waitFor(() -> list(home, GUIDES).getAdapter().getItemCount() == 1);
        assertTrue(listTexts(list(home, GUIDES)).contains("老年卡申领"));
    }

    @Test
    public void guidesAskForEachPageOnceAndAnotherWordStartsAgainAtTheFirstPage() throws Exception {
        ViewPager home = openHome();
        show(home, R.id.btn_7);
        waitForText(home, GUIDES, "居住证办理指南");
        TestSupport.searchGuidesByTwoWords(page(home, GUIDES).findViewById(R.id.et_search), list(home, GUIDES));
    }

    @Test
    public void subPagesSwitchBetweenTheirTwoLists() throws Exception {
        ViewPager home = openHome();
        show(home, R.id.btn3);
        waitForText(home, SHOPS, "东湖便利店");
        assertFalse(listTexts(list(home, SHOPS)).contains("西园洗衣店"));
        // qiuzhi switches a sub-page to its second list, which holds rows the first does not.
        TestSupport.click(page(home, SHOPS).findViewById(R.id.qiuzhi));
        waitForText(home, SHOPS, "西园洗衣店");
        show(home, R.id.btn4);
        waitForText(home, JOBS, "招聘物业保安");
        TestSupport.click(page(home, JOBS).findViewById(R.id.qiuzhi));
        waitForText(home, JOBS, "求职：会计");
        // On the jobs page, switching to job seeking also sets seachType to "9", the search type
        // for job seeking.
        assertEquals("9", MainActivity.seachType);
        home.setCurrentItem(HOUSES);
        waitForText(home, HOUSES, "东湖花园两室出租");
        TestSupport.click(page(home, HOUSES).findViewById(R.id.qiuzhi));
        waitForText(home, HOUSES, "西园小区三室出售");
        assertFalse(listTexts(list(home, HOUSES)).contains("东湖花园两室出租"));
    }

    @Test
    public void subPagesStartAgainAtTheFirstPageAfterATabSwitchAPullOrAReturn() throws Exception {
        // Each of pid 2, 4 and 7 gets 20 rows, so every sub-page's first tab holds at least two
        // pages; only the pid "2" rows get tj "1".
        TestSupport.startBackend();
        List<Map<String, Object>> added = new ArrayList<>();
        for (int i = 1; i <= 20; i++) {
            for (String[] item : new String[][] {{"2", "优惠"}, {"4", "招聘"}, {"7", "出租"}}) {
                added.add(Backend.insert("articles", Backend.row("pid", item[0], "tj", "2".equals(item[0]) ? "1" : "0",
                        "title", item[1] + i, "t", "2024-05-01 09:00:00", "articletime", "2024-05-01 09:00:00")));
            }
        }
        try {
            // The controller is kept so the test can pause and resume the activity as a return to
            // the app.
            ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
            ViewPager home = main.get().findViewById(R.id.showtitle_content);
            show(home, R.id.btn3);
            againFromTheFirstPage(main, home, SHOPS);
            show(home, R.id.btn4);
            againFromTheFirstPage(main, home, JOBS);
            home.setCurrentItem(HOUSES);
            againFromTheFirstPage(main, home, HOUSES);
        } finally {
            drop("articles", added);
        }
    }

    @Test
    public void anUnknownCommunityPageShowsTheBackendsRefusal() throws Exception {
        TestSupport.startBackend();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShequActivity.class).putExtra("id", "999");
        // No community has id 999, so the backend's refusal is expected as a toast.
        Robolectric.buildActivity(ShequActivity.class, intent).setup();
        TestSupport.waitFor(() -> "社区不存在".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    // ---- helpers ----

    /**
     * On the sub-page's first tab (zhaop) with 20 rows or more: a scroll brings page 2; after a switch to the other
     * tab and back, after a pull, and after a return to the app, page 1 is shown and a scroll brings page 2 again.
     */
    private static void againFromTheFirstPage(ActivityController<MainActivity> main, ViewPager home, int index)
            throws Exception {
        // The page and list are looked up once and reused for all three resets.
        View page = page(home, index);
        RecyclerView list = list(home, index);
        rows(list, 10);
        scrollToEnd(list);
        rows(list, 20);
        for (int step = 0; step < 3; step++) {
            if (step == 0) {
                TestSupport.click(page.findViewById(R.id.qiuzhi));
                // Lets the other tab's load finish before switching back to zhaop.
                TestSupport.waitFor(() -> true);
                TestSupport.click(page.findViewById(R.id.zhaop));
            } else if (step == 1) {
                ((PtrFrameLayout) page.findViewById(R.id.ptr)).autoRefresh();
            } else {
                // Pausing and resuming plays leaving the app and coming back.
                main.pause().resume();
            }
            rows(list, 10);
            scrollToEnd(list);
            rows(list, 20);
        }
    }

    /** Once the answers are in and a pull's header has closed, the list has the rows. */
    private static void rows(RecyclerView list, int rows) throws InterruptedException {
        // waitFor lets the answers arrive; idling the looper for a second then runs timed posts
        // such as the pull header closing.
        TestSupport.waitFor(() -> true);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(rows, list.getAdapter().getItemCount());
    }

    /** Takes the test's rows out of the backend's table again, so that later tests do not list them. */
    private static void drop(String table, List<Map<String, Object>> rows) {
        // Holding Backend.class keeps the backend from answering while the rows are removed.
        synchronized (Backend.class) {
            Backend.table(table).removeAll(rows);
        }
    }

    /** Taps the view and names the screen it started. */
    private static String open(ViewPager home, View view) {
        TestSupport.click(view);
        Intent next = shadowOf((Activity) home.getContext()).getNextStartedActivity();
        // The package part of the class name is stripped, leaving the simple name.
        return next.getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    /** The list's row at the position, bound as the list binds it. */
    @SuppressWarnings("unchecked")
    private static View row(RecyclerView list, int position) {
        // Unlike a laid-out lookup, this creates a holder with the item's own view type and binds
        // it, so it works for any position, on screen or not.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static View firstImage(View view) {
        if (view instanceof ImageView) {
            return view;
        }
        // Searches depth first through child groups and returns the first ImageView found, or null
        // when there is none.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View image = firstImage(((ViewGroup) view).getChildAt(i));
            if (image != null) {
                return image;
            }
        }
        return null;
    }

    /** Flings the list to its last row and lets the scroll settle, as a finger would. */
    private static void scrollToEnd(RecyclerView list) {
        TestSupport.scrollToEnd(list);
    }

    private static ViewPager openHome() throws Exception {
        TestSupport.startBackend();
        // setup runs create, start and resume, so the pager and its first page exist on return.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        return main.findViewById(R.id.showtitle_content);
    }

    /** Taps the home tab's button for a page. */
    private static void show(ViewPager home, int button) {
        // The page buttons live in the activity's layout outside the pager, so they are looked up
        // from the root view.
        TestSupport.click(home.getRootView().findViewById(button));
    }

    private static View page(ViewPager home, int index) {
        Fragment fragment = ((FragmentPagerAdapter) home.getAdapter()).getItem(index);
        // getView is null until that page's view has been created; waitForText checks for that
        // before reading the list.
        return fragment.getView();
    }

    private static RecyclerView list(ViewPager home, int index) {
        return page(home, index).findViewById(R.id.rv_main);
    }

    private static void waitForText(ViewPager home, int index, String text) throws InterruptedException {
        // Waits for the page to exist and for the text to appear in any of its rows, not just the
        // visible ones.
        TestSupport.waitFor(() -> page(home, index) != null && listTexts(list(home, index)).contains(text));
    }

    /** The texts of every row of the list, each bound as the list binds it when scrolled to. */
    private static String listTexts(RecyclerView list) {
        StringBuilder out = new StringBuilder();
        // Every row is bound through the adapter, so the text includes rows that are not on
        // screen.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            out.append(TestSupport.texts(row(list, i)));
        }
        return out.toString();
    }
}
