/*
 * Receives the weekly ad gallery answer: the error block, the gallery type, the ad's start and end
 * dates as strings, and the pages, each of which holds only an image URL. Any field missing from
 * the answer stays null.
 */
package com.seldaro.models;

import java.util.ArrayList;

public class ResponseWeeklyAdGallery {

    private ErrorMessage errorMessage;
    private String galleryType;
    private String adStartDate;
    private String adEndDate;
    private ArrayList<GalleryItem> galleryItems;

    public ErrorMessage getErrorMessage() {
        return errorMessage;
    }

    public String getGalleryType() {
        return galleryType;
    }

    public String getAdStartDate() {
        return adStartDate;
    }

    public String getAdEndDate() {
        return adEndDate;
    }

    public ArrayList<GalleryItem> getGalleryItems() {
        return galleryItems;
    }

    /**
     * One page of the weekly ad.
     */
    public static class GalleryItem {

        private String imageUrl;

        public String getImageUrl() {
            return imageUrl;
        }
    }
}
