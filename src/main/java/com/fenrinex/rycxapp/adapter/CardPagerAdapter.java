/*
 * Supplies a ViewPager with one card page per coupon, each filled with the coupon's name, an
 * order-type label, the applicable cities or lines, the expiry date and the discount. mViews holds
 * one slot per coupon; a slot is set when its page is instantiated and cleared when the page is
 * destroyed. getCardViewAt reads those slots, and getBaseElevation returns the elevation taken
 * from a card once one has been inflated. Every page is freshly inflated, so hiding the city row
 * for one coupon cannot affect another page.
 */
package com.fenrinex.rycxapp.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrinex.rycxapp.R;
import com.fenrinex.rycxapp.http.bean.CouponBeans;

import java.util.ArrayList;
import java.util.List;

/**
     * Pager adapter for the ViewPager that implements CardAdapter to
     * provide a card elevation.
     */
    public class CardPagerAdapter extends PagerAdapter implements CardAdapter {

        private static final String TAG = "CardPagerAdapter";
        /**
         * Sized once in the constructor to the coupon count, so getCount stays fixed even if the
         * list changes later.
         */
        private List<CardView> mViews;
        private List<CouponBeans> list;
        /**
         * Stays zero until instantiateItem copies the elevation from an inflated card.
         */
        private float mBaseElevation;
        /**
         * Holds the joined line text for a single instantiateItem call. It is reset to null at the
         * end of that call so a later page cannot reuse it.
         */
        private String lines = null;

        public CardPagerAdapter(Context context, List<CouponBeans> list) {
            this.list = list;
            mViews = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                mViews.add(null);
            }
        }

        @Override
        public float getBaseElevation() {
            return mBaseElevation;
        }

        @Override
        public CardView getCardViewAt(int position) {
            // Null for a page that is not currently instantiated.
            return mViews.get(position);
        }

        @Override
        public int getCount() {
            return mViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the page view itself as the key object, so an identity
            // comparison matches it.
            return view == o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
            // Clearing the slot stops getCardViewAt from handing out a card that has been removed
            // from the container.
            mViews.set(position, null);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // The layout root must be a CardView, because it is cast below. With attachToRoot
            // false, the view is added to the container explicitly on the next line.
            View view = LayoutInflater.from(container.getContext())
                    .inflate(R.layout.layout_coupon_adapter, container, false);
            container.addView(view);
            // The elevation is read only while the stored value is zero, which holds until a card
            // reports a nonzero elevation.
            if (mBaseElevation == 0) {
                mBaseElevation = ((CardView) view).getCardElevation();
            }
            mViews.set(position, (CardView) view);
            LinearLayout layout_suit_type = (LinearLayout) view.findViewById(R.id.layout_suit_type);
            LinearLayout layout_suit_city = (LinearLayout) view.findViewById(R.id.layout_suit_city);

            TextView text_coupon_names = (TextView) view.findViewById(R.id.text_coupon_names);
            TextView text_suit_type_name = (TextView) view.findViewById(R.id.text_suit_type_name);
            TextView text_suit_type = (TextView) view.findViewById(R.id.text_suit_type);
            TextView text_suit_city_name = (TextView) view.findViewById(R.id.text_suit_city_name);
            TextView text_suit_city = (TextView) view.findViewById(R.id.text_suit_city);
            TextView text_coupon_discount = (TextView) view.findViewById(R.id.text_coupon_discount);
            TextView text_coupon_date = (TextView) view.findViewById(R.id.text_coupon_date);


            // getCityList must be non-null. Each city gets a trailing comma, e.g. {"A","B"} gives
            // "A,B,", which a branch below trims to "A,B". No cities gives the empty string.
            String[] cityLists = list.get(position).getCityList();
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < cityLists.length; i++) {
                sb.append(cityLists[i] + ",");
            }
            String citys = sb.toString();

            String[] lineList = list.get(position).getLineList();
            // A null or empty line list leaves lines null, which sends a coupon with no cities to
            // the branch that hides the city row.
            if (lineList != null && lineList.length != 0) {
                StringBuffer sb1 = new StringBuffer();
                for (int i = 0; i < lineList.length; i++) {
                    sb.append(lineList[i] + ",");
                }
                 lines = sb.toString();
            }
            // The order type picks the label, and unknown codes fall back to 不限. Every branch then
            // shows the cities if there are any, else the lines under a relabelled heading, else
            // hides the city row. getOrderType must be non-null.
            String OrderType = list.get(position).getOrderType();
            if (OrderType.equals("ORT00002")) {
                text_suit_type.setText("城际专车专用");
                if (!citys.equals("") && citys != null) {
                    // Drops the trailing comma left by the join loop.
                    citys = citys.substring(0, citys.length() - 1);
                    text_suit_city.setText(citys);
                } else if (lines != null) {
                    // Switches the heading to the line label, because only lines are available for
                    // this coupon.
                    text_suit_city_name.setText("适用线路：");
                    lines = lines.substring(0, lines.length() - 1);
                    text_suit_city.setText(lines);
                } else {
                    layout_suit_city.setVisibility(View.GONE);
                }
            } else if (OrderType.equals("ORT00001")) {
                text_suit_type.setText("城际约车专用");
                if (!citys.equals("") && citys != null) {
                    citys = citys.substring(0, citys.length() - 1);
                    text_suit_city.setText(citys);
                } else if (lines != null) {
                    text_suit_city_name.setText("适用线路：");
                    lines = lines.substring(0, lines.length() - 1);
                    text_suit_city.setText(lines);
                } else {
                    layout_suit_city.setVisibility(View.GONE);
                }
            } else if (OrderType.equals("ORT00003")) {
                text_suit_type.setText("小件代运专用");
                if (!citys.equals("") && citys != null) {
                    citys = citys.substring(0, citys.length() - 1);
                    text_suit_city.setText(citys);
                } else if (lines != null) {
                    text_suit_city_name.setText("适用线路：");
                    lines = lines.substring(0, lines.length() - 1);
                    text_suit_city.setText(lines);
                } else {
                    layout_suit_city.setVisibility(View.GONE);
                }
            } else if (OrderType.equals("ORT00004")) {
                text_suit_type.setText("三人行专用");
                if (!citys.equals("") && citys != null) {
                    citys = citys.substring(0, citys.length() - 1);
                    text_suit_city.setText(citys);
                } else if (lines != null) {
                    text_suit_city_name.setText("适用线路：");
                    lines = lines.substring(0, lines.length() - 1);
                    text_suit_city.setText(lines);
                } else {
                    layout_suit_city.setVisibility(View.GONE);
                }
            } else {
                text_suit_type.setText("不限");
                if (!citys.equals("") && citys != null) {
                    citys = citys.substring(0, citys.length() - 1);
                    text_suit_city.setText(citys);
                } else if (lines != null) {
                    text_suit_city_name.setText("适用线路：");
                    lines = lines.substring(0, lines.length() - 1);
                    text_suit_city.setText(lines);
                } else {
                    layout_suit_city.setVisibility(View.GONE);
                }
            }
            lines = null;
            text_coupon_names.setText(list.get(position).getName());
            text_coupon_date.setText("限" + list.get(position).getEndTime() + "前使用");

            String couponType = list.get(position).getCouponType();
            // COUPT001 shows the full face amount followed by 元. COUPT002 keeps only the part
            // before the first dot followed by 折, e.g. "8.5" becomes "8折". Any other type leaves
            // the layout's default discount text, and getCouponType must be non-null.
            if (couponType.equals("COUPT001")) {
                text_coupon_discount.setText(list.get(position).getFaceAmt() + "元");
            } else if (couponType.equals("COUPT002")) {
                String FaceAmt = list.get(position).getFaceAmt();
                String[] strs = FaceAmt.split("\\.");
                Log.i(TAG, "getView:  " + strs[0]);
                text_coupon_discount.setText(strs[0] + "折");
            }

            // The returned view is the key that is later passed to isViewFromObject and
            // destroyItem.
            return view;
        }
    }
