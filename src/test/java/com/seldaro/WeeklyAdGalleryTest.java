/*
 * Opens WeeklyAdActivity in gallery mode against TestSupport's server. It checks paging with the
 * arrows, which store and token guests and signed-in users request with, and how a missing store,
 * error replies, an offline message and a lost connection are shown. openGallery sets the Gallery
 * and WithoutLogin extras and idles the main looper so the reply is applied before assertions.
 * signIn writes the preference keys a sign-in writes, so a later open with WithoutLogin false
 * reads that user.
 */
package com.seldaro;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonPrimitive;
import com.seldaro.Utils.PrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WeeklyAdGalleryTest {

    /**
     * Each test starts from the default data file, so the offlineMessage set in one test does not
     * reach the others.
     */
    @Before
    public void setUp() throws Exception {
        TestSupport.startStandIn();
    }

    private static WeeklyAdActivity openGallery(boolean withoutLogin) {
        Intent intent = new Intent().putExtra("Gallery", true).putExtra("WithoutLogin", withoutLogin);
        WeeklyAdActivity activity = Robolectric.buildActivity(WeeklyAdActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Stores a user and token as a sign-in does. */
    private static void signIn(String storeId) {
        // commit writes synchronously, so the values are in place before the next activity reads
        // them. The user JSON carries only clientStoreId, and an empty id is the no-store case
        // tested below.
        RuntimeEnvironment.getApplication().getSharedPreferences(PrefUtils.PREF_NAME, 0).edit()
                .putString(PrefUtils.PREF_USER, "{\"clientStoreId\":\"" + storeId + "\"}")
                .putString(PrefUtils.PREF_USER_TOKEN, "user-token-1").commit();
    }

    /**
     * The guest gallery has three pages. The first page's image arrives asynchronously, so the
     * loop idles the main looper up to 50 times, 100 ms apart (about 5 seconds), until a drawable
     * is set. On the first page only Next shows and on the last only Back; each click moves one
     * page and updates the Page label.
     */
    @Test
    public void pagesTurnWithTheArrows() throws Exception {
        WeeklyAdActivity activity = openGallery(true);
        ViewPager pager = activity.findViewById(R.id.viewPagerGalleryType);
        assertEquals(View.VISIBLE, activity.galleryTypeWeeklyAd.getVisibility());
        assertEquals(3, pager.getAdapter().getCount());
        ImageView page = (ImageView) pager.getChildAt(0);
        for (int i = 0; i < 50 && page.getDrawable() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The check requires a BitmapDrawable, so any other kind of drawable set first would fail
        // it.
        assertTrue(page.getDrawable() instanceof BitmapDrawable);
        assertEquals("Dec 16 - Dec 22", activity.txtWeeklyDate.getText().toString());
        assertEquals(View.VISIBLE, activity.imgNext.getVisibility());
        assertEquals(View.GONE, activity.imgBack.getVisibility());

        activity.imgNext.performClick();
        assertEquals("Page 2", activity.currentPageNo.getText().toString());
        assertEquals(View.VISIBLE, activity.imgBack.getVisibility());
        activity.imgNext.performClick();
        assertEquals("Page 3", activity.currentPageNo.getText().toString());
        assertEquals(View.GONE, activity.imgNext.getVisibility());
        activity.imgBack.performClick();
        activity.imgBack.performClick();
        assertEquals("Page 1", activity.currentPageNo.getText().toString());
        assertEquals(View.GONE, activity.imgBack.getVisibility());
    }

    /**
     * A guest requests store 1 with the fixed guest token, sees no menu and has the drawer locked
     * until back. A signed-in user's request carries the saved token, and their one-page gallery
     * hides the Next arrow and the date. A user with an empty store id gets a dialog and no
     * request.
     */
    @Test
    public void guestAndSignedInUsersAskForTheirOwnStore() {
        WeeklyAdActivity guest = openGallery(true);
        // The trailing space ends the match at StoreId=1, so a request for StoreId=10 would not
        // pass.
        assertTrue(TestSupport.requested("GetWeeklyAdGallery?StoreId=1 "));
        assertTrue(TestSupport.requested("Token: guest-weekly-ad"));
        assertEquals(View.GONE, guest.menu.getVisibility());
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, guest.mDrawerLayout.getDrawerLockMode(GravityCompat.START));
        guest.onBackPressed();
        assertTrue(guest.isFinishing());
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, guest.mDrawerLayout.getDrawerLockMode(GravityCompat.START));

        signIn("2");
        WeeklyAdActivity user = openGallery(false);
        assertTrue(TestSupport.requested("Token: user-token-1"));
        assertEquals(1, ((ViewPager) user.findViewById(R.id.viewPagerGalleryType)).getAdapter().getCount());
        assertEquals(View.GONE, user.imgNext.getVisibility());
        assertEquals(View.GONE, user.txtWeeklyDate.getVisibility());
        assertEquals(View.VISIBLE, user.menu.getVisibility());

        signIn("");
        // Clearing the log first means the empty-log check below shows that no request was sent
        // for this open, not just that none matched.
        ShadowLog.clear();
        WeeklyAdActivity noStore = openGallery(false);
        assertEquals("Store is not assign to your account. Please select store first.", TestSupport.dialogMessage());
        assertTrue(ShadowLog.getLogsForTag("Retrofit").isEmpty());
        assertEquals(View.GONE, noStore.galleryTypeWeeklyAd.getVisibility());
    }

    /**
     * Store 3 gets the no-data text without a dialog, and store 9 gets the server's not-found
     * message in a dialog instead. A non-empty offlineMessage is shown as a dialog and hides both
     * the gallery and the no-data text. With the server stopped, the gallery shows no-data and no
     * dialog.
     */
    @Test
    public void errorsShowNoDataOrADialog() throws Exception {
        signIn("3");
        assertEquals(View.VISIBLE, openGallery(false).txtNoData.getVisibility());
        assertNull(TestSupport.dialogMessage());

        signIn("9");
        assertEquals(View.GONE, openGallery(false).txtNoData.getVisibility());
        assertEquals("This store is not found.", TestSupport.dialogMessage());

        // offlineMessage is a top-level key of the data, and the guest open that follows must show
        // it.
        TestSupport.editData(new JsonPrimitive("We are offline for maintenance."), "offlineMessage");
        WeeklyAdActivity offline = openGallery(true);
        assertEquals("We are offline for maintenance.", TestSupport.dialogMessage());
        assertEquals(View.GONE, offline.galleryTypeWeeklyAd.getVisibility());
        assertEquals(View.GONE, offline.txtNoData.getVisibility());

        TestSupport.stopStandIn();
        assertEquals(View.VISIBLE, openGallery(true).txtNoData.getVisibility());
        assertNull(TestSupport.dialogMessage());
    }
}
