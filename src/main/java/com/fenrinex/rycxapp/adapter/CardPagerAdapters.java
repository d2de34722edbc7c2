/*
 * Pages campaign cards for a ViewPager. Cards are registered with addCardItem. instantiateItem
 * inflates one CardView per page and fills it from both the item list and the campaigns list at
 * the same position. It records each view so getCardViewAt can hand it to a page transformer. The
 * base elevation comes from the first card inflated, and every card's maximum elevation is capped
 * from that value.
 */
package com.fenrinex.rycxapp.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenrinex.rycxapp.R;
import com.fenrinex.rycxapp.adapter.item.CardItem;
import com.fenrinex.rycxapp.fuctions.activity.CampaignDetailsActivity;
import com.fenrinex.rycxapp.http.bean.campaignListBean;
import com.fenrinex.rycxapp.view.DialogFragmentWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * The campaign pop-up's cards: one per campaign, with its picture and its name; a tap opens the
 * campaign's link.
 */
public class CardPagerAdapters extends PagerAdapter implements CardAdapter {

    private final Activity context;
    private final List<campaignListBean.ObjBean> campaigns;
    private final DialogFragmentWindow window;
    /**
     * items and views run in parallel: each index holds a card's data and its live view, or null
     * while that page is not instantiated.
     */
    private final List<CardItem> items = new ArrayList<>();
    private final List<CardView> views = new ArrayList<>();
    /**
     * Zero until the first card is inflated, so getBaseElevation returns 0 before then.
     */
    private float baseElevation;

    public CardPagerAdapters(Activity context, List<campaignListBean.ObjBean> campaigns, DialogFragmentWindow window) {
        this.context = context;
        this.campaigns = campaigns;
        this.window = window;
    }

    /**
     * Each card added reserves a null view slot, so views stays exactly as long as items.
     */
    public void addCardItem(CardItem item) {
        items.add(item);
        views.add(null);
    }

    @Override
    public float getBaseElevation() {
        return baseElevation;
    }

    @Override
    public CardView getCardViewAt(int position) {
        // Null for pages that are not currently instantiated.
        return views.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        CardView card = (CardView) LayoutInflater.from(container.getContext())
                .inflate(R.layout.layout_campaign_card, container, false);
        container.addView(card);
        // Read only once. A layout elevation of 4 caps every card at 4 times MAX_ELEVATION_FACTOR.
        if (baseElevation == 0) {
            baseElevation = card.getCardElevation();
        }
        card.setMaxCardElevation(baseElevation * MAX_ELEVATION_FACTOR);
        ((TextView) card.findViewById(R.id.text_campaign_name)).setText(campaigns.get(position).getCampaignName());
        // The name comes from campaigns, but the image and link come from items. Both lists must
        // hold the same campaign at each index, and campaigns must be at least as long as items.
        Glide.with(context).load(items.get(position).getmImgCatenation())
                .placeholder(R.mipmap.load_img).error(R.mipmap.load_img)
                .into((ImageView) card.findViewById(R.id.campaign_img));
        final String link = items.get(position).getCampaignLink();
        card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // As in the campaign list: a campaign without a link opens nothing.
                if (!TextUtils.isEmpty(link)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("CampaignLink", link);
                    context.startActivity(new Intent(context, CampaignDetailsActivity.class).putExtras(bundle));
                    // The pop-up closes only when a details screen was opened.
                    window.dismiss();
                }
            }
        });
        views.set(position, card);
        return card;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // Clearing the slot stops getCardViewAt from returning a view that has been removed from
        // the pager.
        views.set(position, null);
    }
}
