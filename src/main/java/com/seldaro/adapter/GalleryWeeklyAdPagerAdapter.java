/*
 * Pages a weekly ad's gallery items in a ViewPager. Each page is a new fit-centred ImageView, into
 * which Picasso loads the item's image URL. The view itself is the page's key, so isViewFromObject
 * compares identity and destroyItem removes that same view.
 */
package com.seldaro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.seldaro.models.ResponseWeeklyAdGallery;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * One pager page a weekly ad gallery item, showing the item's image; every gallery type shows
 * its pages as images.
 */
public class GalleryWeeklyAdPagerAdapter extends PagerAdapter {

    private final Context context;
    private final List<ResponseWeeklyAdGallery.GalleryItem> galleryItems;

    public GalleryWeeklyAdPagerAdapter(Context context, String galleryType, List<ResponseWeeklyAdGallery.GalleryItem> galleryItems) {
        this.context = context;
        // The caller's list is kept by reference, so after it changes, notifyDataSetChanged must
        // run before the pager sees the new count.
        this.galleryItems = galleryItems;
    }

    @Override
    public int getCount() {
        return galleryItems.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Picasso loads the image in the background, so the page stays empty until the image
        // arrives.
        Picasso.with(context).load(galleryItems.get(position).getImageUrl()).into(imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
