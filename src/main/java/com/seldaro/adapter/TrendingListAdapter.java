/*
 * Binds trending offers into RecyclerView cards and sends button taps back through the
 * addToCardInterface callback. onBindViewHolder sets the days-left text, title, details, saving
 * label, featured tag and the visible cart button from the offer's string flags. Each holder wires
 * its click listeners once, when it is created, and reports the item's current adapter position at
 * tap time. The receiver maps that position back to an offer itself.
 */
package com.seldaro.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.seldaro.R;
import com.seldaro.Utils.Utility;
import com.seldaro.fragment.TrendingFragment;
import com.seldaro.models.GetAllProductListResponse;
import com.seldaro.view.CustomTextView;

import java.util.ArrayList;

public class TrendingListAdapter extends RecyclerView.Adapter<TrendingListAdapter.SimpleViewHolder> {

    /**
     * Offers are read by position when bound, and the item count follows the list's current size.
     */
    private ArrayList<GetAllProductListResponse.Specials> getProductCategories;
    Context context;
    /**
     * Receives add, remove and open taps as positions. It must be non-null by the time a tap
     * arrives, since the listeners call it without a check.
     */
    TrendingFragment.addToCardInterface addToCardInterface;


    public TrendingListAdapter(Context context, ArrayList<GetAllProductListResponse.Specials> getProductCategories, TrendingFragment.addToCardInterface addToCardListener) {
        this.context = context;
        this.getProductCategories = getProductCategories;

        this.addToCardInterface = addToCardListener;
    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The card is inflated without attaching it, because RecyclerView attaches it when the
        // holder is shown.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_all_product_list1_coupon, parent, false);
        return new SimpleViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return getProductCategories.size();
    }

    @Override
    public void onBindViewHolder(SimpleViewHolder simpleViewHolder, int position) {

        GetAllProductListResponse.Specials objProductCat = getProductCategories.get(position);

        simpleViewHolder.txtFeaturedLabel.setVisibility(View.GONE);

        // The string must be non-null. "0" gives the expires-today text and "1" gives "1 " plus
        // day_left. Any other value, for example "5", gives "5 " plus days_left.
        String dateDiff = objProductCat.getNoOfDaysLeftString();

        if (dateDiff.equals("0")) {
            simpleViewHolder.txtProductLeftDays.setText(context.getString(R.string.expires_today));
        } else if (dateDiff.equals("1")) {
            simpleViewHolder.txtProductLeftDays.setText("1 " + context.getString(R.string.day_left));
        } else {
            simpleViewHolder.txtProductLeftDays.setText(dateDiff + " " + context.getString(R.string.days_left));
        }

        // A redeemed offer keeps both buttons hidden. For any other offer the cart check below
        // leaves exactly one of the two visible.
        if (objProductCat.getIsRedeem().equalsIgnoreCase("true")) {
            simpleViewHolder.txt_btn_remove_to_card.setVisibility(View.GONE);
            simpleViewHolder.txt_btn_add_to_card.setVisibility(View.GONE);
        } else {
            simpleViewHolder.txt_btn_remove_to_card.setVisibility(View.VISIBLE);
            simpleViewHolder.txt_btn_add_to_card.setVisibility(View.VISIBLE);
        }

        // The image loads only for a non-empty path. Otherwise the image view is not touched.
        if (objProductCat.getImagePath() != null && !objProductCat.getImagePath().equalsIgnoreCase("")) {
            Utility.bindImage(context, objProductCat.getImagePath(), simpleViewHolder.imgProduct);
        }

        // The default saving label is the SAVE string, a space, then the PLU code.
        simpleViewHolder.txtProductOff.setText(context.getString(R.string.SAVE) + " " + objProductCat.getPLUCode());
        // Category "4" shows the trimmed product name, and every other category shows the text
        // that Utility.getDetails builds from the details.
        if (objProductCat.getNewsCategoryId().equalsIgnoreCase("4")) {
            simpleViewHolder.txtProductDetails.setText(objProductCat.getProductName().trim());
        } else {
            simpleViewHolder.txtProductDetails.setText(Utility.getDetails(objProductCat.getDetails()));
        }

        simpleViewHolder.txtProductMainTitle.setText(objProductCat.getTitle());

        if (!objProductCat.getIsRedeem().equalsIgnoreCase("true")) {
            // An isInCart of "false" shows add. Any other value, "true" included, shows remove.
            if (getProductCategories.get(position).getIsInCart().equalsIgnoreCase("false")) {
                simpleViewHolder.txt_btn_remove_to_card.setVisibility(View.GONE);
                simpleViewHolder.txt_btn_add_to_card.setVisibility(View.VISIBLE);
            } else {
                simpleViewHolder.txt_btn_remove_to_card.setVisibility(View.VISIBLE);
                simpleViewHolder.txt_btn_add_to_card.setVisibility(View.GONE);
            }
        }

        simpleViewHolder.txt_btn_add_to_card.setTextColor(ContextCompat.getColor(context, R.color.black));

        // Any PLU code containing "100", for example "100" or "1000", has its saving label
        // replaced by the free string parsed as HTML.
        if (objProductCat.getPLUCode().contains("100")) {
            simpleViewHolder.txtProductOff.setText(Html.fromHtml(context.getString(R.string.free)));
        }

        if (objProductCat.getIsFeatured().equalsIgnoreCase("true")) {
            simpleViewHolder.txtFeaturedLabel.setVisibility(View.VISIBLE);
        } else {
            simpleViewHolder.txtFeaturedLabel.setVisibility(View.GONE);
        }
    }

    /**
     * Holds the card's views and sets the button and card click listeners once per created holder.
     */
    class SimpleViewHolder extends RecyclerView.ViewHolder {
        ImageView imgProduct;
        CustomTextView txtProductDetails, txtProductMainTitle, txtProductOff, txtProductLeftDays, txtFeaturedLabel;
        CustomTextView txt_btn_add_to_card, txt_btn_remove_to_card;
        RelativeLayout detailsContainer;

        public SimpleViewHolder(View v) {
            super(v);
            txtProductDetails = v.findViewById(R.id.txtProductDetails);
            txtProductMainTitle = v.findViewById(R.id.txtProductMainTitle);
            txtProductOff = v.findViewById(R.id.txtProductOff);
            txtFeaturedLabel = v.findViewById(R.id.txtFeaturedLabel);
            imgProduct = v.findViewById(R.id.imgProduct);
            txt_btn_add_to_card = v.findViewById(R.id.txt_btn_add_to_card);
            txt_btn_remove_to_card = v.findViewById(R.id.txt_btn_remove_to_card);
            txtProductLeftDays = v.findViewById(R.id.txtProductLeftDays);
            detailsContainer = v.findViewById(R.id.detailsContainer);

            txt_btn_add_to_card.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The position is read at tap time, so it reflects moves and removals since
                    // binding. NO_POSITION, meaning the item was removed or a layout is pending,
                    // drops the tap.
                    int pos = getAdapterPosition();
                    if (pos != RecyclerView.NO_POSITION) {
                        addToCardInterface.addToCardProduct(pos);
                    }
                }
            });

            txt_btn_remove_to_card.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    int pos = getAdapterPosition();
                    if (pos != RecyclerView.NO_POSITION) {
                        addToCardInterface.removeProduct(pos);
                    }
                }
            });

            detailsContainer.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    int pos = getAdapterPosition();
                    if (pos != RecyclerView.NO_POSITION) {
                        addToCardInterface.onClickItem(pos);
                    }
                }
            });
        }


    }

    private class viewHolder {
        ImageView imgProduct;
        CustomTextView txtProductDetails, txtProductMainTitle, txtProductOff, txtProductLeftDays, txtFeaturedLabel;
        CustomTextView txt_btn_add_to_card, txt_btn_remove_to_card;
    }
}
