/*
 * Drives SupportActivity under Robolectric against the server that TestSupport starts. It checks
 * the toolbar title and row order in the support and legal modes, where each row's click leads,
 * how request errors reach a dialog, and how the drawer lock and back navigation depend on the
 * fromBase extra. Each test opens the activity through open, which idles the main looper so that
 * the reply, fetched on the test thread through TestSupport's executor override, has been applied
 * before any assertion. rows then reads the row titles in screen order.
 */
package com.seldaro;

import android.content.Intent;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonNull;
import com.google.gson.JsonPrimitive;
import com.seldaro.webapi.EnvironmentConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import retrofit.RestAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SupportActivityTest {

    /**
     * Runs before every test: the data file is reset to the default copy, and the server is
     * restarted if an earlier test stopped it, so each test starts from the same rows and
     * messages.
     */
    @Before
    public void setUp() throws Exception {
        TestSupport.startStandIn();
    }

    /**
     * Builds the activity through its full setup lifecycle with the two extras it reads. Idling
     * the main looper afterwards delivers the request's result; without it the list and any error
     * dialog would still be empty when the test looks.
     */
    private static SupportActivity open(boolean privacyPolicy, boolean fromBase) {
        Intent intent = new Intent().putExtra("PrivacyPolicy", privacyPolicy).putExtra("fromBase", fromBase);
        SupportActivity activity = Robolectric.buildActivity(SupportActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Reads the txtTitle text of each RecyclerView child in child order, so only rows laid out as
     * children are counted, not the adapter's whole content.
     */
    private static List<String> rows(SupportActivity activity) {
        RecyclerView list = activity.findViewById(R.id.supportList);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.txtTitle)).getText().toString());
        }
        return titles;
    }

    /**
     * With both extras false the screen is the support list: Contact Us comes first, then the
     * links in sequence order. The Retrofit log must hold the exact JSON body the app sent, no
     * dialog may show, and clicking the first two rows must start the contact screen and then the
     * web view.
     */
    @Test
    public void supportListsContactUsThenLinksBySequenceAndOpensThem() {
        SupportActivity activity = open(false, false);
        assertEquals("Support", activity.txtToolbarTitle.getText().toString());
        assertEquals(Arrays.asList("Contact Us", "FAQ", "Privacy Policy", "Terms of Use"), rows(activity));
        // The body is matched as a whole string, so any change in field order or values sent by
        // the app fails this check; the Retrofit tag is loggable here because startStandIn set it
        // to DEBUG.
        assertTrue(ShadowLog.getLogsForTag("Retrofit").stream().anyMatch(log -> log.msg.equals(
                "{\"ClientAppName\":\"Seldaro\",\"ClientId\":\"seldaro-android\",\"StoreGroupId\":\"1\",\"StoreId\":\"1\"}")));
        // Narrows the Retrofit tag's log filter for the rest of this test before checking the log
        // level that EnvironmentConfig reports.
        ShadowLog.setLoggable("Retrofit", Log.INFO);
        assertEquals(RestAdapter.LogLevel.NONE, new EnvironmentConfig().getRetrofitLogLevel());
        assertNull(TestSupport.dialogMessage());

        // FAQ has sequence number 0, as the Contact Us row does.
        RecyclerView list = activity.findViewById(R.id.supportList);
        // Row 0 is Contact Us even though FAQ ties it on sequence, so the tie puts Contact Us
        // first. Its intent must carry WithoutLogin false; the check's default is true, so a
        // missing extra would fail.
        list.getChildAt(0).performClick();
        Intent contact = shadowOf(activity).getNextStartedActivity();
        assertEquals(DynimicContactActivity.class.getName(), contact.getComponent().getClassName());
        assertEquals("Contact Us", contact.getStringExtra("toolTitle"));
        assertFalse(contact.getBooleanExtra("WithoutLogin", true));

        list.getChildAt(1).performClick();
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViewWebViewActivity.class.getName(), link.getComponent().getClassName());
        assertEquals("FAQ", link.getStringExtra("webTitle"));
        assertEquals("www.seldaro.example/faq", link.getStringExtra("url"));
    }

    /**
     * With PrivacyPolicy and fromBase true, the toolbar reads Legal & Privacy, Contact Us is
     * dropped, and an Open Source Libraries row is appended after the links. That row opens
     * LegalActivity, whose list must hold five entries with a particular library last.
     */
    @Test
    public void legalListsLinksThenOpenSourceLibraries() {
        SupportActivity activity = open(true, true);
        assertEquals("Legal & Privacy", activity.txtToolbarTitle.getText().toString());
        assertEquals(Arrays.asList("FAQ", "Privacy Policy", "Terms of Use", "Open Source Libraries"), rows(activity));

        // Terms of Use has sequence number 10, as the open-source row does.
        ((RecyclerView) activity.findViewById(R.id.supportList)).getChildAt(2).performClick();
        assertEquals("Terms of Use", shadowOf(activity).getNextStartedActivity().getStringExtra("webTitle"));
        ((RecyclerView) activity.findViewById(R.id.supportList)).getChildAt(3).performClick();
        Intent legal = shadowOf(activity).getNextStartedActivity();
        assertEquals(LegalActivity.class.getName(), legal.getComponent().getClassName());
        // The started intent is fed straight into LegalActivity, so the test checks the screen it
        // would show and not only its class.
        ListView libraries = Robolectric.buildActivity(LegalActivity.class, legal).setup().get().findViewById(R.id.list);
        assertEquals(5, libraries.getAdapter().getCount());
        assertTrue(libraries.getAdapter().getItem(4).toString().startsWith("Picasso"));
    }

    /**
     * Three failures are checked in order. A null entry for store group 1 brings the server's
     * detail text into the dialog. An empty detail text shows no dialog at all rather than a blank
     * one. A stopped server gives the fixed connection message.
     */
    @Test
    public void errorsShowTheirDetailsOrTheConnectionMessage() throws Exception {
        // editData rewrites the data file the server was started on; the key 1 matches the
        // StoreGroupId sent in the request body.
        TestSupport.editData(JsonNull.INSTANCE, "storeGroups", "1");
        open(false, false);
        assertEquals("No settings are set up for this store group.", TestSupport.dialogMessage());

        TestSupport.editData(new JsonPrimitive(""), "messages", "unknownStoreGroup");
        open(false, false);
        assertNull(TestSupport.dialogMessage());

        // Later tests still run because setUp restarts the process on the port TestSupport kept
        // from the first start.
        TestSupport.stopStandIn();
        open(false, false);
        assertEquals("No internet connection. Please check your connection and try again.", TestSupport.dialogMessage());
    }

    /**
     * Opened with fromBase false, the menu is hidden, the back text is shown and the drawer is
     * locked closed. Leaving by the back text or by system back both finish the activity and
     * unlock the drawer. With fromBase true the menu shows and the drawer stays unlocked.
     */
    @Test
    public void notFromDrawerLocksTheDrawerUntilBack() {
        SupportActivity activity = open(false, false);
        assertEquals(View.GONE, activity.menu.getVisibility());
        assertEquals(View.VISIBLE, activity.txtBaseBack.getVisibility());
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, activity.mDrawerLayout.getDrawerLockMode(GravityCompat.START));
        activity.txtBaseBack.performClick();
        assertTrue(activity.isFinishing());
        // The unlock is checked right after finish, before any destroy, so it must happen as part
        // of leaving the screen.
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, activity.mDrawerLayout.getDrawerLockMode(GravityCompat.START));

        activity = open(false, false);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, activity.mDrawerLayout.getDrawerLockMode(GravityCompat.START));

        activity = open(false, true);
        assertEquals(View.VISIBLE, activity.menu.getVisibility());
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, activity.mDrawerLayout.getDrawerLockMode(GravityCompat.START));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
