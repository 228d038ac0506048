/*
 * Receives the product search answer: the error block and the list of products found, of which
 * only the name is read. PrefUtils stores these ProductInfo objects as the last search.
 */
package com.seldaro.models;

import java.util.ArrayList;

public class SearchProductInfoResponse {

    private ErrorMessage errorMessage;
    private ArrayList<ProductInfo> productInfo;

    public ErrorMessage getErrorMessage() {
        return errorMessage;
    }

    public ArrayList<ProductInfo> getProductInfo() {
        return productInfo;
    }

    /**
     * A product found by the search.
     */
    public static class ProductInfo {

        private String productName;

        public String getProductName() {
            return productName;
        }
    }
}
