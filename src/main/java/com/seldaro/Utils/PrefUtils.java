/*
 * Keeps the app's state in one private preferences file, seldaro_prefs, and stores objects as Gson
 * JSON strings. getUser decodes the stored user, and getPrefFilterResult decodes the list that
 * setPrefFilterResult wrote. When a key is absent, the readers fall back to no user, an empty
 * token or an empty list.
 */
package com.seldaro.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seldaro.models.SearchProductInfoResponse;
import com.seldaro.models.User;

import java.util.ArrayList;

/**
 * The app's stored state: the signed-in user and token (both written at sign-in) and the last
 * product search's results.
 */
public class PrefUtils {

    public static final String PREF_NAME = "seldaro_prefs";
    public static final String PREF_USER = "user";
    public static final String PREF_USER_TOKEN = "user_token";
    private static final String PREF_FILTER_RESULT = "filter_result";

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * @return the signed-in user, or null when nobody is signed in.
     */
    public static User getUser(Context context) {
        // With no stored user the string is null, and Gson's fromJson returns null for a null
        // string, which callers read as nobody signed in.
        return new Gson().fromJson(getPrefs(context).getString(PREF_USER, null), User.class);
    }

    public static String getPrefUserToken(Context context) {
        // Returns an empty string, not null, when no token is stored.
        return getPrefs(context).getString(PREF_USER_TOKEN, "");
    }

    public static void setPrefFilterResult(Context context, ArrayList<SearchProductInfoResponse.ProductInfo> products) {
        // apply() writes to disk in the background but updates the in-memory values at once, so a
        // getPrefFilterResult right after this already sees the new list.
        getPrefs(context).edit().putString(PREF_FILTER_RESULT, new Gson().toJson(products)).apply();
    }

    public static ArrayList<SearchProductInfoResponse.ProductInfo> getPrefFilterResult(Context context) {
        // The TypeToken keeps the element type, so Gson builds ProductInfo objects rather than
        // maps.
        ArrayList<SearchProductInfoResponse.ProductInfo> products = new Gson().fromJson(getPrefs(context).getString(PREF_FILTER_RESULT, null),
                new TypeToken<ArrayList<SearchProductInfoResponse.ProductInfo>>() {
                }.getType());
        return products != null ? products : new ArrayList<SearchProductInfoResponse.ProductInfo>();
    }
}
