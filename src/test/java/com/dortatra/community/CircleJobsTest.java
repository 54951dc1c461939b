/*
 * Drives the neighbourhood circle screens against the in-process Backend tables. Each test logs in
 * with TestSupport.loginAs and seeds topics through topicBy or Backend.insert. It then builds
 * MainActivity, MyCircleActivity, AddCircleActivity or CircleDetailActivity, taps views with
 * TestSupport.click, and polls with TestSupport.waitFor until a toast, a row text or a table row
 * appears. A screen reached by navigation is built from the intent its caller started, read back
 * with shadowOf(...).getNextStartedActivity(), so that read must follow the tap that starts it.
 * The row and page helpers lay each RecyclerView out at a fixed 1080 by 1920 size before asking it
 * for a row.
 */
package com.dortatra.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dortatra.community.business.UserBusiness;
import com.dortatra.community.component.login.ui.LoginActivity;
import com.dortatra.community.component.main.ui.MainActivity;
import com.dortatra.community.component.user.entity.User;
import com.dortatra.community.component.user.ui.AddCircleActivity;
import com.dortatra.community.component.user.ui.CircleDetailActivity;
import com.dortatra.community.component.user.ui.MyCircleActivity;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Map;

import server.Backend;

/** The neighbourhood circle — post, like, comment, report, share, delete. */
@RunWith(RobolectricTestRunner.class)
public class CircleJobsTest {

    @Test
    public void residentPostsTopicWithPictureAndSeesItOnTop() throws Exception {
        // The returned user's uid is compared later with the userid column of the stored topic.
        User me = TestSupport.loginAs("4");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The bottom bar's message entry starts MyCircleActivity. The started intent is read next
        // and used to build that screen, so the screen gets whatever extras MainActivity put into
        // it.
        TestSupport.click(main.findViewById(R.id.ll_bottom_bar_msg));
        // The controller is kept, not just the activity, so the screen can be paused and resumed
        // later to reload its list.
        ActivityController<MyCircleActivity> circleScreen = Robolectric.buildActivity(MyCircleActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        MyCircleActivity circle = circleScreen.get();
        TestSupport.click(circle.findViewById(R.id.tv_toolbar_right));
        AddCircleActivity add = Robolectric.buildActivity(AddCircleActivity.class,
                shadowOf(circle).getNextStartedActivity()).setup().get();

        // the add tile opens the camera/album choice; the album starts the picker, which returns two pictures
        RecyclerView grid = add.findViewById(R.id.recyclerView);
        // A RecyclerView creates its children only during layout, so without this getChildAt(0),
        // the add tile, would be null.
        layout(grid);
        TestSupport.click(grid.getChildAt(0));
        // The camera/album choice is a PopupWindow, so it is read from the application shadow
        // rather than found in the activity's views.
        PopupWindow choice = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        TestSupport.click(choice.getContentView().findViewById(R.id.tv_pick));
        Intent pick = shadowOf(add).getNextStartedActivity();
        assertEquals(ImageGridActivity.class.getName(), pick.getComponent().getClassName());
        // Answers the picker's intent as if it returned, with result code 1004 and two PNG files
        // listed under extra_result_items.
        shadowOf(add).receiveResult(pick, 1004, pictures(picture("a.png"), picture("b.png")));

        ((EditText) add.findViewById(R.id.et_neirong)).setText("楼下的桂花开了");
        TestSupport.click(add.findViewById(R.id.tv_toolbar_right));
        // The screen finishes only after the uploads and the post both succeed, so this wait
        // covers the whole publish chain.
        TestSupport.waitFor(add::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        // both pictures are uploaded first, then the topic is posted once with their paths
        Map<String, Object> topic = Backend.table("topics").get(0);
        assertEquals(me.getUid(), topic.get("userid"));
        // imgjson must hold exactly two comma-joined stored names, for example
        // img12.jpg,img13.jpg, which shows both uploads finished before the single post.
        assertTrue(String.valueOf(topic.get("imgjson")).matches("img\\d+\\.jpg,img\\d+\\.jpg"));
        // Exactly one topic row for this user shows the post went out once.
        assertEquals(1, rows("topics", "userid", me.getUid()));

        // Pausing and resuming runs the circle screen's resume path again; the test relies on that
        // to reload the list with the new topic at position 0.
        circleScreen.pause().resume();
        RecyclerView list = circle.findViewById(R.id.rv_main);
        // row returns an empty placeholder View until the list has a row at position 0. texts on
        // it holds nothing, so waitFor keeps polling instead of failing.
        TestSupport.waitFor(() -> TestSupport.texts(row(list, 0)).contains("楼下的桂花开了"));
        View first = row(list, 0);
        assertTrue(TestSupport.texts(first).contains("小区：东湖花园"));
        assertEquals(View.VISIBLE, first.findViewById(R.id.rl_image).getVisibility());
        // The delete button shows because the viewer wrote this topic; the like-and-comment test
        // expects it hidden for someone else.
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_delete).getVisibility());
    }

    @Test
    public void postingAgainAfterARefusalPostsTheTopicWithItsPicture() throws Exception {
        User me = TestSupport.loginAs("4");
        AddCircleActivity add = Robolectric.buildActivity(AddCircleActivity.class).setup().get();
        RecyclerView grid = add.findViewById(R.id.recyclerView);
        layout(grid);
        TestSupport.click(grid.getChildAt(0));
        PopupWindow choice = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        TestSupport.click(choice.getContentView().findViewById(R.id.tv_pick));
        // One picture, c.png, is returned, so the topic posted in the end must carry a single
        // image name.
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivity(), 1004, pictures(picture("c.png")));
        ((EditText) add.findViewById(R.id.et_neirong)).setText("谁的钥匙落在门口了");
        // The first tap runs inside TestSupport.refusedOnce with the message 用户不存在. The next tap
        // must still upload the picture and post the topic.
        TestSupport.refusedOnce(me, () -> TestSupport.click(add.findViewById(R.id.tv_toolbar_right)), "用户不存在");
        TestSupport.click(add.findViewById(R.id.tv_toolbar_right));
        TestSupport.waitFor(add::isFinishing);
        // A single name with no comma, for example img7.jpg, shows the retried post kept its one
        // picture.
        assertTrue(String.valueOf(Backend.table("topics").get(0).get("imgjson")).matches("img\\d+\\.jpg"));
    }

    @Test
    public void anotherUserLikesAndCommentsAndTheDetailTabsListThem() throws Exception {
        User author = TestSupport.loginAs("4");
        String id = topicBy(author, "周六一起打羽毛球");
        // The second loginAs result is used as a different resident, so the author's topic must
        // show no delete button for this viewer.
        User neighbour = TestSupport.loginAs("4");
        MyCircleActivity circle = Robolectric.buildActivity(MyCircleActivity.class).setup().get();
        RecyclerView list = circle.findViewById(R.id.rv_main);
        TestSupport.waitFor(() -> TestSupport.texts(row(list, 0)).contains("周六一起打羽毛球"));
        View first = row(list, 0);
        assertEquals(View.GONE, first.findViewById(R.id.tv_delete).getVisibility());

        TestSupport.click(first.findViewById(R.id.tv_zan));
        // The like count text changes at once to " 1", with its leading space. The agree row is
        // written later, so only the row is polled.
        assertEquals(" 1", ((TextView) first.findViewById(R.id.tv_zan)).getText().toString());
        TestSupport.waitFor(() -> Backend.table("topicagrees").stream().anyMatch(
                r -> id.equals(r.get("topicid")) && neighbour.getUid().equals(r.get("userid"))));

        TestSupport.click(first.findViewById(R.id.tv_ping));
        CircleDetailActivity detail = Robolectric.buildActivity(CircleDetailActivity.class,
                shadowOf(circle).getNextStartedActivity()).setup().get();
        // Posts two comments in turn. Each one reopens the input with tv_ping, types the text and
        // sends it.
        for (String text : new String[] {"算我一个", "我也来"}) {
            TestSupport.click(detail.findViewById(R.id.tv_ping));
            ((EditText) detail.findViewById(R.id.et_centent)).setText(text);
            // Clears the toast history so the wait cannot match the 评论成功 left by the previous
            // round.
            ShadowToast.reset();
            TestSupport.click(detail.findViewById(R.id.send));
            TestSupport.waitFor(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        }
        // Two successful comments raise the detail screen's count to " 2".
        assertEquals(" 2", ((TextView) detail.findViewById(R.id.tv_ping)).getText().toString());

        // Page 0 of the pager lists the comments. Page 1 must list the neighbour from the like
        // made earlier in the list.
        ViewPager tabs = detail.findViewById(R.id.rv_logestic);
        TestSupport.waitFor(() -> TestSupport.texts(page(tabs, 0)).contains("算我一个"));
        assertTrue(TestSupport.texts(page(tabs, 0)).contains(neighbour.getUsername()));
        TestSupport.waitFor(() -> TestSupport.texts(page(tabs, 1)).contains(neighbour.getUsername()));
    }

    @Test
    public void likeAfterLoggingOutOpensTheLoginScreen() throws Exception {
        User me = TestSupport.loginAs("4");
        String id = topicBy(me, "谁家的猫走丢了");
        MyCircleActivity circle = circleShowing(0, "谁家的猫走丢了");
        TestSupport.click(row(circle.findViewById(R.id.rv_main), 0).findViewById(R.id.rl_view));
        CircleDetailActivity detail = Robolectric.buildActivity(CircleDetailActivity.class,
                shadowOf(circle).getNextStartedActivity()).setup().get();
        TestSupport.waitFor(() -> true);
        // logged out meanwhile, as the login screen's back key does
        new UserBusiness(RuntimeEnvironment.getApplication()).deleteUser();
        // With the stored user deleted, a like from the list row and a like from the open detail
        // screen must each start LoginActivity, and no agree row may be written.
        TestSupport.click(row(circle.findViewById(R.id.rv_main), 0).findViewById(R.id.tv_zan));
        assertEquals(LoginActivity.class.getName(), shadowOf(circle).getNextStartedActivity().getComponent().getClassName());
        TestSupport.click(detail.findViewById(R.id.tv_zan));
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, rows("topicagrees", "topicid", id));
    }

    @Test
    public void tappingAPictureGridOfALaterRowOpensTheViewerAtItsFirstPicture() throws Exception {
        User me = TestSupport.loginAs("4");
        // topicBy returns the new id; the found row's imgjson is then set to two names so this row
        // shows a picture grid.
        Backend.find("topics", "id", topicBy(me, "两张照片的帖子")).put("imgjson", "img1.jpg,img2.jpg");
        // The later topic is expected at position 0, which pushes the pictured topic to position
        // 1, as circleShowing(1, ...) checks.
        topicBy(me, "后发的帖子");
        MyCircleActivity circle = circleShowing(1, "两张照片的帖子");
        // The tap lands on the grid view itself rather than one of its tiles, and the viewer must
        // open at index 0 with both images.
        TestSupport.click(row(circle.findViewById(R.id.rv_main), 1).findViewById(R.id.recyclerView));
        Intent viewer = shadowOf(circle).getNextStartedActivity();
        assertEquals(2, viewer.getStringArrayListExtra("image_list").size());
        // The default of -1 makes a missing image_index extra fail the assertion.
        assertEquals(0, viewer.getIntExtra("image_index", -1));
    }

    @Test
    public void authorDeletesOwnTopicAndItIsGoneOnReload() throws Exception {
        User me = TestSupport.loginAs("4");
        String id = topicBy(me, "旧沙发免费送");
        MyCircleActivity circle = Robolectric.buildActivity(MyCircleActivity.class).setup().get();
        RecyclerView list = circle.findViewById(R.id.rv_main);
        TestSupport.waitFor(() -> TestSupport.texts(row(list, 0)).contains("旧沙发免费送"));

        TestSupport.click(row(list, 0).findViewById(R.id.tv_delete));
        confirm();
        TestSupport.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // The text must disappear from every laid-out row of the list, not only from position 0.
        TestSupport.waitFor(() -> !TestSupport.texts(list).contains("旧沙发免费送"));
        assertNull(Backend.find("topics", "id", id));
    }

    @Test
    public void deletingATopicAlreadyGoneShowsTheBackendsMessage() throws Exception {
        User me = TestSupport.loginAs("4");
        String id = topicBy(me, "这条已在别处删了");
        MyCircleActivity circle = Robolectric.buildActivity(MyCircleActivity.class).setup().get();
        RecyclerView list = circle.findViewById(R.id.rv_main);
        TestSupport.waitFor(() -> TestSupport.texts(row(list, 0)).contains("这条已在别处删了"));
        // Removes the row while the screen still shows it, so the delete request targets a topic
        // the backend no longer has.
        Backend.table("topics").remove(Backend.find("topics", "id", id));

        TestSupport.click(row(list, 0).findViewById(R.id.tv_delete));
        confirm();
        TestSupport.waitFor(() -> "话题不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void neighbourReportsACommentFromTheCommentTab() throws Exception {
        User author = TestSupport.loginAs("4");
        String id = topicBy(author, "小区停车位怎么分");
        // Inserts the comment straight into topiccomments, with jb at "0"; the report must turn jb
        // into "1" on this same map.
        Map<String, Object> comment = Backend.insert("topiccomments", Backend.row("topicid", id,
                "userid", author.getUid(), "conetent", "广告：低价代办", "createtime", "2024-05-01 11:00:00", "jb", "0"));
        TestSupport.loginAs("4");
        MyCircleActivity circle = Robolectric.buildActivity(MyCircleActivity.class).setup().get();
        RecyclerView list = circle.findViewById(R.id.rv_main);
        TestSupport.waitFor(() -> TestSupport.texts(row(list, 0)).contains("小区停车位怎么分"));
        TestSupport.click(row(list, 0).findViewById(R.id.rl_view));
        CircleDetailActivity detail = Robolectric.buildActivity(CircleDetailActivity.class,
                shadowOf(circle).getNextStartedActivity()).setup().get();

        ViewPager tabs = detail.findViewById(R.id.rv_logestic);
        TestSupport.waitFor(() -> TestSupport.texts(page(tabs, 0)).contains("广告：低价代办"));
        // Reports the first comment row through its textView_ju button, then confirms the dialog.
        TestSupport.click(((RecyclerView) page(tabs, 0)).getChildAt(0).findViewById(R.id.textView_ju));
        confirm();
        TestSupport.waitFor(() -> "评论举报成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", comment.get("jb"));
    }

    @Test
    public void shareFromTheListCopiesTheTopicsLink() throws Exception {
        User me = TestSupport.loginAs("4");
        String id = topicBy(me, "分享一下今天的晚霞");
        MyCircleActivity circle = Robolectric.buildActivity(MyCircleActivity.class).setup().get();
        RecyclerView list = circle.findViewById(R.id.rv_main);
        TestSupport.waitFor(() -> TestSupport.texts(row(list, 0)).contains("分享一下今天的晚霞"));

        TestSupport.click(row(list, 0).findViewById(R.id.tv_share));
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(share.isShowing());
        TestSupport.click(share.getContentView().findViewById(R.id.llfuzhi));
        ClipboardManager clipboard = (ClipboardManager) circle.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link must end with the topic id, for example fenxiang?id=7 for id "7".
        assertTrue(clipboard.getText().toString().endsWith("fenxiang?id=" + id));
    }

    @Test
    public void shareFromTheDetailOfATopicWithAShortPictureListOffersTheLogo() throws Exception {
        User me = TestSupport.loginAs("4");
        // Sets imgjson to "[]" so the share popup must still open on a topic with no picture list.
        Backend.find("topics", "id", topicBy(me, "明早八点停水")).put("imgjson", "[]");
        MyCircleActivity circle = Robolectric.buildActivity(MyCircleActivity.class).setup().get();
        RecyclerView list = circle.findViewById(R.id.rv_main);
        TestSupport.waitFor(() -> TestSupport.texts(row(list, 0)).contains("明早八点停水"));
        TestSupport.click(row(list, 0).findViewById(R.id.rl_view));
        CircleDetailActivity detail = Robolectric.buildActivity(CircleDetailActivity.class,
                shadowOf(circle).getNextStartedActivity()).setup().get();
        TestSupport.click(detail.findViewById(R.id.tv_share));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void blankTopicTextIsRefusedByTheScreen() throws Exception {
        User me = TestSupport.loginAs("4");
        AddCircleActivity add = Robolectric.buildActivity(AddCircleActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.et_neirong)).setText("   ");
        TestSupport.click(add.findViewById(R.id.tv_toolbar_right));
        TestSupport.waitFor(() -> true);
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        assertEquals(0, rows("topics", "userid", me.getUid()));
    }

    @Test
    public void secondLikeTakesItBackAndAnEmptyCommentIsNotSent() throws Exception {
        User author = TestSupport.loginAs("4");
        String id = topicBy(author, "求推荐靠谱的家电维修");
        TestSupport.loginAs("4");
        MyCircleActivity circle = Robolectric.buildActivity(MyCircleActivity.class).setup().get();
        RecyclerView list = circle.findViewById(R.id.rv_main);
        TestSupport.waitFor(() -> TestSupport.texts(row(list, 0)).contains("求推荐靠谱的家电维修"));
        TestSupport.click(row(list, 0).findViewById(R.id.rl_view));
        CircleDetailActivity detail = Robolectric.buildActivity(CircleDetailActivity.class,
                shadowOf(circle).getNextStartedActivity()).setup().get();
        TextView zan = detail.findViewById(R.id.tv_zan);

        // The first tap adds a like and the second takes it back. Each change shows in the text at
        // once and then in its own toast.
        TestSupport.click(zan);
        assertEquals(" 1", zan.getText().toString());
        TestSupport.waitFor(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        TestSupport.click(zan);
        assertEquals(" 0", zan.getText().toString());
        TestSupport.waitFor(() -> "取消点赞".equals(ShadowToast.getTextOfLatestToast()));
        // After the take-back no agree row may remain for the topic.
        assertEquals(0, rows("topicagrees", "topicid", id));

        TestSupport.click(detail.findViewById(R.id.tv_ping));
        // Sending with an empty box must toast 请输入评论内容 at once and store no comment.
        TestSupport.click(detail.findViewById(R.id.send));
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        TestSupport.waitFor(() -> true);
        assertEquals(0, rows("topiccomments", "topicid", id));
    }

    // ---- helpers ----

    private static long rows(String table, String key, String value) {
        // Counts rows whose column equals value. value.equals is used, so a missing or null column
        // never matches.
        return Backend.table(table).stream().filter(r -> value.equals(r.get(key))).count();
    }

    /** The circle screen, opened and waited on until its list shows the text at the position. */
    private static MyCircleActivity circleShowing(int position, String text) throws InterruptedException {
        MyCircleActivity circle = Robolectric.buildActivity(MyCircleActivity.class).setup().get();
        // Polls until the list has a row at that position showing the text; row's placeholder
        // keeps the wait going while the list is empty.
        TestSupport.waitFor(() -> TestSupport.texts(row(circle.findViewById(R.id.rv_main), position)).contains(text));
        return circle;
    }

    /** Taps the positive button of the confirmation dialog shown last. */
    private static void confirm() {
        // Whichever dialog was shown last is used, so call this right after the tap that opens the
        // confirmation.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TestSupport.click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    private static String topicBy(User user, String desc) {
        // Inserts a topic with an empty imgjson and flag "0", then returns the id the backend put
        // into the inserted row.
        return (String) Backend.insert("topics", Backend.row("userid", user.getUid(), "desc", desc, "imgjson", "",
                "createtime", "2024-05-01 10:00:00", "flag", "0")).get("id");
    }

    private static File picture(String name) throws Exception {
        // Writes a real 8 by 8 PNG into the cache dir, so upload code gets a decodable image file.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static Intent pictures(File... files) {
        ArrayList<ImageItem> items = new ArrayList<>();
        for (File f : files) {
            items.add(new ImageItem(f.getPath()));
        }
        // Only extra_result_items is filled; the complaint tests' items helper fills
        // extra_image_items too.
        return new Intent().putExtra("extra_result_items", items);
    }

    private static void layout(View view) {
        // Uses exact 1080 by 1920 specs, so the size does not depend on any parent.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** The laid-out row at the position, or an empty view while the list has none. */
    private static View row(RecyclerView list, int position) {
        layout(list);
        // Before the adapter is set the layout manager may be null, and a position with no row
        // gives null too.
        View row = list.getLayoutManager() == null ? null : list.getLayoutManager().findViewByPosition(position);
        // An empty View stands in for a missing row, so texts-based waits see no text instead of
        // throwing.
        return row == null ? new View(list.getContext()) : row;
    }

    /** The list of the tab's fragment, laid out. */
    private static View page(ViewPager tabs, int index) {
        // Takes the pager's child at the same index as the tab, so it relies on the pager having
        // added its pages in tab order.
        tabs.setCurrentItem(index);
        RecyclerView list = tabs.getChildAt(index).findViewById(R.id.rv_main);
        layout(list);
        return list;
    }
}
