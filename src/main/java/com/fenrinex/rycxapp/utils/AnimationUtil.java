package com.fenrinex.rycxapp.utils;

import android.view.View;

/**
 * Folds the order card: fromAnimaition moves the view down by the trip part of the card, from the
 * start row to the end row, so that only the card's head shows; toAnimaition moves it back.
 */
public class AnimationUtil {

    public static void fromAnimaition(View startRow, View endRow, View view) {
        view.animate().translationY(endRow.getBottom() - startRow.getTop()).setDuration(300).start();
    }

    public static void toAnimaition(View startRow, View endRow, View view) {
        view.animate().translationY(0).setDuration(300).start();
    }
}
