/*
 * Feeds a list view with campaign rows, each showing the campaign text and a banner image that
 * Glide loads from an image-read endpoint keyed by the campaign's front image path. Each position
 * inflates its own row once and keeps it in localAppMap, so later calls for that position reuse
 * the same view and convertView is ignored. Tapping a row whose campaign has a link reveals two
 * hidden views in that row and opens CampaignDetailsActivity, passing the link under the
 * "CampaignLink" extra.
 */
package com.fenrinex.rycxapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenrinex.rycxapp.R;
import com.fenrinex.rycxapp.fuctions.activity.CampaignDetailsActivity;
import com.fenrinex.rycxapp.http.bean.campaignListBean;

import java.util.HashMap;
import java.util.List;

public class CampaignAdapter extends BaseAdapter {
    private final Context context;
    private List<campaignListBean.ObjBean> data;
    /**
     * Row cache keyed by list position. Entries are never removed, so one view per position lives
     * as long as the adapter, and a row keeps any visibility changes made to it earlier.
     */
    HashMap<Integer, View> localAppMap = new HashMap<Integer, View>();

    public CampaignAdapter(Context context, List<campaignListBean.ObjBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // Both branches yield data.size(), and data must be non-null.
        return data.size() == 0 ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return data.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = null;
        final ViewHolder holder;
        if (localAppMap.get(position) == null) {
            holder = new ViewHolder();
            LayoutInflater mInflater = LayoutInflater.from(context);
            view = mInflater.inflate(R.layout.layout_campaignlist_item, null);
            holder.text_campaign_name = (TextView) view.findViewById(R.id.text_campaign_name);
            holder.campaign_img = (ImageView) view.findViewById(R.id.campaign_img);
            holder.view_line = view.findViewById(R.id.view_line);
            holder.text_car_from = (TextView) view.findViewById(R.id.text_car_from);
            // The source line and the divider start hidden, and only the click handler makes them
            // visible.
            holder.text_car_from.setVisibility(View.GONE);
            holder.view_line.setVisibility(View.GONE);
            // The holder is stored as the view's tag so the cached branch below can recover it
            // from the view.
            view.setTag(holder);
            localAppMap.put(position, view);
        } else {
            view = localAppMap.get(position);
            holder = (ViewHolder) view.getTag();
        }
        // The content must be non-null. Because each position has its own cached row, hiding the
        // name for one campaign never affects another campaign's row.
        if (data.get(position).getCampaignContent().length()!=0){
            holder.text_campaign_name.setText(data.get(position).getCampaignContent());
        }else {
            holder.text_campaign_name.setVisibility(View.GONE);
        }
        // The front image path is appended as-is without URL encoding, e.g. a path a/b.jpg gives
        // ...readImage.htm?uploadPath=a/b.jpg.
        String url =  "https://m.carpool.example/app/photo/readImage.htm?uploadPath="+
                data.get(position).getFrontUrl();

        data.get(position).getCampaignLink();
        // The same load_img resource shows while loading and on failure, and thumbnail(0.1f) first
        // shows a copy at a tenth of the full size.
        Glide.with(context.getApplicationContext())
                .load(url)
                .placeholder(R.mipmap.load_img)
                .thumbnail(0.1f)
                .error(R.mipmap.load_img)
                .crossFade()
                .centerCrop()
                .fitCenter()
                .into(holder.campaign_img);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty or missing link means the click does nothing.
                if (!TextUtils.isEmpty(data.get(position).getCampaignLink())) {
                    String CampaignLink = data.get(position).getCampaignLink();
                    holder.text_car_from.setVisibility(View.VISIBLE);
                    holder.view_line.setVisibility(View.VISIBLE);
                    // No FLAG_ACTIVITY_NEW_TASK is set, so context must be an Activity for
                    // startActivity to succeed.
                    Intent intent2 = new Intent(context, CampaignDetailsActivity.class);
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("CampaignLink", CampaignLink);
                    intent2.putExtras(bundle1);
                    context.startActivity(intent2);
                }
            }
        });
        return view;
    }

    private class ViewHolder {
        TextView text_campaign_name;
        ImageView campaign_img;
        View view_line;
        TextView text_car_from;
    }
}
