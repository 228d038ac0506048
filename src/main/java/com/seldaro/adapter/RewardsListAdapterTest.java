/*
 * Shows each reward as one row of a list adapter and reuses inflated rows through a holder stored
 * as the view tag. getView chooses a layout by reward type. Type "1" counts purchases as a grid of
 * checked and unchecked circles, which it hands to RewardGridViewCircleAdapter. Any other type
 * draws a two-part bar of spent versus target dollars, whose LinearLayout weights are divided by
 * finalWidth. Each branch first resets the visibility of the views it may show, so a recycled row
 * starts from a known state. The helpers at the end convert between dp and px and size a grid by
 * its rows.
 */
package com.seldaro.adapter;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldaro.R;
import com.seldaro.Utils.Utility;
import com.seldaro.models.GetRewardsListResponse;
import com.seldaro.view.ExpandableHeightGridView;

import java.util.ArrayList;

public class RewardsListAdapterTest extends BaseAdapter {

    private LayoutInflater mInflater;
    /**
     * Rows are read from this list by position each time getView runs, and getCount follows its
     * current size, so a change to the list shows only after the adapter is refreshed with
     * notifyDataSetChanged.
     */
    private ArrayList<GetRewardsListResponse.LMRewards> getProductCategories;
    Context context;
    /**
     * Divisor for the bar weights in getView. Both bar parts are divided by it, and LinearLayout
     * weights are relative, so their ratio does not depend on it. It only decides whether the
     * spent part passes the threshold of 10 and gets a weight at all.
     */
    int finalWidth;


    /**
     * The inflater is taken once from the given context. The same context also supplies strings
     * and drawables and is passed to image loading.
     */
    public RewardsListAdapterTest(Context context, ArrayList<GetRewardsListResponse.LMRewards> getProductCategories, int finalWidth) {
        this.context = context;
        this.getProductCategories = getProductCategories;
        mInflater = (LayoutInflater.from(context));
        this.finalWidth = finalWidth;
    }

    @Override
    public int getCount() {
        return getProductCategories.size();
    }

    /**
     * Returns the position boxed as an Integer, not the reward, so a caller that needs the reward
     * must index the list itself.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    /**
     * Caches the child views of one inflated row, so each bind skips the findViewById lookups.
     */
    private class viewHolder {
        ImageView imgReward;
        TextView txtRewardsTitle, txtRewardsDetails, txtRewardsCongratulation, txtQtyAmt, txtTotalLeft, txtPurchasedAmount, txtUnUsedRewards;
        ExpandableHeightGridView gridView1;
        LinearLayout rewardsButtonContainer;
        RelativeLayout relRewardsContainer;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        viewHolder holder;

        // A null convertView means there is no row to recycle. The row is inflated without
        // attaching it, because the list attaches it, and its lookups are cached in a holder set
        // as the row's tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.row_rewards_list, parent, false);
            holder = new viewHolder();

            holder.imgReward = convertView.findViewById(R.id.imgReward);
            holder.txtRewardsTitle = convertView.findViewById(R.id.txtRewardsTitle);
            holder.txtRewardsDetails = convertView.findViewById(R.id.txtRewardsDetails);
            holder.txtRewardsCongratulation = convertView.findViewById(R.id.txtRewardsCongratulation);
            holder.txtQtyAmt = convertView.findViewById(R.id.txtQtyAmt);
            holder.txtTotalLeft = convertView.findViewById(R.id.txtTotalLeft);
            holder.txtPurchasedAmount = convertView.findViewById(R.id.txtPurchasedAmount);
            holder.txtUnUsedRewards = convertView.findViewById(R.id.txtUnUsedRewards);
            holder.gridView1 = convertView.findViewById(R.id.gridView1);
            holder.rewardsButtonContainer = convertView.findViewById(R.id.rewardsButtonContainer);
            holder.relRewardsContainer = convertView.findViewById(R.id.relRewardsContainer);


            convertView.setTag(holder);
        } else {
            holder = (viewHolder) convertView.getTag();
        }

        GetRewardsListResponse.LMRewards objProductCat = getProductCategories.get(position);

        holder.relRewardsContainer.setVisibility(View.VISIBLE);
        holder.txtUnUsedRewards.setVisibility(View.GONE);

        // A null or empty title or image URL clears the view, so a recycled row keeps nothing of
        // the reward it showed before.
        if (objProductCat.getTitle() != null && !objProductCat.getTitle().equalsIgnoreCase("")) {
            holder.txtRewardsTitle.setText(objProductCat.getTitle().trim());
        } else {
            holder.txtRewardsTitle.setText("");
        }
        if (objProductCat.getImageUrl() != null && !objProductCat.getImageUrl().equalsIgnoreCase("")) {
            Utility.bindImage(context, objProductCat.getImageUrl(), holder.imgReward);
        } else {
            holder.imgReward.setImageDrawable(null);
        }

        // Type "1" is quantity-based, and every other value goes to the dollar bar. A null type id
        // throws here.
        if (objProductCat.getRewardTypeId().equalsIgnoreCase("1")) {
            holder.txtPurchasedAmount.setVisibility(View.GONE);
            holder.txtQtyAmt.setVisibility(View.GONE);
            holder.rewardsButtonContainer.setVisibility(View.GONE);
            holder.gridView1.setExpanded(true);
            holder.gridView1.setVisibility(View.VISIBLE);
            holder.txtTotalLeft.setVisibility(View.GONE);

            holder.txtRewardsDetails.setVisibility(View.GONE);
            holder.txtRewardsCongratulation.setVisibility(View.GONE);

            // Both counts must be decimal integer strings, because Integer.parseInt throws
            // NumberFormatException otherwise and getView fails with it.
            int purchasedQty = Integer.parseInt(objProductCat.getBuyQtyAmount());
            int totalPurchasedQty = Integer.parseInt(objProductCat.getPurchasedQty());

            // The target is met, for example buy 5 with 5 or 6 purchased. The congratulation text
            // and the details text at 7 pt take the place of the circles.
            if (totalPurchasedQty >= purchasedQty) {
                // Reached: no circles, and no circle adapter left from a recycled row.
                holder.gridView1.setVisibility(View.GONE);
                holder.txtRewardsDetails.setVisibility(View.VISIBLE);
                holder.txtRewardsCongratulation.setVisibility(View.VISIBLE);
                holder.txtRewardsCongratulation.setText(R.string.congratulation_earned_reward);
                holder.txtRewardsDetails.setText(R.string.allow_min_before_you_see);
                holder.txtRewardsDetails.setTextSize(TypedValue.COMPLEX_UNIT_PT, 7);
            } else {
                if (purchasedQty < totalPurchasedQty) {
                    holder.txtRewardsDetails.setVisibility(View.VISIBLE);
                    holder.txtRewardsDetails.setText(String.valueOf(purchasedQty));
                } else {
                    // One circle per required purchase: checked for each one already made
                    ArrayList<String> maitainList = new ArrayList<>();
                    int count = 0;
                    // count ends as the number of unchecked circles. For example, target 5 with 2
                    // bought gives checked, checked, then three unchecked, so count is 3 and
                    // txtTotalLeft shows "3" followed by the left string.
                    for (int i = 0; i < purchasedQty; i++) {
                        if (i < totalPurchasedQty) {
                            maitainList.add("ic_checked");
                        } else {
                            maitainList.add("ic_unchecked");
                            count++;
                        }
                    }

                    if (count > 0) {
                        holder.txtTotalLeft.setVisibility(View.VISIBLE);
                        holder.txtTotalLeft.setText(String.valueOf(count) + context.getString(R.string.left));
                    }

                    // A new circle adapter is built on every bind, from the circle list and the
                    // reward.
                    RewardGridViewCircleAdapter rewardGridViewAdapter = new RewardGridViewCircleAdapter(context, maitainList, objProductCat);
                    holder.gridView1.setAdapter(rewardGridViewAdapter);
                }
            }
        } else {
            // Here totalPurchasedQty holds the purchased amount and totalPurchased the purchased
            // quantity. The target is getBuyQtyAmount in both branches, and it is compared with
            // the amount alone.
            int purchasedQty = Integer.parseInt(objProductCat.getBuyQtyAmount());
            int totalPurchasedQty = Integer.parseInt(objProductCat.getPurchasedAmount());
            int totalPurchased = Integer.parseInt(objProductCat.getPurchasedQty());

            // Every optional view is hidden first, and the cases below turn back on only what they
            // need.
            holder.gridView1.setVisibility(View.GONE);
            holder.txtTotalLeft.setVisibility(View.GONE);
            holder.txtQtyAmt.setVisibility(View.GONE);
            holder.rewardsButtonContainer.setVisibility(View.GONE);
            holder.txtPurchasedAmount.setVisibility(View.GONE);
            holder.txtRewardsDetails.setVisibility(View.GONE);
            holder.txtRewardsCongratulation.setVisibility(View.GONE);

            // The dollar target is met. The bar shows the surplus over the target beside the
            // target itself.
            if (totalPurchasedQty >= purchasedQty) {
                holder.txtRewardsDetails.setVisibility(View.VISIBLE);
                holder.txtRewardsCongratulation.setVisibility(View.VISIBLE);
                holder.txtRewardsCongratulation.setText(R.string.congratulation_earned_reward);
                holder.txtUnUsedRewards.setVisibility(View.VISIBLE);
                holder.txtRewardsDetails.setVisibility(View.VISIBLE);
                holder.txtRewardsDetails.setText(R.string.allow_min_before_you_see);

                holder.rewardsButtonContainer.setVisibility(View.VISIBLE);
                holder.txtQtyAmt.setVisibility(View.VISIBLE);
                holder.txtRewardsCongratulation.setVisibility(View.VISIBLE);

                Integer purchasedAmount = Integer.parseInt(objProductCat.getPurchasedAmount());
                Integer purchaseAmount = Integer.parseInt(objProductCat.getBuyQtyAmount());

                // setBackground exists from API 16 (Jelly Bean) on, so older devices use
                // setBackgroundDrawable for the same drawable.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    holder.rewardsButtonContainer.setBackground(Utility.getDrawable(context, R.drawable.rewards_buy_qty_amount));
                } else {
                    holder.rewardsButtonContainer.setBackgroundDrawable(Utility.getDrawable(context, R.drawable.rewards_buy_qty_amount));
                }

                holder.txtPurchasedAmount.setVisibility(View.VISIBLE);

                Integer perchasamount = purchasedAmount > 0 ? purchasedAmount : 0;
                // buyProduct is the amount above the target. For example, with finalWidth 100,
                // amount 70 and target 50, buyProduct is 20 and perchasePer is 20, so the surplus
                // part gets weight 20 and txtQtyAmt gets weight 50, with texts "$20" and "$50".
                Integer buyProduct = perchasamount - purchaseAmount;

                Float perchasePer = buyProduct * 100.0F / finalWidth;

                LinearLayout.LayoutParams leftParam = null;
                // Above 10 the part takes a weighted share of the width. At 10 or below it wraps
                // its own text instead, so a small value still fits its label.
                if (perchasePer > 10) {
                    leftParam = new LinearLayout.LayoutParams(0,
                            LinearLayout.LayoutParams.MATCH_PARENT, perchasePer);
                } else {
                    leftParam = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.MATCH_PARENT);
                }

                holder.txtPurchasedAmount.setLayoutParams(leftParam);
                holder.txtPurchasedAmount.requestLayout();

                Float remamount = purchaseAmount * 100.0F / finalWidth;

                LinearLayout.LayoutParams histLayoutParams = new LinearLayout.LayoutParams(
                        0, LinearLayout.LayoutParams.MATCH_PARENT,
                        remamount);

                holder.txtQtyAmt.setLayoutParams(histLayoutParams);
                holder.txtQtyAmt.requestLayout();

                holder.txtPurchasedAmount.setText("$" + buyProduct);
                holder.txtQtyAmt.setText("$" + purchaseAmount);
                holder.txtUnUsedRewards.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                    }
                });
                holder.txtRewardsDetails.setTextSize(TypedValue.COMPLEX_UNIT_PT, 7);
            } else if (purchasedQty < totalPurchasedQty) {
                holder.txtRewardsDetails.setVisibility(View.VISIBLE);
                holder.txtRewardsDetails.setText(String.valueOf(purchasedQty));
            } else {

                // The target is not yet met, so the bar shows spent dollars beside the dollars
                // still needed.
                holder.rewardsButtonContainer.setVisibility(View.VISIBLE);
                holder.txtQtyAmt.setVisibility(View.VISIBLE);

                Integer purchasedAmount = Integer.parseInt(objProductCat.getPurchasedAmount());
                // A negative purchased amount is treated as 0.
                purchasedAmount = purchasedAmount > 0 ? purchasedAmount : 0;


                if (purchasedAmount < 0) {
                    holder.txtPurchasedAmount.setVisibility(View.GONE);
                    holder.txtQtyAmt.setText("$" + objProductCat.getBuyQtyAmount());
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        holder.rewardsButtonContainer.setBackground(Utility.getDrawable(context, R.drawable.rewards_count));
                    } else {
                        holder.rewardsButtonContainer.setBackgroundDrawable(Utility.getDrawable(context, R.drawable.rewards_count));
                    }
                } else {
                    Integer purchaseAmount = Integer.parseInt(objProductCat.getBuyQtyAmount());

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        holder.rewardsButtonContainer.setBackground(Utility.getDrawable(context, R.drawable.rewards_buy_qty_amount));
                    } else {
                        holder.rewardsButtonContainer.setBackgroundDrawable(Utility.getDrawable(context, R.drawable.rewards_buy_qty_amount));
                    }

                    holder.txtPurchasedAmount.setVisibility(View.VISIBLE);

                    Integer perchasamount = purchasedAmount > 0 ? purchasedAmount : 0;
                    // For example, with finalWidth 200, target 50 and 30 spent, perchasePer is 15
                    // (weight 15) and buyProduct is 20 (weight 10), with texts "$30" and "$20".
                    // With 10 spent, perchasePer is 5, so the spent part wraps its text.
                    Integer buyProduct = purchaseAmount - perchasamount;

                    Float perchasePer = perchasamount * 100.0F / finalWidth;

                    LinearLayout.LayoutParams leftParam = null;
                    if (perchasePer > 10) {
                        leftParam = new LinearLayout.LayoutParams(0,
                                LinearLayout.LayoutParams.MATCH_PARENT, perchasePer);
                    } else {
                        leftParam = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.MATCH_PARENT);
                    }

                    holder.txtPurchasedAmount.setLayoutParams(leftParam);
                    holder.txtPurchasedAmount.requestLayout();

                    Float remamount = buyProduct * 100.0F / finalWidth;

                    LinearLayout.LayoutParams histLayoutParams = new LinearLayout.LayoutParams(
                            0, LinearLayout.LayoutParams.MATCH_PARENT,
                            remamount);

                    holder.txtQtyAmt.setLayoutParams(histLayoutParams);
                    holder.txtQtyAmt.requestLayout();

                    holder.txtPurchasedAmount.setText("$" + perchasamount);
                    holder.txtQtyAmt.setText("$" + buyProduct);
                }
            }
        }
        // The same row view, recycled or new, goes back to the list to be shown.
        return convertView;
    }

    public int dpToPx(int dp) {
        // Scales by the display density (densityDpi over 160), as convertPixelsToDp does. For
        // example, 320 dpi gives 2 px per dp, and 10 dp gives 20 px.
        int px = Math.round(dp * context.getResources().getDisplayMetrics().density);
        return px;
    }

    /**
     * Inverse of dpToPx: it divides by densityDpi over 160 and rounds to whole dp. For example, 30
     * px at 480 dpi gives 30 / 3 = 10 dp.
     */
    public int convertPixelsToDp(float px) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int dp = Math.round(px / (metrics.densityDpi / 160f));
        return dp;
    }

    /**
     * Sets the grid height to one measured item times the row count. It returns unchanged when no
     * adapter is set, and it needs at least one item and existing layout params.
     */
    private void setDynamicHeight(GridView gridView) {
        ListAdapter gridViewAdapter = gridView.getAdapter();
        if (gridViewAdapter == null) {
            return;
        }

        int totalHeight = 0;
        int items = gridViewAdapter.getCount();
        int rows = 0;

        View listItem = gridViewAdapter.getView(0, null, gridView);
        // measure(0, 0) passes UNSPECIFIED for both sides, so the item reports its natural height.
        listItem.measure(0, 0);
        totalHeight = listItem.getMeasuredHeight();

        // Two items per row
        if (items > 2) {
            // items / 2 is integer division done before the float conversion. So 5 items give 2
            // rows and 3 give 1, and up to 2 items keep the height of a single item.
            float x = items / 2;
            rows = (int) (x);
            totalHeight *= rows;
        }

        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        params.height = totalHeight;
        gridView.setLayoutParams(params);
    }
}
