package com.fenrinex.rycxapp.adapter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v7.widget.CardView;

/**
 * Cards held as fragments, with the elevation that the shadow transformer reads; no card fragment
 * is added to it here.
 */
public class CardFragmentPagerAdapter extends FragmentStatePagerAdapter implements CardAdapter {

    private final float baseElevation;

    public CardFragmentPagerAdapter(FragmentManager fm, float baseElevation, Activity context) {
        super(fm);
        this.baseElevation = baseElevation;
    }

    @Override
    public float getBaseElevation() {
        return baseElevation;
    }

    @Override
    public CardView getCardViewAt(int position) {
        return null;
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public Fragment getItem(int position) {
        throw new IndexOutOfBoundsException("no card " + position);
    }
}
