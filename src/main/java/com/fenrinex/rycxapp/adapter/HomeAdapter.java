/*
 * Renders the user's trip orders as home-screen list rows showing order type, status, travel time,
 * start and destination from TravelistBean.DataBean entries. getView maps the order type code, and
 * the combination of order status, payment status and refund fields, to a text label, then fills
 * in the time and addresses. Each row view is built once per position and cached in localAppMap,
 * so later calls only rebind text. Tapping a row stores the order code in shared preferences and
 * opens OrderDetailsActivity with the order code, payment status and order status as extras.
 */
package com.fenrinex.rycxapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenrinex.rycxapp.R;
import com.fenrinex.rycxapp.fuctions.activity.OrderDetailsActivity;
import com.fenrinex.rycxapp.http.bean.TravelistBean;
import com.fenrinex.rycxapp.utils.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.List;

/**
 * homeFragment处已有订单订单状态
 * 待支付起点、状态、时间、终点
 */
@SuppressWarnings("ALL")
public class HomeAdapter extends BaseAdapter {
    private static final String TAG = "HomeAdapter";

    private Context context;
    private List<TravelistBean.DataBean> travelistBean;
    /**
     * Row views keyed by position and kept for the adapter's lifetime; the convertView passed to
     * getView is not reused.
     */
    HashMap<Integer, View> localAppMap = new HashMap<Integer, View>();
    private SharedPreferencesUtil sharedPreferencesUtil;

    public HomeAdapter(Context context, List<TravelistBean.DataBean> data) {
        this.context = context;
        this.travelistBean = data;
        // This one preference helper is reused by every row's click handler.
        sharedPreferencesUtil = new SharedPreferencesUtil(context);

    }

    /**
     * Appends to the list given to the constructor, which the caller also holds; nothing here
     * calls notifyDataSetChanged. The raw List is unchecked, so a non-DataBean element fails with
     * ClassCastException only later, when getView reads it.
     */
    public void addData(List data) {
        travelistBean.addAll(data);
    }

    @Override
    public int getCount() {
        // Both branches yield the size; an empty list gives 0 rows.
        return travelistBean.size() == 0 ? 0 : travelistBean.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }


    @Override
    public long getItemId(int i) {
        // Every position gets the list size as its id, e.g. 5 for each of five rows.
        return travelistBean.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // On a cache hit the earlier holder is reused, so any label a branch below leaves unset
        // keeps the text from that position's previous bind.
        if (localAppMap.get(position) == null) {

            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_listview_item, null);
            holder.text_car_date = (TextView) convertView.findViewById(R.id.text_car_date);
            holder.text_car_type = (TextView) convertView.findViewById(R.id.text_car_type);
            holder.text_car_from = (TextView) convertView.findViewById(R.id.text_car_from);
            holder.text_car_to = (TextView) convertView.findViewById(R.id.text_car_to);
            holder.order_state = (TextView) convertView.findViewById(R.id.order_state);
            convertView.setTag(holder);
            localAppMap.put(Integer.valueOf(position), convertView);
        } else {
            convertView = localAppMap.get(position);
            holder = (ViewHolder) convertView.getTag();
        }
        //车型判断
        String orderType = travelistBean.get(position).getOrderType();
        // Logs the raw type code each time a row is bound.
        Log.i(TAG, "getView: " + orderType);
        // orderType must be non-null; a code outside the four listed leaves the type label
        // unchanged.
        if (orderType.equals("ORT00001")) {
            holder.text_car_type.setText("约车");
        } else if (orderType.equals("ORT00002")) {
            holder.text_car_type.setText("专车");
        } else if (orderType.equals("ORT00003")) {
            holder.text_car_type.setText("小件带运");
        } else if (orderType.equals("ORT00004")) {
            holder.text_car_type.setText("三人行");
        }

        //状态判断
        String orderSt = travelistBean.get(position).getOrderSt();
        String paySt = travelistBean.get(position).getPaySt();
        String drvId = travelistBean.get(position).getDrvId();
        String refundType = travelistBean.get(position).getRefundType();
        String refundSt = travelistBean.get(position).getRefundSt();
        // orderSt and paySt must be non-null here. For cancelled paid orders, a null refundType
        // with a non-null refundSt picks the label by whether refundSt is "1"; a non-null
        // refundType other than the wallet's PAYT0003 shows the order as cancelled and paid.
        if (orderSt.equals("ORS00001")) {
            holder.order_state.setText("已下单");
        } else if (orderSt.equals("ORS00002")) {
            if (paySt.equals("PAYS0001")) {
                holder.order_state.setText("已取消(未付)");
            } else {
                // With both refundType and refundSt null, this branch sets no status text.
                if (refundType==null){
                    if (refundSt!=null){
                        if (refundSt.equals("1")) {
                            holder.order_state.setText("已取消(钱包退款(退款未受理))");
                        } else {
                            holder.order_state.setText("已取消(钱包退款(退款已到账))");
                        }
                    }
                }else{
                    // E.g. refundType PAYT0003 gives the wallet-refund-received label whatever
                    // refundSt holds.
                    if (refundType.equals("PAYT0003")) {
                        holder.order_state.setText("已取消(钱包退款(已到账))");
                    } else {
                        holder.order_state.setText("已取消(已付)");
                    }
                }
            }
        } else if (orderSt.equals("ORS00003")) {
            if (paySt.equals("PAYS0001")) {
                holder.order_state.setText("已派车(未付)");
            } else {
                holder.order_state.setText("已派车(已付)");
            }
        } else if (orderSt.equals("ORS00004")) {
            if (paySt.equals("PAYS0001")) {
                holder.order_state.setText("已上车(未付)");
            } else {
                holder.order_state.setText("已上车(已付)");
            }
        } else if (orderSt.equals("ORS00005")) {
            if (paySt.equals("PAYS0001")) {
                holder.order_state.setText("已送达(未付)");
            } else {
                holder.order_state.setText("已送达(已付)");
            }
        } else if (orderSt.equals("ORS00006")) {
            // A paid ORS00006 order with a non-null refundType other than PAYT0003 gets no label
            // here, whereas the ORS00002 branch falls back to the cancelled-and-paid text.
            if (paySt.equals("PAYS0001")) {
                holder.order_state.setText("取消派车(未付)");
            } else {
                if (refundType==null){
                    if (refundSt!=null){
                        if (refundSt.equals("1")) {
                            holder.order_state.setText("取消派车(钱包退款(退款未受理))");
                        } else {
                            holder.order_state.setText("取消派车(钱包退款(退款已到账))");
                        }
                    }
                }else{
                    if (refundType.equals("PAYT0003")) {
                        holder.order_state.setText("取消派车(钱包退款(已到账))");
                    }
                }
            }
        }
        // Time and addresses are shown exactly as the getters return them, with no fallback text.
        holder.text_car_date.setText(travelistBean.get(position).getTravelTime());
        holder.text_car_from.setText(travelistBean.get(position).getFromAddr());
        holder.text_car_to.setText(travelistBean.get(position).getToAddr());

        //添加点击事件
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The order code goes both into shared preferences under the key orderCd and into
                // the extras.
                sharedPreferencesUtil.setValue("orderCd", travelistBean.get(position).getOrderCd());
                Intent intent = new Intent(context, OrderDetailsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("orderCd", travelistBean.get(position).getOrderCd());
                bundle.putSerializable("paySt", travelistBean.get(position).getPaySt());
                bundle.putSerializable("orderSt", travelistBean.get(position).getOrderSt());
                intent.putExtras(bundle);
                context.startActivity(intent);

            }
        });

        return convertView;
    }

    /**
     * Holds the five text views looked up once per inflated row and stored on the row as its tag.
     */
    class ViewHolder {
        TextView text_car_date;
        TextView text_car_type;
        TextView text_car_from;
        TextView text_car_to;
        TextView order_state;
    }


}
