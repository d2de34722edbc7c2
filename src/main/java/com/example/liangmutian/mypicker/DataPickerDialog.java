/*
 * Builds a one-choice list dialog. The Builder collects the data, the starting selection, the
 * title and the listener. create() inflates the layout, fills a ListView with single-choice rows,
 * wires the title and finish buttons, and docks the window at the bottom through atBottom. The
 * list's checked position is the only link between the buttons and the data, and each button
 * dismisses the dialog before it calls the listener.
 */
package com.example.liangmutian.mypicker;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A bottom sheet that picks one item of a list: the title cancels, 确定 takes the checked item.
 */
public class DataPickerDialog extends Dialog {

    /**
     * Gets either the chosen item with its index in the data list, or onCancel when the title is
     * tapped. No other way of closing the dialog calls either method.
     */
    public interface OnDataSelectedListener {
        void onDataSelected(String itemValue, int position);

        void onCancel();
    }

    public DataPickerDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {

        private final Context context;
        /**
         * Stays empty until setData is called, so create() with no data shows an empty list and
         * the finish button never reports anything.
         */
        private List<String> data = new ArrayList<>();
        /**
         * The index that starts checked when the dialog opens. It defaults to 0, the first row.
         */
        private int selection;
        private String title;
        private OnDataSelectedListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setData(List<String> data) {
            this.data = data;
            return this;
        }

        public Builder setSelection(int selection) {
            this.selection = selection;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setOnDataSelectedListener(OnDataSelectedListener listener) {
            this.listener = listener;
            return this;
        }

        public DataPickerDialog create() {
            final DataPickerDialog dialog = new DataPickerDialog(context, R.style.Theme_Light_NoTitle_Dialog);
            View view = LayoutInflater.from(context).inflate(R.layout.layout_picker_data, null);
            final ListView loop_data = (ListView) view.findViewById(R.id.loop_data);
            loop_data.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, data));
            // An index past the end is ignored. With three items and selection 5, no row starts
            // checked.
            if (selection < data.size()) {
                loop_data.setItemChecked(selection, true);
            }
            TextView tx_title = (TextView) view.findViewById(R.id.tx_title);
            tx_title.setText(title);
            tx_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is already dismissed when onCancel runs.
                    dialog.dismiss();
                    listener.onCancel();
                }
            });
            view.findViewById(R.id.tx_finish).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read before dismissing. It is -1 when no row is checked, and the range check
                    // below turns that into a plain close with no callback.
                    int position = loop_data.getCheckedItemPosition();
                    dialog.dismiss();
                    if (position >= 0 && position < data.size()) {
                        listener.onDataSelected(data.get(position), position);
                    }
                }
            });
            dialog.setContentView(view);
            atBottom(dialog);
            return dialog;
        }
    }

    /** Full width at the bottom of the screen, sliding up. */
    static void atBottom(Dialog dialog) {
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        // MATCH_PARENT width with WRAP_CONTENT height makes the dialog a strip across the whole
        // screen, only as tall as its content.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setWindowAnimations(R.style.Animation_Bottom_Rising);
    }
}
