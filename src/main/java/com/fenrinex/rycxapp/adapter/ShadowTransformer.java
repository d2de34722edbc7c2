package com.fenrinex.rycxapp.adapter;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.view.View;

/**
 * Raises the card in the middle of the pager: the nearer a card is to the centre, the higher its
 * elevation, up to MAX_ELEVATION_FACTOR times the base.
 */
public class ShadowTransformer implements ViewPager.PageTransformer {

    private final CardAdapter adapter;

    public ShadowTransformer(ViewPager viewPager, CardAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void transformPage(View page, float position) {
        if (page instanceof CardView) {
            float base = adapter.getBaseElevation();
            float nearness = 1 - Math.min(1, Math.abs(position));
            ((CardView) page).setCardElevation(base + base * (CardAdapter.MAX_ELEVATION_FACTOR - 1) * nearness);
        }
    }
}
