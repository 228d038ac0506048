/*
 * Shows the weekly ad in one of two modes picked by the "Gallery" intent extra. Gallery mode
 * fetches ad pages from the API service in a background task, puts them in a pager, and keeps the
 * next and back arrows and the page label in step through onPageSelected. List mode shows two
 * fragment tabs and a search box. Typed text or a scanned barcode goes to CheckIsUPCOrText, then
 * to searchToProduct, and a matching result opens ProductSearchActivity. The "WithoutLogin" extra
 * switches to guest mode, which uses pre-login credentials, locks the drawer and finishes on back.
 * Each mode's views are looked up only by its own setup method.
 */
package com.seldaro;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.seldaro.Utils.AlertUtil;
import com.seldaro.Utils.LocaleHelper;
import com.seldaro.Utils.PrefUtils;
import com.seldaro.Utils.Utility;
import com.seldaro.Utils.ViewPagerFixed;
import com.seldaro.adapter.GalleryWeeklyAdPagerAdapter;
import com.seldaro.async.BaseRestAsyncTask;
import com.seldaro.async.Result;
import com.seldaro.fragment.AllWeeklyItemFragment;
import com.seldaro.fragment.WeeklyDepartmentsFragment;
import com.seldaro.models.CommonPostRequest;
import com.seldaro.models.ResponseWeeklyAdGallery;
import com.seldaro.models.SearchProductInfoResponse;
import com.seldaro.webapi.PetesFreshApiService;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

/**
 * Serves as the click listener for both modes' buttons and as the page listener for the gallery
 * pager. The base class supplies frameLayout, the toolbar views, the menu, the drawer and
 * isHomeScreenOpen.
 */
public class WeeklyAdActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    /**
     * Set to this activity in initializeUIControl; the inner tasks use it for dialogs, preferences
     * and intents.
     */
    Context context;
    RelativeLayout relWeeklyAdContainer;
    //Weekly ad list type
    LinearLayout listTypeWeeklyAd;
    /**
     * Tab pager for list mode; it is assigned only by setupListTYpeWeeklyAd.
     */
    private ViewPager viewPager;
    private TabLayout tabLayout;
    ImageView imgBarcode, imgSearch;
    EditText edt_search_product;

    //Gallery type Weekly ad
    RelativeLayout galleryTypeWeeklyAd;
    /**
     * Gallery pager; it is assigned only in gallery mode, where it is the only source of imgNext
     * and imgBack clicks.
     */
    private ViewPagerFixed viewPagerGalleryType;
    TextView currentPageNo;
    FrameLayout bottomContainer;
    ImageView imgNext, imgBack;
    /**
     * Page count from the last successful gallery fetch, or 0 before one. onPageSelected compares
     * positions against it.
     */
    int totalGallerySize;
    TextView txtNoData;
    /**
     * IsHome feeds isHomeScreenOpen in onResume. withoutLogin selects guest credentials and guest
     * navigation.
     */
    boolean IsHome, withoutLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated into the base frame before initializeUIControl, because
        // every findViewById there looks up views from this layout.
        getLayoutInflater().inflate(R.layout.activity_weekly_ad_gallery, frameLayout);
        initializeUIControl();
    }

    private void initializeUIControl() {
        this.context = this;
        Utility.isCouponChangedNouUpdateShopping = true;
        // The base toolbar search is hidden; list mode has its own search box.
        searchContainer.setVisibility(View.GONE);
        try {
            // Defaults to false when the extra is absent.
            IsHome = getIntent().getBooleanExtra("IsHome", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        relWeeklyAdContainer = findViewById(R.id.relWeeklyAdContainer);
        listTypeWeeklyAd = findViewById(R.id.listTypeWeeklyAd);
        // All three containers start hidden. Each mode then reveals its own, and txtNoData appears
        // only when the gallery fetch finds nothing to show.
        listTypeWeeklyAd.setVisibility(View.GONE);
        galleryTypeWeeklyAd = findViewById(R.id.galleryTypeWeeklyAd);
        galleryTypeWeeklyAd.setVisibility(View.GONE);
        txtNoData = findViewById(R.id.txtNoData);
        txtNoData.setVisibility(View.GONE);
        withoutLogin = getIntent().getBooleanExtra("WithoutLogin", false);

        //differentiate gallery and list type weekly ad.
        if (getIntent().getBooleanExtra("Gallery", false)) {
            txtToolbarTitle.setText(R.string.title_weekly_ad);
            setUpGalleryTypeWeeklyAd();
        } else {
            txtToolbarTitle.setText(R.string.title_weekly_ad_items);
            setupListTYpeWeeklyAd();
        }
        // In guest mode the menu is replaced by a back control and the drawer is locked closed.
        // The back click does the same as onBackPressed in guest mode: it finishes and unlocks the
        // drawer.
        if (withoutLogin) {
            menu.setVisibility(View.GONE);
            txtBaseBack.setVisibility(View.VISIBLE);
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            txtBaseBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WeeklyAdActivity.this.finish();
                    mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                }
            });
        }
    }

    //=====Gallery type weekly ad setup=============================================================
    private void setUpGalleryTypeWeeklyAd() {
        Utility.trackEvent(getClass().getSimpleName(), "set up gallery type weekly ad", "set up gallery type weekly ad");
        currentPageNo = findViewById(R.id.currentPageNo);
        bottomContainer = findViewById(R.id.bottomContainer);
        // Gives the arrow bar a 14dp bottom margin, converted to pixels for this device.
        Utility.setMargin(bottomContainer, 0, 0, 0, Utility.dpToPx(context, 14));
        imgNext = findViewById(R.id.imgNext);
        imgNext.setOnClickListener(this);
        imgBack = findViewById(R.id.imgBack);
        imgBack.setOnClickListener(this);
        viewPagerGalleryType = findViewById(R.id.viewPagerGalleryType);
        // Page changes, whether swiped or set by the arrows, go to onPageSelected.
        viewPagerGalleryType.setOnPageChangeListener(this);
        //set up previous button visibility.
        imgBack.setVisibility(View.GONE);// Initially button is gone because ViewPager initial position is 0.
        try {
            // The fetch runs for guests, when no user is stored, or when the stored user has a
            // store id. Only a logged-in user with a null or empty store id gets the prompt.
            if (withoutLogin || PrefUtils.getUser(context) == null || !TextUtils.isEmpty(PrefUtils.getUser(context).getClientStoreId())) {
                new GetWeeklyAdGalleryAsync().execute();
            } else {
                AlertUtil.showInfoDialog(context, "Store is not assign to your account. Please select store first.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a blocking progress dialog, fetches the gallery off the main thread, then either fills
     * the pager, shows the no-data label, or shows an alert.
     */
    public class GetWeeklyAdGalleryAsync extends BaseRestAsyncTask<Void, ResponseWeeklyAdGallery> {

        Dialog progressbarfull;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // requestWindowFeature runs before setContentView, as Android requires. The dialog is
            // transparent, not dimmed and not cancelable, so it stays until a result callback
            // dismisses it.
            progressbarfull = new Dialog(context);
            progressbarfull.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressbarfull.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressbarfull.setContentView(R.layout.full_process_dialog);
            progressbarfull.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            progressbarfull.setCancelable(false);
            progressbarfull.show();
        }

        @Override
        public void onFailure(RetrofitError error) {
            error.printStackTrace();
            if (progressbarfull != null) {
                try {
                    progressbarfull.dismiss();
                    progressbarfull = null;
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (Error error1) {
                    error1.printStackTrace();
                }
            }
            String message = Utility.showError(error, context);
            if (message != null) {
                Utility.trackEvent(getClass().getSimpleName(), "got error so set up list type weekly ad", "got error set up list type weekly ad");
                txtNoData.setVisibility(View.VISIBLE);
            }

        }

        @Override
        public void onSuccess(final ResponseWeeklyAdGallery weeklyAdGallery) {
            if (progressbarfull != null) {
                try {
                    progressbarfull.dismiss();
                    progressbarfull = null;
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (Error error) {
                    error.printStackTrace();
                }
            }
           /* offline message from the server */
            if (weeklyAdGallery.getErrorMessage().getOfflineMessage() != null &&
                    !weeklyAdGallery.getErrorMessage().getOfflineMessage().equalsIgnoreCase("") &&
                    !weeklyAdGallery.getErrorMessage().getOfflineMessage().equalsIgnoreCase("null")) {
                AlertUtil.showInfoDialog(context, weeklyAdGallery.getErrorMessage().getOfflineMessage());
                return;
            }
            if (weeklyAdGallery.getErrorMessage().getErrorCode().equalsIgnoreCase("1")) {
                // A null or empty item list leads to the no-data label instead of an empty pager.
                if (weeklyAdGallery.getGalleryItems() != null && weeklyAdGallery.getGalleryItems().size() > 0) {
                    listTypeWeeklyAd.setVisibility(View.GONE);
                    txtNoData.setVisibility(View.GONE);
                    galleryTypeWeeklyAd.setVisibility(View.VISIBLE);
                    totalGallerySize = weeklyAdGallery.getGalleryItems().size();
                    // With 1 page the next arrow is hidden; with 3 pages it is shown. Back is
                    // already hidden from setup.
                    if (totalGallerySize > 1) {
                        imgNext.setVisibility(View.VISIBLE);
                    } else {
                        imgNext.setVisibility(View.GONE);
                    }
                    // The date range is shown only when both the start and end dates are non-null
                    // and non-empty. Each date is formatted by Utility and joined with " - ".
                    if (weeklyAdGallery.getAdEndDate() != null && !weeklyAdGallery.getAdEndDate().equalsIgnoreCase("") && weeklyAdGallery.getAdStartDate() != null && !weeklyAdGallery.getAdStartDate().equalsIgnoreCase("")) {
                        txtWeeklyDate.setVisibility(View.VISIBLE);
                        txtWeeklyDate.setText(Utility.getDateOFWeeklyGallery(weeklyAdGallery.getAdStartDate()) + " - " + Utility.getDateOFWeeklyGallery(weeklyAdGallery.getAdEndDate()));
                    } else {
                        txtWeeklyDate.setVisibility(View.GONE);
                    }
                    // The adapter gets the gallery type along with the items, so page layout can
                    // depend on that type.
                    GalleryWeeklyAdPagerAdapter adapter = new GalleryWeeklyAdPagerAdapter(context, weeklyAdGallery.getGalleryType(), weeklyAdGallery.getGalleryItems());
                    viewPagerGalleryType.setAdapter(adapter);
                } else {
                    Utility.trackEvent(getClass().getSimpleName(), "gallery item is blank so set up list type weekly ad", "gallery item is blank");
                    txtNoData.setVisibility(View.VISIBLE);
                }
            } else {
                Utility.trackEvent(getClass().getSimpleName(), "got error code so set up list type weekly ad", "got error code in gallery item fetch");
                try {
                    // The detail "No WeeklyAds available." (compared ignoring case) shows the
                    // no-data label. Any other non-empty detail is shown in a dialog. A null or
                    // empty detail shows nothing.
                    if (weeklyAdGallery.getErrorMessage().getErrorDetails() != null && !weeklyAdGallery.getErrorMessage().getErrorDetails().equalsIgnoreCase("")) {
                        if (weeklyAdGallery.getErrorMessage().getErrorDetails().equalsIgnoreCase("No WeeklyAds available.")) {
                            txtNoData.setVisibility(View.VISIBLE);
                        } else {
                            AlertUtil.showInfoDialog(context, weeklyAdGallery.getErrorMessage().getErrorDetails());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        protected Result<ResponseWeeklyAdGallery> doInBackground(Void... voids) {
            if (withoutLogin) {
                return PetesFreshApiService.getInstance().GetWeeklyAdGallery(Utility.getWeeklyAdTokenBeforeLogin(), Utility.getStoreIdBeforeLogin());
            } else {
                return PetesFreshApiService.getInstance().GetWeeklyAdGallery(PrefUtils.getPrefUserToken(context),
                        !TextUtils.isEmpty(PrefUtils.getUser(context).getClientStoreId()) ?
                                PrefUtils.getUser(context).getClientStoreId() : Utility.getStoreIdBeforeLogin());
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (position != totalGallerySize - 1)
            imgNext.setVisibility(View.VISIBLE);
        else {
            imgNext.setVisibility(View.GONE);
        }
        if (position == 0) {
            imgBack.setVisibility(View.GONE);
        } else {
            imgBack.setVisibility(View.VISIBLE);
        }
        currentPageNo.setText(getString(R.string.lbl_page) + " " + (position + 1));
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    //=====List type weekly ad setup================================================================
    private void setupListTYpeWeeklyAd() {
        Utility.trackEvent(getClass().getSimpleName(), "set up list type weekly ad", "set up list type weekly ad");
        // List mode shows its container and hides the gallery, undoing the hidden state set in
        // initializeUIControl.
        listTypeWeeklyAd.setVisibility(View.VISIBLE);
        galleryTypeWeeklyAd.setVisibility(View.GONE);
        imgBarcode = findViewById(R.id.imgBarcode);
        imgBarcode.setOnClickListener(this);
        imgSearch = findViewById(R.id.imgSearch);
        imgSearch.setOnClickListener(this);
        edt_search_product = findViewById(R.id.edt_search_product);
        // The keyboard's search action takes the same path as the search icon. Returning true
        // consumes it; any other action returns false and keeps its default handling.
        edt_search_product.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    CheckIsUPCOrText(edt_search_product.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
        viewPager = findViewById(R.id.viewpager);
        // The adapter must be set before setupWithViewPager, which builds one tab per page from
        // getPageTitle.
        setupViewPager(viewPager);
        tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        // Each tab's default view is replaced with the tab_layout view, which carries the tab's
        // title text.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.tab_layout, tabLayout, false);
            TextView tabTextView = relativeLayout.findViewById(R.id.tab_title);
            tabTextView.setText(tab.getText());
            tab.setCustomView(relativeLayout);
        }
        // Tab 0 always exists because setupViewPager adds two pages. Its custom view is marked
        // selected by hand because it was attached after the tabs were built.
        View view = tabLayout.getTabAt(0).getCustomView();
        view.setSelected(true);
    }

    /**
     * Expects searchProdType "U" or "N" from CheckIsUPCOrText. The keyboard is hidden before the
     * length check, so a rejected search also closes it. For example, "ab" gets the minimum-length
     * alert and "abc" starts a request.
     */
    public void searchToProduct(String searchText, String searchProdType) {
        hideKeyboard();
        if (searchText.length() >= 3) {
            Utility.trackEvent(getClass().getSimpleName(), "Search product is :" + searchText, "Search to product");
            new SearchToProductAsync(searchText, searchProdType).execute();
        } else {
            AlertUtil.showInfoDialog(context, getString(R.string.enter_minimum_3_character));
        }
    }

    /**
     * Carries the search text and type into the background request. On success it hands the
     * results to ProductSearchActivity.
     */
    public class SearchToProductAsync extends BaseRestAsyncTask<Void, SearchProductInfoResponse> {

        Dialog progressbarfull;
        String searchText;
        String productType;

        public SearchToProductAsync(String searchText, String productType) {
            this.searchText = searchText;
            this.productType = productType;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // This is the same blocking, undimmed, non-cancelable progress dialog as the gallery
            // task.
            progressbarfull = new Dialog(WeeklyAdActivity.this.context);
            progressbarfull.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressbarfull.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressbarfull.setContentView(R.layout.full_process_dialog);
            progressbarfull.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            progressbarfull.setCancelable(false);
            progressbarfull.show();
        }

        @Override
        public void onFailure(RetrofitError error) {
            error.printStackTrace();
            if (progressbarfull != null) {
                try {
                    progressbarfull.dismiss();
                    progressbarfull = null;
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (Error error1) {
                    error1.printStackTrace();
                }
            }
            String message = Utility.showError(error, context);
            if (message != null) {
                AlertUtil.showInfoDialog(context, message);
            }
        }

        @Override
        public void onSuccess(final SearchProductInfoResponse searchProductInfoResponse) {
            if (progressbarfull != null) {
                try {
                    progressbarfull.dismiss();
                    progressbarfull = null;
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (Error error) {
                    error.printStackTrace();
                }
            }
            // Error code "0" counts as success here. The box is cleared, the product list is saved
            // through PrefUtils rather than put in the intent, and only the search text travels as
            // an extra.
            if (searchProductInfoResponse.getErrorMessage().getErrorCode().equalsIgnoreCase("0")) {
                edt_search_product.setText("");
                Intent intent = new Intent(context, ProductSearchActivity.class);
                intent.putExtra("searchText", searchText);
                PrefUtils.setPrefFilterResult(context, searchProductInfoResponse.getProductInfo());
                startActivity(intent);
            } else {
                try {
                    // A failure with a null or empty detail closes the dialog and shows nothing
                    // else.
                    if (searchProductInfoResponse.getErrorMessage().getErrorDetails() != null && !searchProductInfoResponse.getErrorMessage().getErrorDetails().equalsIgnoreCase("")) {
                        AlertUtil.showInfoDialog(context, searchProductInfoResponse.getErrorMessage().getErrorDetails());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        protected Result<SearchProductInfoResponse> doInBackground(Void... voids) {
            // The request body is an empty CommonPostRequest; the token, type and text are passed
            // as separate arguments. The saved user token is sent in guest mode too.
            CommonPostRequest commonPostRequest = new CommonPostRequest();
            return PetesFreshApiService.getInstance().searchProductInfoResponse(PrefUtils.getPrefUserToken(WeeklyAdActivity.this.context), productType, searchText, commonPostRequest);
        }
    }

    /**
     * Hides the soft keyboard using the search box's window token, so it relies on the list-mode
     * search box.
     */
    private void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);

        inputManager.hideSoftInputFromWindow(edt_search_product.getWindowToken(), 0);
    }

    /**
     * Page order decides tab order: all ad items is tab 0 and departments is tab 1.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new AllWeeklyItemFragment(), getString(R.string.lbl_all_ad_items));
        adapter.addFragment(new WeeklyDepartmentsFragment(), getString(R.string.lbl_departments));
        viewPager.setAdapter(adapter);
    }

    //================================================================================================
    @Override
    public void onClick(View v) {
        // Views are told apart by id; each button only reaches here if its mode's setup registered
        // this listener.
        switch (v.getId()) {
            case R.id.imgProductSearch:
                startActivity(new Intent(context, ProductSearchActivity.class));
                break;
            case R.id.imgBarcode:
                Utility.trackEvent(getClass().getSimpleName(), "Start scanner", "Goes to scanner page");
                // The coupon-search flag is cleared before scanning, marking this scan as a
                // product search.
                Utility.isCouponSearch = false;
                // Starts a ZXing scan in CustomScannerActivity with rotation allowed; the result
                // comes back through onActivityResult.
                new IntentIntegrator(this).setOrientationLocked(false)
                        .setCaptureActivity(CustomScannerActivity.class).initiateScan();
                break;
            case R.id.imgSearch:
                CheckIsUPCOrText(edt_search_product.getText().toString().trim());
                break;
            case R.id.imgNext:
                Utility.trackEvent(getClass().getSimpleName(), "press to show next gallery page", "display next gallery page");
                // Next and back move by one page. ViewPager clamps targets outside 0 to count - 1,
                // and onPageSelected then updates the arrows.
                viewPagerGalleryType.setCurrentItem(viewPagerGalleryType.getCurrentItem() + 1);
                break;
            case R.id.imgBack:
                Utility.trackEvent(getClass().getSimpleName(), "press to show previous gallery page", "display previous gallery page");
                viewPagerGalleryType.setCurrentItem(viewPagerGalleryType.getCurrentItem() - 1);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            if (result.getContents() == null) {
                Toast.makeText(this, "Cancelled", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(this, "Scanned: " + result.getContents(), Toast.LENGTH_LONG).show();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
        IntentResult scanningResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (scanningResult != null) {
            if (scanningResult.getContents() == null) {
                Toast toast = Toast.makeText(this,
                        "Cancelled", Toast.LENGTH_LONG);
                toast.show();
            } else {
                Toast toast = Toast.makeText(this,
                        "Scanned: " + scanningResult.getContents(), Toast.LENGTH_LONG);
                toast.show();
                //do searched product result.
                String strScanResult = scanningResult.getContents();
                // A non-empty scan is copied into the search box and searched. An all-digit code
                // is then sent as a UPC.
                if (!TextUtils.isEmpty(strScanResult)) {
                    edt_search_product.setText(strScanResult);
                    CheckIsUPCOrText(strScanResult);
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void CheckIsUPCOrText(String strEnteredValue) {
        // matches() needs the whole string to be digits, so "012345" is sent as UPC "U". The search
        // button and the editor action trim first, so " 0123 " counts as a UPC too.
        if (strEnteredValue.matches("[0-9]+")) {
            searchToProduct(strEnteredValue.trim().replace(" ", ""), "U");
        } else {
            searchToProduct(strEnteredValue.trim(), "N");
        }
    }

    /**
     * Keeps fragments and titles in two parallel lists, so index i in one matches index i in the
     * other. Pages must be added before setAdapter, because ViewPager throws if the count changes
     * without notifyDataSetChanged.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only the first time it needs a page, then reuses
            // that fragment.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    @Override
    protected void onResume() {
        // After both checks, isHomeScreenOpen always ends up equal to IsHome, whether or not the
        // user is a guest.
        super.onResume();
        if (!withoutLogin) {
            super.isHomeScreenOpen = false;
        }
        if (IsHome) {
            super.isHomeScreenOpen = true;
        } else {
            super.isHomeScreenOpen = false;
        }
    }

    @Override
    public void onBackPressed() {
        if (!withoutLogin) {
            super.onBackPressed();
        } else {
            this.finish();
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The incoming context is wrapped by LocaleHelper before the base class attaches it, so
        // this activity's resources come from the wrapped context.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }
}
