/*
 * Starts MainActivity against the backend, prints the texts the first screen shows, then taps the
 * bottom bar items. After each tap the test checks which ViewPager page is showing. A guest who
 * taps the msg item must be sent to LoginActivity, and the previously selected tab must stay
 * selected.
 */
package com.dortatra.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.dortatra.community.component.login.ui.LoginActivity;
import com.dortatra.community.component.main.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start: the launcher opens MainActivity and its tabs switch. Prints what the first screen shows. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensMainActivityAndTabsSwitch() throws Exception {
        TestSupport.startBackend();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A condition that is always true still waits until every pending request has finished, so
        // the printed texts include loaded data.
        TestSupport.waitFor(() -> true);
        System.out.println(TestSupport.texts(main.getWindow().getDecorView()));

        ViewPager pager = main.findViewById(R.id.view_pager);
        assertEquals(0, pager.getCurrentItem());
        TestSupport.click(main.findViewById(R.id.ll_bottom_bar_problem));
        assertEquals(1, pager.getCurrentItem());
        // Page 1 shows the complaint list text once the tab switch has run.
        assertTrue(TestSupport.texts(pager).contains("投诉列表"));
        TestSupport.click(main.findViewById(R.id.ll_bottom_bar_banshi));
        assertEquals(2, pager.getCurrentItem());

        // a guest who opens the msg tab is sent to the login screen
        TestSupport.click(main.findViewById(R.id.ll_bottom_bar_msg));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The msg tab does not take the selection for a guest, so banshi, selected before the tap,
        // stays selected.
        assertTrue(main.findViewById(R.id.ll_bottom_bar_banshi).isSelected());
    }
}
