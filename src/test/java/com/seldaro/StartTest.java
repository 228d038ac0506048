/*
 * Checks that the manifest's launcher is WeeklyAdActivity, that it opens with the list layout
 * shown and the gallery layout gone, and that each drawer entry starts the expected screen with
 * the expected extras. The entries are clicked directly with performClick, without opening the
 * drawer. Each started intent is then taken in turn from the activity's shadow.
 */
package com.seldaro;

import android.content.Intent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so the activity starts up against the same prepared state each
        // time.
        TestSupport.startStandIn();
    }

    @Test
    public void launcherOpensWeeklyAdListAndDrawerOpensEachScreen() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.seldaro");
        assertEquals(WeeklyAdActivity.class.getName(), launch.getComponent().getClassName());
        WeeklyAdActivity activity = Robolectric.buildActivity(WeeklyAdActivity.class, launch).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.listTypeWeeklyAd).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.galleryTypeWeeklyAd).getVisibility());

        activity.findViewById(R.id.navWeeklyAd).performClick();
        Intent weeklyAd = shadowOf(activity).getNextStartedActivity();
        assertEquals(WeeklyAdActivity.class.getName(), weeklyAd.getComponent().getClassName());
        assertTrue(weeklyAd.getBooleanExtra("Gallery", false));
        // True because a fresh test app stores no user, so PrefUtils.getUser returns null.
        assertTrue(weeklyAd.getBooleanExtra("WithoutLogin", false));

        // getNextStartedActivity removes the intent it returns, so each check below sees only the
        // intent from the click just before it.
        activity.findViewById(R.id.navSupport).performClick();
        Intent support = shadowOf(activity).getNextStartedActivity();
        assertEquals(SupportActivity.class.getName(), support.getComponent().getClassName());
        assertTrue(support.getBooleanExtra("fromBase", false));
        assertFalse(support.getBooleanExtra("PrivacyPolicy", false));

        activity.findViewById(R.id.navLegal).performClick();
        Intent legal = shadowOf(activity).getNextStartedActivity();
        assertEquals(SupportActivity.class.getName(), legal.getComponent().getClassName());
        assertTrue(legal.getBooleanExtra("fromBase", false));
        // Support and Legal start the same activity and differ only in PrivacyPolicy.
        assertTrue(legal.getBooleanExtra("PrivacyPolicy", false));
    }
}
