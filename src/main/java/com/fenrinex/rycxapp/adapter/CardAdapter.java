package com.fenrinex.rycxapp.adapter;

import android.support.v7.widget.CardView;

/**
     * Card adapters must extend android.support.v4.view.PagerAdapter and implement this interface.
     */
    public interface CardAdapter {

        /**
         * Upper elevation is the base elevation times this factor.
         */
        int MAX_ELEVATION_FACTOR = 8;

        float getBaseElevation();

        CardView getCardViewAt(int position);

        int getCount();
    }
