/*
 * Tests WeeklyAdActivity opened without extras, which shows two tabs and a product search box.
 * Searches, typed or scanned, go to TestSupport's server. search types a query and clicks the
 * search icon. foundProducts takes the next started intent, checks that it targets
 * ProductSearchActivity with the searched text, builds that screen and returns its adapter items
 * in order. Dialogs for short text, no result and a lost connection are read through
 * TestSupport.dialogMessage.
 */
package com.seldaro;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.google.zxing.client.android.Intents;
import com.seldaro.fragment.AllWeeklyItemFragment;
import com.seldaro.fragment.WeeklyDepartmentsFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WeeklyAdListTest {

    /**
     * Built fresh in setUp after the data reset, so one test's typed text or started intents do
     * not carry into another.
     */
    private WeeklyAdActivity activity;

    @Before
    public void setUp() throws Exception {
        TestSupport.startStandIn();
        activity = Robolectric.buildActivity(WeeklyAdActivity.class).setup().get();
    }

    /**
     * Idling after the click lets the reply, already fetched on the test thread, post its result,
     * so a dialog or started activity is ready to read.
     */
    private void search(String text) {
        activity.edt_search_product.setText(text);
        activity.imgSearch.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The products that the search screen opened by the last search lists. */
    private List<String> foundProducts(String searchText) {
        // getNextStartedActivity removes the intent from the queue, so each call consumes one
        // search's result screen.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductSearchActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(searchText, intent.getStringExtra("searchText"));
        Activity results = Robolectric.buildActivity(ProductSearchActivity.class, intent).setup().get();
        assertEquals("Results for \"" + searchText + "\"", ((TextView) results.findViewById(R.id.txtToolbarTitle)).getText().toString());
        ListView list = results.findViewById(R.id.list);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(list.getAdapter().getItem(i).toString());
        }
        return names;
    }

    /**
     * Each tab uses a custom view with a tab_title text, and selection is marked on the first
     * tab's custom view. The pager's items are the all-items and departments fragments, in that
     * order.
     */
    @Test
    public void twoTabsWithCustomViewsAndTheFirstSelected() {
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals("All Ad Items", ((TextView) tabs.getTabAt(0).getCustomView().findViewById(R.id.tab_title)).getText().toString());
        assertEquals("Departments", ((TextView) tabs.getTabAt(1).getCustomView().findViewById(R.id.tab_title)).getText().toString());
        assertTrue(tabs.getTabAt(0).getCustomView().isSelected());
        FragmentPagerAdapter pages = (FragmentPagerAdapter) ((androidx.viewpager.widget.ViewPager) activity.findViewById(R.id.viewpager)).getAdapter();
        assertTrue(pages.getItem(0) instanceof AllWeeklyItemFragment);
        assertTrue(pages.getItem(1) instanceof WeeklyDepartmentsFragment);
    }

    /**
     * Text is trimmed before use, so " milk " is sent as milk, and the field is cleared after
     * searching. Words send SearchType=N, and a digit code such as the one below sends
     * SearchType=U. The trailing space in each match ends the query, so longer text would not
     * pass.
     */
    @Test
    public void searchesByNameOrUpcOpenTheResults() {
        activity.edt_search_product.setText(" milk ");
        // The keyboard's search action starts the same search as the icon.
        activity.edt_search_product.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(TestSupport.requested("SearchType=N&SearchText=milk "));
        assertEquals("", activity.edt_search_product.getText().toString());
        assertEquals(Arrays.asList("Whole Milk 1 gal", "Chocolate Milk 1 qt"), foundProducts("milk"));

        search("041383090028");
        assertTrue(TestSupport.requested("SearchType=U&SearchText=041383090028 "));
        assertEquals(Arrays.asList("Chocolate Milk 1 qt"), foundProducts("041383090028"));
    }

    /**
     * " ab " trims to two characters, under the three needed, so no request is logged. A search
     * with no match shows its dialog and starts nothing. A stopped server gives the connection
     * message.
     */
    @Test
    public void shortTextNoResultAndFailureShowADialog() throws Exception {
        search(" ab ");
        assertEquals("Please enter at least 3 characters.", TestSupport.dialogMessage());
        assertTrue(ShadowLog.getLogsForTag("Retrofit").isEmpty());

        search("caviar");
        assertEquals("No products match your search.", TestSupport.dialogMessage());
        assertNull(shadowOf(activity).getNextStartedActivity());

        TestSupport.stopStandIn();
        search("bread");
        assertEquals("No internet connection. Please check your connection and try again.", TestSupport.dialogMessage());
    }

    /**
     * The barcode icon opens CustomScannerActivity for a result. RESULT_OK with a code in the
     * ZXing result extra searches for that code, while RESULT_CANCELED with no data shows a
     * Cancelled toast.
     */
    @Test
    public void scanResultSearchesAndCancelSaysSo() {
        activity.imgBarcode.performClick();
        Intent scan = shadowOf(activity).getNextStartedActivity();
        assertEquals(CustomScannerActivity.class.getName(), scan.getComponent().getClassName());

        // receiveResult hands the intent back as if the scanner returned it; idling lets the
        // search reply land before foundProducts reads it.
        shadowOf(activity).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, "041383090011"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("Whole Milk 1 gal"), foundProducts("041383090011"));

        shadowOf(activity).receiveResult(scan, Activity.RESULT_CANCELED, null);
        assertEquals("Cancelled", ShadowToast.getTextOfLatestToast());
    }
}
