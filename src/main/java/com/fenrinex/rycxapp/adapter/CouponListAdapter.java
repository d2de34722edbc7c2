/*
 * Binds the coupon list rows, reusing recycled rows through convertView and a ViewHolder kept as
 * the view's tag. Each bind builds the applicable-city or line text and maps the order type to a
 * label. It then styles the whole row grey or in the primary color according to the enabled flag,
 * and sets the name, expiry and discount. Because rows are recycled, every property one coupon
 * might change is written again for each coupon, including visibility, headings, colors and the
 * discount text.
 */
package com.fenrinex.rycxapp.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrinex.rycxapp.R;
import com.fenrinex.rycxapp.http.bean.CouponBeans;

import java.util.List;

public class CouponListAdapter extends BaseAdapter {

    private final List<CouponBeans> list;
    /**
     * Scratch space for the joined line text. It is reset to null after each bind so a coupon
     * without lines cannot show the previous coupon's lines.
     */
    private String lines = null;
    public static final String TAG = "CouponListAdapter";
    private final Context context;

    public CouponListAdapter(Context context, List<CouponBeans> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // Reads the caller's list directly, so the list must be non-null and any change to it
        // shows on the next refresh.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return list.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A null convertView means no recycled row is available. A new row is inflated, and its
        // child views are looked up once into the holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_coupon_adapters, null);
            viewHolder = new ViewHolder();
            viewHolder.layout_suit_type = (LinearLayout) convertView.findViewById(R.id.layout_suit_type);
            viewHolder.layout_suit_city = (LinearLayout) convertView.findViewById(R.id.layout_suit_city);

            viewHolder.text_coupon_names = (TextView) convertView.findViewById(R.id.text_coupon_names);
            viewHolder.text_suit_type_name = (TextView) convertView.findViewById(R.id.text_suit_type_name);
            viewHolder.text_suit_type = (TextView) convertView.findViewById(R.id.text_suit_type);
            viewHolder.text_suit_city_name = (TextView) convertView.findViewById(R.id.text_suit_city_name);
            viewHolder.text_suit_city = (TextView) convertView.findViewById(R.id.text_suit_city);
            viewHolder.text_coupon_discount = (TextView) convertView.findViewById(R.id.text_coupon_discount);
            viewHolder.text_coupon_date = (TextView) convertView.findViewById(R.id.text_coupon_date);
            viewHolder.img_backgorund = (FrameLayout) convertView.findViewById(R.id.img_backgorund);
            viewHolder.action_settings = (ImageView) convertView.findViewById(R.id.action_settings);

            convertView.setTag(viewHolder);
        } else {
            // For a recycled row, the holder saved as its tag avoids repeating the findViewById
            // calls.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        String[] cityLists = list.get(position).getCityList();//适用城市
        StringBuffer sb = new StringBuffer();
        // getCityList must be non-null. Each city gets a trailing comma, e.g. {"A","B"} gives
        // "A,B,", which is later trimmed to "A,B". No cities gives the empty string.
        for (int i = 0; i < cityLists.length; i++) {
            sb.append(cityLists[i] + ",");
        }
        String citys = sb.toString();
        Log.i(TAG, "citys ---: "+citys);

        String[] lineList = list.get(position).getLineList();
        // A null or empty line list leaves lines null, which sends a coupon with no cities to the
        // branch that hides the city row.
        if (lineList != null && lineList.length != 0) {
            StringBuffer sb1 = new StringBuffer();
            for (int i = 0; i < lineList.length; i++) {
                sb.append(lineList[i] + ",");
            }
             lines = sb.toString();
            Log.i(TAG, "getView: " + lines);
        }
        // a recycled row may have been hidden or relabelled for an earlier item
        viewHolder.layout_suit_city.setVisibility(View.VISIBLE);
        viewHolder.text_suit_city_name.setText("适用城市：");
        String OrderType = list.get(position).getOrderType();//适用范围
        // Unknown order types fall back to 不限. In each branch, cities take priority over lines,
        // and the city row is hidden only when both are missing. getOrderType must be non-null.
        if (OrderType.equals("ORT00002")) {
            viewHolder.text_suit_type.setText("城际专车");
            if (!citys.equals("") && citys != null) {
                // Strips the trailing comma left by the join loop.
                citys = citys.substring(0, citys.length() - 1);
                viewHolder.text_suit_city.setText(citys);
            } else if (lines != null) {
                // Relabels the heading for lines. The reset above restores the city heading for
                // the next coupon bound to this row.
                viewHolder.text_suit_city_name.setText("适用线路：");
                lines = lines.substring(0, lines.length() - 1);
                viewHolder.text_suit_city.setText(lines);
            } else {
                viewHolder.layout_suit_city.setVisibility(View.GONE);
            }
        } else if (OrderType.equals("ORT00001")) {
            viewHolder.text_suit_type.setText("城际约车");
            if (!citys.equals("") && citys != null) {
                citys = citys.substring(0, citys.length() - 1);
                viewHolder.text_suit_city.setText(citys);
            } else if (lines != null) {
                viewHolder.text_suit_city_name.setText("适用线路：");
                lines = lines.substring(0, lines.length() - 1);
                viewHolder.text_suit_city.setText(lines);
            } else {
                viewHolder.layout_suit_city.setVisibility(View.GONE);
            }
        } else if (OrderType.equals("ORT00003")) {
            viewHolder.text_suit_type.setText("小件代运");
            if (!citys.equals("") && citys != null) {
                citys = citys.substring(0, citys.length() - 1);
                viewHolder.text_suit_city.setText(citys);
            } else if (lines != null) {
                viewHolder.text_suit_city_name.setText("适用线路：");
                lines = lines.substring(0, lines.length() - 1);
                viewHolder.text_suit_city.setText(lines);
            } else {
                viewHolder.layout_suit_city.setVisibility(View.GONE);
            }
        } else if (OrderType.equals("ORT00004")) {
            viewHolder.text_suit_type.setText("三人行");
            if (!citys.equals("") && citys != null) {
                citys = citys.substring(0, citys.length() - 1);
                viewHolder.text_suit_city.setText(citys);
            } else if (lines != null) {
                viewHolder.text_suit_city_name.setText("适用线路：");
                lines = lines.substring(0, lines.length() - 1);
                viewHolder.text_suit_city.setText(lines);
            } else {
                viewHolder.layout_suit_city.setVisibility(View.GONE);
            }
        } else {
            viewHolder.text_suit_type.setText("不限");
            if (!citys.equals("") && citys != null) {
                citys = citys.substring(0, citys.length() - 1);
                viewHolder.text_suit_city.setText(citys);
            } else if (lines != null) {
                viewHolder.text_suit_city_name.setText("适用线路：");
                lines = lines.substring(0, lines.length() - 1);
                viewHolder.text_suit_city.setText(lines);
            } else {
                viewHolder.layout_suit_city.setVisibility(View.GONE);
            }

        }
        lines = null;
        // "0" marks a disabled coupon, and getEnabledSt must be non-null. Both branches set the
        // background, the icon and every text color, so a recycled row never keeps the other
        // state's look.
        if (list.get(position).getEnabledSt().equals("0")) {
            viewHolder.img_backgorund.setBackgroundResource(R.mipmap.bg_home_message_gary);
            viewHolder.action_settings.setBackgroundResource(R.mipmap.ic_home_message_discount_gray);
            viewHolder.text_coupon_names.setTextColor(context.getResources().getColor(R.color.color_cancel));
            viewHolder.text_suit_type_name.setTextColor(context.getResources().getColor(R.color.color_cancel));
            viewHolder.text_suit_type.setTextColor(context.getResources().getColor(R.color.color_cancel));
            viewHolder.text_suit_city_name.setTextColor(context.getResources().getColor(R.color.color_cancel));
            viewHolder.text_suit_city.setTextColor(context.getResources().getColor(R.color.color_cancel));
            viewHolder.text_coupon_date.setTextColor(context.getResources().getColor(R.color.color_cancel));
            viewHolder.text_coupon_discount.setTextColor(context.getResources().getColor(R.color.color_cancel));

        } else {
            viewHolder.img_backgorund.setBackgroundResource(R.mipmap.bg_home_message_discount_01);
            viewHolder.action_settings.setBackgroundResource(R.mipmap.ic_home_message_discount_unlimited);
            viewHolder.text_coupon_names.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            viewHolder.text_coupon_date.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            viewHolder.text_coupon_discount.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            viewHolder.text_suit_type_name.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            viewHolder.text_suit_type.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            viewHolder.text_suit_city_name.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            viewHolder.text_suit_city.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        }
        viewHolder.text_coupon_names.setText(list.get(position).getName());
        viewHolder.text_coupon_date.setText("限" + list.get(position).getEndTime() + "前使用");
        // Splitting on the escaped dot keeps the integer part, e.g. "20.00" gives "20" and "9.5"
        // gives "9", while a value without a dot stays whole. The split runs before the type
        // check, so getFaceAmt must be non-null for every coupon.
        String[] strs = list.get(position).getFaceAmt().split("\\.");

        String couponType = list.get(position).getCouponType();
        // Other coupon types show no discount text.
        if (couponType.equals("COUPT001")) {
            // A fixed-amount coupon with face amount 20.00 therefore reads 20元, and a COUPT002
            // face amount of 8.5 reads 8折.
            viewHolder.text_coupon_discount.setText(strs[0] + "元");
        } else if (couponType.equals("COUPT002")) {
            viewHolder.text_coupon_discount.setText(strs[0] + "折");
        } else {
            // Clears any amount that a recycled row showed for an earlier coupon.
            viewHolder.text_coupon_discount.setText("");
        }
        return convertView;
    }

    /**
     * Caches the row's child views so a recycled row can be rebound without searching the view
     * tree.
     */
    class ViewHolder {
        LinearLayout layout_suit_type;

        LinearLayout layout_suit_city;

        TextView text_coupon_names;
        TextView text_suit_type_name;

        TextView text_suit_type;
        TextView text_suit_city_name;

        TextView text_suit_city;
        TextView text_coupon_discount;

        TextView text_coupon_date;
        FrameLayout img_backgorund;
        ImageView action_settings;
    }

}
