/*
 * Shows a list of support or legal links fetched from the server and opens whichever one the user
 * taps. The activity inflates its layout into the base frame and sets the toolbar title from the
 * PrivacyPolicy extra. When it is not opened with fromBase, it swaps the drawer menu for a back
 * button and locks the drawer closed. It then starts a background request whose success handler
 * builds socialMediaSettingsArrayList and hands it, with the click callback, to the list adapter.
 * The callback reads that same list by index, so it relies on the adapter being built from it.
 */
package com.seldaro;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldaro.Utils.AlertUtil;
import com.seldaro.Utils.LocaleHelper;
import com.seldaro.Utils.Utility;
import com.seldaro.adapter.SupportUrlListAdapter;
import com.seldaro.async.BaseRestAsyncTask;
import com.seldaro.async.Result;
import com.seldaro.models.RequestGetCompanySettingsByStoreGroup;
import com.seldaro.models.ResponseContactList;
import com.seldaro.webapi.EnvironmentConfig;
import com.seldaro.webapi.PetesFreshApiService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit.RetrofitError;

public class SupportActivity extends BaseActivity  {
    public static final String URL_REGEX = "^((https?|ftp)://|(www|ftp)\\.)?[a-z0-9-]+(\\.[a-z0-9-]+)+([/?].*)?$";
    Context context;
    RecyclerView supportList;
    ArrayList<ResponseContactList.SocialMediaSettings> socialMediaSettingsArrayList;
    LinearLayout linSupportContainer;
    public interface onClickInterface {
        public void openView(int index, int page);
    }

    /**
     * Set in initializeUI before the request starts, and passed to the adapter in onSuccess.
     */
    onClickInterface onClickInterface;
    String privacy = "", termsCondition = "", faq = "";
    /**
     * Both come from intent extras in initializeUI: privacyPolicyFlag picks the title and which
     * fixed row is added, and fromBase picks the back and drawer behaviour.
     */
    boolean privacyPolicyFlag = false, fromBase =false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates into the frame supplied by BaseActivity instead of replacing the content view,
        // so the base toolbar and drawer stay in place.
        getLayoutInflater().inflate(R.layout.activity_support_list, frameLayout);
        initializeUI();
    }

    private void initializeUI() {
        context = this;
        searchContainer.setVisibility(View.GONE);
        txtToolbarTitle.setVisibility(View.VISIBLE);
        supportList = findViewById(R.id.supportList);
        supportList.setLayoutManager(new LinearLayoutManager(context));
        linSupportContainer = findViewById(R.id.linSupportContainer);
        privacyPolicyFlag = getIntent().getBooleanExtra("PrivacyPolicy", false);
        fromBase = getIntent().getBooleanExtra("fromBase", false);
        if(privacyPolicyFlag){
            txtToolbarTitle.setText(getString(R.string.key_legalPrivacy));
        }else{
            txtToolbarTitle.setText(getString(R.string.key_Support));
        }
        // When not reached through base navigation, the drawer is locked so it cannot be swiped
        // open, and both exit paths (this button and onBackPressed) unlock it again.
        if (!fromBase) {
            menu.setVisibility(View.GONE);
            txtBaseBack.setVisibility(View.VISIBLE);
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            txtBaseBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SupportActivity.this.finish();
                    mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                }
            });
        }
        // Registered before the request runs, so onSuccess always has a non-null callback to give
        // the adapter.
        setOnClickInterface(new onClickInterface() {
            @Override
            public void openView(int index, int page) {
                 // 0 and 10 are the sequence numbers given to the "Contact Us" and open-source
                 // rows in onSuccess. Those rows have no value, which tells them from a server link
                 // with the same number.
                 String value = socialMediaSettingsArrayList.get(index).getValue();
                 if(page == 0 && value == null){
                    Intent intent = new Intent(SupportActivity.this.context, DynimicContactActivity.class);
                    intent.putExtra("WithoutLogin", false);
                    intent.putExtra("toolTitle", getString(R.string.key_contactUs));
                    startActivity(intent);
                 }else{
                    if(page == 10 && value == null){
                        Intent intent = new Intent(SupportActivity.this.context, LegalActivity.class);
                        SupportActivity.this.context.startActivity(intent);
                    }else{
                        // Any other row is a server link whose value already passed URL_REGEX;
                        // ViewWebViewActivity adds a scheme when the value lacks one.
                        Intent intent = new Intent(SupportActivity.this.context, ViewWebViewActivity.class);
                        intent.putExtra("webTitle",socialMediaSettingsArrayList.get(index).getTitle());
                        intent.putExtra("url", socialMediaSettingsArrayList.get(index).getValue());
                        SupportActivity.this.context.startActivity(intent);
                    }
                }
            }
        });
        // Until onSuccess sets an adapter the list shows nothing; on failure or a non-"1" error
        // code no adapter is set at all.
        new GetGlobalContactSettingsAsync().execute();
    }

    /**
     * Builds a send intent and, if a Gmail activity is found, targets it with the subject and
     * recipient filled in; otherwise the untargeted intent is started without subject or
     * recipient, leaving the choice of app to the system.
     */
    private void sendMail(String strEmail) {

        final Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("plain/text");
        PackageManager pm = getPackageManager();
        final List activityList = pm.queryIntentActivities(emailIntent, 0);
        // Prefer the Gmail app when it is installed
        ResolveInfo selected = null;
        for (Object anActivityList : activityList) {
            final ResolveInfo applicationInfo = (ResolveInfo) anActivityList;
            // Matches on the package suffix ".gm" or an activity name containing "gmail"; the
            // first hit in the query order wins.
            if (applicationInfo.activityInfo.packageName.endsWith(".gm") || applicationInfo.activityInfo.name.toLowerCase().
                    contains("gmail")) {
                selected = applicationInfo;
                break;
            }
        }
        try {
            if (selected != null) {
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name)+" - Support");
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{strEmail});
                emailIntent.setClassName(selected.activityInfo.packageName, selected.activityInfo.name);
            }
            // Throws ActivityNotFoundException when nothing handles the intent, which the catch
            // turns into a toast.
            startActivity(emailIntent);
        } catch (ActivityNotFoundException anfe) {
            Toast.makeText(context, R.string.no_email_app, Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context through LocaleHelper before any resources are read, so strings
        // such as the toolbar titles resolve through the context it returns.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    public void setOnClickInterface(onClickInterface onClickInterface) {
        this.onClickInterface = onClickInterface;
    }

    /**
     * Shows a blocking progress dialog, fetches the company settings off the main thread, then
     * either builds the link list or reports the error; both outcomes dismiss the dialog first.
     */
    public class GetGlobalContactSettingsAsync extends
            BaseRestAsyncTask<Void, ResponseContactList> {
        Dialog progressbarfull = null;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressbarfull = new Dialog(context);
            progressbarfull.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));
            progressbarfull.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressbarfull.setContentView(R.layout.full_process_dialog);
            progressbarfull.getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            // Not cancelable, so the user stays behind the dialog until onSuccess or onFailure
            // dismisses it.
            progressbarfull.setCancelable(false);
            progressbarfull.show();
        }

        @Override
        protected Result<ResponseContactList> doInBackground(Void... params) {
            RequestGetCompanySettingsByStoreGroup requestGetCompanySettingsByStoreGroup = new RequestGetCompanySettingsByStoreGroup();
            requestGetCompanySettingsByStoreGroup.setClientAppName(getString(R.string.app_name));
            requestGetCompanySettingsByStoreGroup.setClientId(getString(R.string.client_id));
            // The request combines app name and client id from string resources with the store
            // group from EnvironmentConfig and the store id from
            // Utility.getStoreIdForContactBeforeLogin.
            requestGetCompanySettingsByStoreGroup.setStoreGroupId(EnvironmentConfig.GetClientStore());

            requestGetCompanySettingsByStoreGroup.setStoreId(Utility.getStoreIdForContactBeforeLogin());

            return PetesFreshApiService.getInstance().GetCompanySettingsAndContactInfo(requestGetCompanySettingsByStoreGroup);
        }

        @Override
        public void onSuccess(ResponseContactList result) {
            if (progressbarfull != null) {
                try {
                    progressbarfull.dismiss();
                    // Nulled after dismissing so a later dismiss attempt is skipped.
                    progressbarfull = null;
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (Error e) {
                    e.printStackTrace();
                }
            }

            // Error code "1", compared ignoring case, marks success; any other code goes to the
            // error branch.
            if (result.getErrorMessage().getErrorCode().equalsIgnoreCase("1")) {
                socialMediaSettingsArrayList = new ArrayList<>();

                // Support mode starts the list with a local Contact Us row at sequence 0 with no
                // value.
                if(!privacyPolicyFlag){
                    ResponseContactList responseContactList = new ResponseContactList();
                    ResponseContactList.SocialMediaSettings s = responseContactList.new SocialMediaSettings();
                    s.setTitle("Contact Us");
                    s.setSequenceNumber(0);
                    socialMediaSettingsArrayList.add(s);
                }

                // Keep only non-social-media entries whose value looks like a URL
                for(int i=0;i<result.getSocialMediaSettings().size();i++){
                    // IsSocialMedia is compared as the string "false", so entries flagged as
                    // social media, entries with empty values and values failing URL_REGEX are all
                    // dropped.
                    if(result.getSocialMediaSettings().get(i).getIsSocialMedia().equals("false")){
                        if(!TextUtils.isEmpty(result.getSocialMediaSettings().get(i).getValue())){
                            Pattern patternUrl = Pattern.compile(URL_REGEX);
                            Matcher matcher = patternUrl.matcher(result.getSocialMediaSettings().get(i).getValue());
                            if(matcher.find()) {
                                socialMediaSettingsArrayList.add(result.getSocialMediaSettings().get(i));
                            }
                        }
                    }
                }

                // Collections.sort is stable, so rows with equal sequence numbers keep their
                // insertion order; the Contact Us row, added first, stays ahead of any server row
                // also numbered 0.
                Collections.sort(socialMediaSettingsArrayList, new Comparator<ResponseContactList.SocialMediaSettings>() {
                    @Override
                    public int compare(ResponseContactList.SocialMediaSettings lhs, ResponseContactList.SocialMediaSettings rhs) {
                        return lhs.getSequenceNumber().compareTo(rhs.getSequenceNumber());
                    }
                });

                // Added after the sort so the open-source row always ends the list, whatever
                // sequence numbers the server rows carry.
                if (privacyPolicyFlag) {
                    ResponseContactList responseContactList = new ResponseContactList();
                    ResponseContactList.SocialMediaSettings s = responseContactList.new SocialMediaSettings();
                    s.setTitle(context.getString(R.string.key_LblOpenSourceLib));
                    s.setSequenceNumber(10);
                    socialMediaSettingsArrayList.add(s);
                }

                // The adapter and the click callback share this list, which is why openView can
                // index into socialMediaSettingsArrayList directly.
                SupportUrlListAdapter adapter = new SupportUrlListAdapter(context, socialMediaSettingsArrayList, onClickInterface);
                supportList.setAdapter(adapter);
            } else {
                try {
                    // Only a non-empty error detail is shown; otherwise the failure passes
                    // silently and the list stays empty.
                    if (result.getErrorMessage().getErrorDetails() != null && !result.getErrorMessage().getErrorDetails().equalsIgnoreCase("")) {
                        AlertUtil.showInfoDialog(context, result.getErrorMessage().getErrorDetails());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onFailure(RetrofitError exception) {
            exception.printStackTrace();
            if (progressbarfull != null) {
                try {
                    progressbarfull.dismiss();
                    progressbarfull = null;
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (Error e) {
                    e.printStackTrace();
                }
            }
            // Utility.showError may return null, in which case no dialog is shown.
            String errorString = Utility.showError(exception, context);
            if (errorString != null) {
                AlertUtil.showInfoDialog(context, errorString);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the base flag only when the screen was reached through base navigation.
        if (fromBase) {
            isHomeScreenOpen = false;
        }
    }

    @Override
    public void onBackPressed() {
        // Outside base navigation the back key mirrors the toolbar back button: finish and unlock
        // the drawer that initializeUI locked.
        if (fromBase) {
            super.onBackPressed();
        } else {
            finish();
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
    }
}
