/*
 * Wraps two Retrofit REST adapters behind one lazily built instance. GlobalApi, on the global
 * service URL, posts the company settings request. StoreApi, on the base URL, gets the weekly ad
 * gallery and posts product searches, with the token in a Token header and the other values as
 * query parameters. Each public method calls the server synchronously and turns a RetrofitError
 * into a Result with null data. Callers must therefore run these methods off the main thread, for
 * example inside a BaseRestAsyncTask, and check the error first.
 */
package com.seldaro.webapi;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;
import com.seldaro.async.Result;
import com.seldaro.models.CommonPostRequest;
import com.seldaro.models.RequestGetCompanySettingsByStoreGroup;
import com.seldaro.models.ResponseContactList;
import com.seldaro.models.ResponseWeeklyAdGallery;
import com.seldaro.models.SearchProductInfoResponse;

import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.converter.GsonConverter;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.POST;
import retrofit.http.Query;

/**
 * The store's web API. The company settings come from the global service, the rest from the base
 * URL. Each call returns its response, or the error it failed with, as a Result.
 */
public class PetesFreshApiService {

    interface GlobalApi {
        @POST("/GetCompanySettingsByStoreGroup")
        ResponseContactList getCompanySettings(@Body RequestGetCompanySettingsByStoreGroup request);
    }

    interface StoreApi {
        @GET("/GetWeeklyAdGallery")
        ResponseWeeklyAdGallery getWeeklyAdGallery(@Header("Token") String token, @Query("StoreId") String storeId);

        @POST("/SearchProductInfo")
        SearchProductInfoResponse searchProductInfo(@Header("Token") String token, @Query("SearchType") String searchType,
                                                    @Query("SearchText") String searchText, @Body CommonPostRequest request);
    }

    private static PetesFreshApiService instance;
    private final GlobalApi globalApi;
    private final StoreApi storeApi;

    private PetesFreshApiService() {
        EnvironmentConfig config = new EnvironmentConfig();
        // One converter serves both adapters, and UPPER_CAMEL_CASE maps a field such as
        // errorMessage to the JSON name ErrorMessage in both directions.
        GsonConverter converter = new GsonConverter(new GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE).create());
        // The endpoints and log level are read from EnvironmentConfig only when the single
        // instance is built, so later changes there have no effect in the same process.
        globalApi = new RestAdapter.Builder().setEndpoint(config.getGlobalServiceUrl()).setConverter(converter)
                .setLogLevel(config.getRetrofitLogLevel()).build().create(GlobalApi.class);
        storeApi = new RestAdapter.Builder().setEndpoint(config.getBaseUrl()).setConverter(converter)
                .setLogLevel(config.getRetrofitLogLevel()).build().create(StoreApi.class);
    }

    /**
     * synchronized, so two threads that call at the same time cannot build two instances.
     */
    public static synchronized PetesFreshApiService getInstance() {
        if (instance == null) {
            instance = new PetesFreshApiService();
        }
        return instance;
    }

    public Result<ResponseContactList> GetCompanySettingsAndContactInfo(RequestGetCompanySettingsByStoreGroup request) {
        try {
            // Only RetrofitError is caught. A Result with data means only that the HTTP call and
            // the parsing worked; the answer's own errorMessage block is left for the caller to
            // check.
            return new Result<>(globalApi.getCompanySettings(request), null);
        } catch (RetrofitError error) {
            return new Result<>(null, error);
        }
    }

    public Result<ResponseWeeklyAdGallery> GetWeeklyAdGallery(String token, String storeId) {
        try {
            return new Result<>(storeApi.getWeeklyAdGallery(token, storeId), null);
        } catch (RetrofitError error) {
            return new Result<>(null, error);
        }
    }

    public Result<SearchProductInfoResponse> searchProductInfoResponse(String token, String searchType, String searchText,
                                                                       CommonPostRequest request) {
        try {
            // searchType and searchText go into the query string, and the body is the empty
            // CommonPostRequest.
            return new Result<>(storeApi.searchProductInfo(token, searchType, searchText, request), null);
        } catch (RetrofitError error) {
            return new Result<>(null, error);
        }
    }
}
