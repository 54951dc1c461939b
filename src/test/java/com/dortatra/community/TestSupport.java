package com.dortatra.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dortatra.community.business.UserBusiness;
import com.dortatra.community.common.utils.okhttp.OkHttpUtils;
import com.dortatra.community.component.user.entity.User;
import com.google.gson.Gson;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import java.util.function.BooleanSupplier;

import server.Backend;

/** Starts the stand-in backend and waits on the main looper for the app's answers. */
public final class TestSupport {

    private TestSupport() {
    }

    public static void startBackend() throws Exception {
        Backend.start(18089);
    }

    private static int users = 0;

    /**
     * Registers a new user of the given usertype ("4" resident, "1"/"2" staff) with the backend, password
     * "123456", and keeps it as the logged-in user, as a log-in does.
     */
    public static User loginAs(String usertype) throws Exception {
        startBackend();
        String phone = String.valueOf(13900000000L + (users++) + 1000 * (System.nanoTime() % 100000));
        Map<String, Object> row = Backend.row("phone", phone, "password", "123456", "user", "测试" + users,
                "username", "测试" + users, "head", "", "usertype", usertype, "isuser", "1", "issj", "0",
                "usershequ", "东湖社区", "userxiaoqu", "东湖花园", "sex", "1", "sessionid", "s" + phone);
        Backend.insert("users", row).put("uid", row.get("id"));
        User user = new Gson().fromJson(new Gson().toJson(row), User.class);
        new UserBusiness(RuntimeEnvironment.getApplication()).saveUser(user);
        return user;
    }

    /**
     * Taps while the backend knows no such account, so that it refuses what the tap sends, and waits
     * for the screen to show the message; then the account is back.
     */
    public static void refusedOnce(User user, Runnable tap, String message) throws InterruptedException {
        Map<String, Object> account = Backend.find("users", "uid", user.getUid());
        Backend.table("users").remove(account);
        ShadowToast.reset();
        tap.run();
        waitFor(() -> message.equals(ShadowToast.getTextOfLatestToast()));
        Backend.table("users").add(account);
    }

    /**
     * Runs the main looper until the condition holds and no request is still under way, failing after ten
     * seconds.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        Dispatcher requests = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        while (true) {
            ShadowLooper.idleMainLooper();
            if (requests.runningCallsCount() == 0 && requests.queuedCallsCount() == 0) {
                ShadowLooper.idleMainLooper();
                if (condition.getAsBoolean()) {
                    return;
                }
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(20);
        }
    }

    /** Fails unless the view is shown with a size, where a user can tap it. */
    public static void assertShown(View view) {
        assertTrue(String.valueOf(view), view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
    }

    /** Taps the view and lets the main looper run what the tap posted. */
    public static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Flings the list from its top to its last row and lets the scroll settle, as a finger would. */
    public static void scrollToEnd(RecyclerView list) {
        list.scrollToPosition(0);
        ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        for (int i = 0; i < 300; i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        }
    }

    /** Scrolls to the end a second time before the backend answers the first, as a quick second fling would. */
    public static void scrollToEndTwice(RecyclerView list) {
        synchronized (Backend.class) {
            scrollToEnd(list);
            scrollToEnd(list);
        }
    }

    /**
     * Once the answers are in and a pull's header has closed: the list shows exactly rows rows, titled
     * title + newest down to title + (newest - rows + 1), each bound as the list binds it when scrolled to.
     */
    @SuppressWarnings("unchecked")
    public static void assertNewestRows(RecyclerView list, String title, int newest, int rows) throws InterruptedException {
        waitFor(() -> true);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        assertEquals(rows, adapter.getItemCount());
        for (int i = 0; i < rows; i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            assertTrue(texts(holder.itemView).contains(title + (newest - i) + "\n"));
        }
    }

    /**
     * With 25 guides "庚辛 指南1" to "庚辛 指南25", the first 15 of them also "壬癸": the word 庚辛 brings its pages one
     * at a time (a second scroll before the answer asks for none again), and the word 壬癸 then starts again at its
     * first page.
     */
    public static void searchGuidesByTwoWords(EditText word, RecyclerView list) throws Exception {
        startBackend();
        List<Map<String, Object>> guides = new ArrayList<>();
        for (int i = 1; i <= 25; i++) {
            guides.add(Backend.insert("guides", Backend.row("title", (i <= 15 ? "壬癸 " : "") + "庚辛 指南" + i,
                    "t", "2024-05-01 08:00:00", "dinaji", "0")));
        }
        try {
            word.setText("庚辛");
            assertNewestRows(list, "指南", 25, 10);
            scrollToEndTwice(list);
            assertNewestRows(list, "指南", 25, 20);
            scrollToEnd(list);
            assertNewestRows(list, "指南", 25, 25);
            word.setText("壬癸");
            assertNewestRows(list, "指南", 15, 10);
            scrollToEnd(list);
            assertNewestRows(list, "指南", 15, 15);
        } finally {
            synchronized (Backend.class) {
                Backend.table("guides").removeAll(guides);
            }
        }
    }

    /** The texts of the shown TextViews under the view, one a line. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
