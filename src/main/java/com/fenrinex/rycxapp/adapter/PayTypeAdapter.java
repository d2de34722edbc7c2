/*
 * Shows the payment options as single-choice rows. The check mark comes from the adapter's own
 * checked index rather than the ListView's, and is reapplied each time getView draws a row.
 */
package com.fenrinex.rycxapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import java.util.List;

/**
 * The ways to pay, one checked: the wallet's row shows its balance.
 */
public class PayTypeAdapter extends BaseAdapter {

    private final Context context;
    private final List<String> payTypes;
    private final double balance;
    /**
     * -1 means no row is checked.
     */
    private int checked = -1;

    public PayTypeAdapter(Context context, List<String> payTypes, double balance) {
        this.context = context;
        this.payTypes = payTypes;
        this.balance = balance;
    }

    public void setChecked(int position, boolean isChecked) {
        // Unchecking clears whichever row is checked, not only this position. After checking row
        // 0, setChecked(2, false) leaves nothing checked.
        checked = isChecked ? position : -1;
    }

    @Override
    public int getCount() {
        return payTypes.size();
    }

    @Override
    public Object getItem(int position) {
        return payTypes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckedTextView row = (CheckedTextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_single_choice, parent, false));
        // With a balance of 12.5, row 0 reads its name plus （余额 ¥12.5）. The balance is a double
        // joined into the string, so 12 prints as 12.0.
        row.setText(position == 0 ? payTypes.get(position) + "（余额 ¥" + balance + "）" : payTypes.get(position));
        row.setChecked(position == checked);
        return row;
    }
}
