/*
 * Lists wallet records, showing each entry's type, creation time and amount in a row inflated from
 * layout_item_mywallet. Each position's row is inflated once, cached in localAppMap, and rebound
 * with that entry's values on every getView call.
 */
package com.fenrinex.rycxapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenrinex.rycxapp.R;
import com.fenrinex.rycxapp.http.bean.MywalletBean;

import java.util.HashMap;
import java.util.List;

/**
 * 我的钱包
 */
public class MyWalletAdapter extends BaseAdapter {
    private Context context = null;
    /**
     * Final reference to the caller's own list, so entries the caller adds appear once the list
     * view refreshes.
     */
    private final List<MywalletBean.PageBean.DataBean> data;
    HashMap<Integer, View> localAppMap = new HashMap<>();

    public MyWalletAdapter(Context context, List<MywalletBean.PageBean.DataBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // Yields the size in both branches; an empty list gives no rows.
        return data.size() == 0 ? 0 : data.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        // Each row's id is the total count, e.g. 3 for every row of a three-entry list, and 0 when
        // the list is empty.
        return data.size() == 0 ? 0L : data.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // Cached views are keyed by position and never evicted; the recycled convertView is
        // ignored.
        if (localAppMap.get(position) == null) {

            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_item_mywallet, null);
            holder.text_mywallet_title = (TextView) convertView.findViewById(R.id.text_mywallet_title);
            holder.text_mywallet_time = (TextView) convertView.findViewById(R.id.text_mywallet_time);
            holder.text_mywallet_money = (TextView) convertView.findViewById(R.id.text_mywallet_money);
            convertView.setTag(holder);
            localAppMap.put(position, convertView);
        } else {
            convertView = localAppMap.get(position);
            holder = (ViewHolder) convertView.getTag();
        }
        // Values go straight into setText with no formatting, so the row shows them exactly as the
        // record returns them.
        holder.text_mywallet_title.setText(data.get(position).getType());
        holder.text_mywallet_time.setText(data.get(position).getCrtTime());
        holder.text_mywallet_money.setText(data.get(position).getMoney());

        return convertView;

    }

    class ViewHolder {
        TextView text_mywallet_title;
        TextView text_mywallet_time;
        TextView text_mywallet_money;
    }

}
