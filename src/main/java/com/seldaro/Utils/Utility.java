package com.seldaro.Utils;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.seldaro.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import retrofit.RetrofitError;

public class Utility {

    /** The store and token that a guest's requests use before anybody signs in. */
    private static final String STORE_ID_BEFORE_LOGIN = "1";
    private static final String WEEKLY_AD_TOKEN_BEFORE_LOGIN = "guest-weekly-ad";

    public static boolean isCouponChangedNouUpdateShopping = false;
    public static boolean isCouponSearch = false;

    /**
     * Records a user action in the log, tagged with the screen that did it.
     */
    public static void trackEvent(String screen, String action, String label) {
        Log.i("TrackEvent", screen + ": " + action + " (" + label + ")");
    }

    public static String getStoreIdBeforeLogin() {
        return STORE_ID_BEFORE_LOGIN;
    }

    public static String getStoreIdForContactBeforeLogin() {
        return STORE_ID_BEFORE_LOGIN;
    }

    public static String getWeeklyAdTokenBeforeLogin() {
        return WEEKLY_AD_TOKEN_BEFORE_LOGIN;
    }

    /**
     * @return the message to show for a failed request: no connection, or an error of the server.
     */
    public static String showError(RetrofitError error, Context context) {
        if (error.getKind() == RetrofitError.Kind.NETWORK) {
            return context.getString(R.string.error_no_connection);
        }
        return context.getString(R.string.error_server);
    }

    public static void setMargin(View view, int left, int top, int right, int bottom) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.setMargins(left, top, right, bottom);
        view.setLayoutParams(params);
    }

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Turns a weekly ad date of the web API ("2026-12-16") into "Dec 16"; any other text stays.
     */
    public static String getDateOFWeeklyGallery(String date) {
        try {
            return new SimpleDateFormat("MMM d", Locale.US).format(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date));
        } catch (ParseException e) {
            return date;
        }
    }
}
