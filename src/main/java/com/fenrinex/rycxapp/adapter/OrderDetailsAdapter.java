/*
 * Binds trip orders to a RecyclerView through BaseLoadMoreHeaderAdapter, showing order type,
 * status, travel time, start and destination on each card. convert maps the type code and the mix
 * of order status, payment status and refund fields to labels, then attaches a MyOnClickListener
 * to the card. That listener saves the order code in shared preferences and opens
 * OrderDetailsActivity with order code, payment status and order status as extras. The status
 * rules largely match HomeAdapter's but differ for cancelled, paid orders.
 */
package com.fenrinex.rycxapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.fenrinex.rycxapp.R;
import com.fenrinex.rycxapp.fuctions.activity.OrderDetailsActivity;
import com.fenrinex.rycxapp.http.bean.TravelistBean;
import com.fenrinex.rycxapp.utils.SharedPreferencesUtil;
import com.fenrinex.rycxapp.view.loadmoreview.BaseLoadMoreHeaderAdapter;
import com.fenrinex.rycxapp.view.loadmoreview.BaseViewHolder;

import java.util.List;

/**
 * 订单列表：车型、状态、时间、起点、终点
 */
public class OrderDetailsAdapter extends BaseLoadMoreHeaderAdapter<TravelistBean.DataBean> {

    private Context context;
    /**
     * Kept alongside the list handed to the superclass; convert reads its own mDatas parameter,
     * which shadows this field.
     */
    private final List<TravelistBean.DataBean> mDatas;
    private SharedPreferencesUtil sharedPreferencesUtil;
    public OrderDetailsAdapter(Context mContext, RecyclerView mRecyclerView, List<TravelistBean.DataBean> mDatas, int mLayoutId) {
        super(mContext, mRecyclerView, mDatas, mLayoutId);
        this.context=mContext;
        this.mDatas=mDatas;
        // One preference helper is shared by every card's click listener.
        sharedPreferencesUtil = new SharedPreferencesUtil(context);
    }


    @Override
    public void convert(Context mContext, RecyclerView.ViewHolder holder, List<TravelistBean.DataBean> mDatas, final int position) {

        // Only BaseViewHolder holders are bound; any other holder reaching convert is left as it
        // is.
        if (holder instanceof BaseViewHolder) {
            //车型判断
            if (mDatas.get(position).getOrderType().equals("ORT00001")) {
                ((BaseViewHolder) holder).setText(R.id.text_car_type, "约车");
            } else if (mDatas.get(position).getOrderType().equals("ORT00002")) {
                ((BaseViewHolder) holder).setText(R.id.text_car_type, "专车");
            } else if (mDatas.get(position).getOrderType().equals("ORT00003")) {
                ((BaseViewHolder) holder).setText(R.id.text_car_type, "小件带运");
            } else if (mDatas.get(position).getOrderType().equals("ORT00004")) {
                ((BaseViewHolder) holder).setText(R.id.text_car_type, "三人行");
            }

            //状态判断
            String orderSt = mDatas.get(position).getOrderSt();
            String paySt = mDatas.get(position).getPaySt();
            String drvId = mDatas.get(position).getDrvId();
            String refundType = mDatas.get(position).getRefundType();
            String refundSt = mDatas.get(position).getRefundSt();
            // Order type, orderSt and paySt must be non-null since equals is called on them
            // directly; an unknown type or status code leaves whatever text the holder last
            // showed.
            if (orderSt.equals("ORS00001")) {
                ((BaseViewHolder) holder).setText(R.id.order_state, "已下单(审核中)");
            } else if (orderSt.equals("ORS00002")) {
                // For a paid ORS00002 order the cancelled-and-paid label is written first and then
                // overwritten only when the refund fields refine it.
                if (paySt.equals("PAYS0001")) {
                    ((BaseViewHolder) holder).setText(R.id.order_state, "已取消(未付)");
                } else {
                    ((BaseViewHolder) holder).setText(R.id.order_state, "已取消(已付)");

                    // Here refundSt is read only when refundType is non-null and not PAYT0003,
                    // e.g. any other refundType with refundSt "1" shows the refunding label;
                    // HomeAdapter instead reads refundSt when refundType is null.
                    if (refundType!=null) {
                        if (refundType.equals("PAYT0003")) {
                            ((BaseViewHolder) holder).setText(R.id.order_state, "已取消(钱包退款(已到账))");
                        } else if (refundSt!=null) {
                            if (refundSt.equals("1")) {
                                ((BaseViewHolder) holder).setText(R.id.order_state, "已取消(退款中)");
                            } else{
                                ((BaseViewHolder) holder).setText(R.id.order_state, "已取消(已退款)");
                            }
                        }
                    }
                }
            } else if (orderSt.equals("ORS00003")) {
                // ORS00003 to ORS00005 only split on whether paySt equals PAYS0001, giving the
                // unpaid or the paid label.
                if (paySt.equals("PAYS0001")) {
                    ((BaseViewHolder) holder).setText(R.id.order_state,"已派车(未付)") ;
                } else {
                    ((BaseViewHolder) holder).setText(R.id.order_state, "已派车(已付)");
                }
            } else if (orderSt.equals("ORS00004")) {
                if (paySt.equals("PAYS0001")) {
                    ((BaseViewHolder) holder).setText(R.id.order_state,"已上车(未付)") ;
                } else {
                    ((BaseViewHolder) holder).setText(R.id.order_state,"已上车(已付)") ;
                }
            } else if (orderSt.equals("ORS00005")) {
                if (paySt.equals("PAYS0001")) {
                    ((BaseViewHolder) holder).setText(R.id.order_state,"已送达(未付)") ;
                } else {
                    ((BaseViewHolder) holder).setText(R.id.order_state, "已送达(已付)");
                }
            } else if (orderSt.equals("ORS00006")) {
                if (paySt.equals("PAYS0001")) {
                    ((BaseViewHolder) holder).setText(R.id.order_state,"取消派车(未付)") ;
                } else {
                    // A paid ORS00006 order with both refund fields null, or with a refundType
                    // other than PAYT0003, gets no status text, so the holder keeps its previous
                    // label.
                    if (refundType==null){
                        if (refundSt!=null){
                            if (refundSt.equals("1")) {
                                ((BaseViewHolder) holder).setText(R.id.order_state,"取消派车(钱包退款(退款未受理))");
                            } else {
                                ((BaseViewHolder) holder).setText(R.id.order_state,"取消派车(钱包退款(退款已到账))") ;
                            }
                        }
                    }else{
                        if (refundType.equals("PAYT0003")) {
                            ((BaseViewHolder) holder).setText(R.id.order_state,"取消派车(钱包退款(已到账))");
                        }
                    }
                }
            }
            ((BaseViewHolder) holder).setText(R.id.text_car_date, mDatas.get(position).getTravelTime());
            ((BaseViewHolder) holder).setText(R.id.text_car_from, mDatas.get(position).getFromAddr());
            ((BaseViewHolder) holder).setText(R.id.text_car_to, mDatas.get(position).getToAddr());
            ((BaseViewHolder) holder).setOnClickListener(R.id.cardView, new MyOnClickListener(position,mContext,mDatas,sharedPreferencesUtil));
            // Logs each bound position with a fixed suffix.
            Log.i("position",position+"dddd");
        }
    }
 /**
  * Non-static inner class, created anew on each bind; it keeps the position, context, list and
  * preference helper, and reads the list entry only when clicked, so it sees the element at that
  * index at click time.
  */
 class  MyOnClickListener implements View.OnClickListener{
        private int position;
     private Context context = null;
     private final List<TravelistBean.DataBean> dataBean;
     private final SharedPreferencesUtil sp;

     MyOnClickListener(int position, Context mContext, List<TravelistBean.DataBean> mDatas, SharedPreferencesUtil sp) {
         this.position=position;
         this.context=mContext;
         this.dataBean=mDatas;
         this.sp=sp;
     }

     @Override
     public void onClick(View view) {
         // Acts only for the card view it is registered on; any other id falls through to the
         // empty default.
         switch (view.getId()) {
             case R.id.cardView:
                 // The order code is written to preferences under orderCd before the activity
                 // starts, and is also put into the extras.
                 sp.setValue("orderCd", dataBean.get(position).getOrderCd());
                 Intent intent = new Intent(context, OrderDetailsActivity.class);
                 Bundle bundle = new Bundle();
                 bundle.putSerializable("orderCd", dataBean.get(position).getOrderCd());
                 bundle.putSerializable("paySt",dataBean.get(position).  getPaySt());
                 bundle.putSerializable("orderSt", dataBean.get(position). getOrderSt());
                 intent.putExtras(bundle);
                 context.startActivity(intent);
                 break;
             default:break;
         }
     }
 }
}
