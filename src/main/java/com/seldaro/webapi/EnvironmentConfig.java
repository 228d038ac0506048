package com.seldaro.webapi;

import android.util.Log;

import com.seldaro.BaseActivity;

import retrofit.RestAdapter;

public class EnvironmentConfig {

	public static final String TAG = EnvironmentConfig.class.getSimpleName();

	public static final String ENV =  "DemoMarket";
	public static final String locale = "en-US";
	public EnvironmentConfig() {
		// Logs the fixed environment name each time an instance is created.
		Log.i(TAG, "ENV: " + ENV);
	}

	public String getBaseUrl() {

		// The "seldaro.api.url" system property points both URLs at the stand-in server (stubs/).
		return System.getProperty("seldaro.api.url", "https://store.vendor.example/Services/SSWebRestApi.svc");
	}

	public String getGlobalServiceUrl() {

		return System.getProperty("seldaro.api.url", "https://grocery.vendor.example/Services/SSWebRestApi.svc");
	}

	public String getFlipPostalCode() { return "L4W1L6"; }
	public String getFlipMerchantID() {
		return "4489";
	}
	/**
	 * Reads BaseActivity's static field on every call, so it returns whatever value was last
	 * assigned there.
	 */
	public static String getMerchantIdentifier() { return BaseActivity.flipp_MerchantID;	}
	public static String getFlipAccessToken()  {return BaseActivity.flipp_access_token; }
	public static String GetClientStore() {
		return "1";
	}
	public static String getFlipApiVersion() { return "v3.0";	}
	public String getFlyerKitUrl() { return "https://api.flipp.com/flyerkit/"  + getFlipApiVersion(); }
	public static final String rootUrl = "https://api.flipp.com/";
	public static String getFlipLoyaltyCardID() {
		return "3333";
	}
	public static String getFlipLoyaltyCardProgramID() { return "1234567890"; }




	/**
	 * Full request and response logging (headers with the token, and bodies) only when the Retrofit
	 * tag is set loggable for DEBUG (adb shell setprop log.tag.Retrofit DEBUG), so a release build
	 * logs nothing.
	 */
	public RestAdapter.LogLevel getRetrofitLogLevel() {
		return Log.isLoggable("Retrofit", Log.DEBUG) ? RestAdapter.LogLevel.FULL : RestAdapter.LogLevel.NONE;
	}
}
