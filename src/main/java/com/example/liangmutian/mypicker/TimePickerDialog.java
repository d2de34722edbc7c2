/*
 * Builds a dialog with two single-choice lists over the same seven strings. create() fills both
 * lists and checks a default row in each. On the finish button it dismisses the dialog and hands
 * the listener both checked positions in one array. Window placement is shared with
 * DataPickerDialog through atBottom.
 */
package com.example.liangmutian.mypicker;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * A bottom sheet with two wheels of small numbers, 0 to 6: the app picks children and adults with
 * it. 确定 hands both on.
 */
public class TimePickerDialog extends Dialog {

    public interface OnTimeSelectedListener {
        void onTimeSelected(int[] times);
    }

    public TimePickerDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {

        private final Context context;
        private OnTimeSelectedListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setOnTimeSelectedListener(OnTimeSelectedListener listener) {
            this.listener = listener;
            return this;
        }

        public TimePickerDialog create() {
            final TimePickerDialog dialog = new TimePickerDialog(context, R.style.Theme_Light_NoTitle_Dialog);
            View view = LayoutInflater.from(context).inflate(R.layout.layout_picker_time, null);
            // Each row's index equals the number it shows, so a checked position can be passed on
            // as the count itself: position 3 means 3.
            List<String> numbers = new ArrayList<>();
            for (int i = 0; i <= 6; i++) {
                numbers.add(String.valueOf(i));
            }
            final ListView loop_hour = (ListView) view.findViewById(R.id.loop_hour);
            final ListView loop_min = (ListView) view.findViewById(R.id.loop_min);
            loop_hour.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, numbers));
            loop_min.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, numbers));
            // The defaults are row 0 in the first list and row 1 in the second, so an untouched
            // dialog reports {0, 1}.
            loop_hour.setItemChecked(0, true);
            loop_min.setItemChecked(1, true);
            view.findViewById(R.id.tx_finish).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Array slot 0 comes from loop_hour and slot 1 from loop_min. A list with
                    // nothing checked puts -1 in its slot.
                    listener.onTimeSelected(new int[]{loop_hour.getCheckedItemPosition(), loop_min.getCheckedItemPosition()});
                }
            });
            dialog.setContentView(view);
            DataPickerDialog.atBottom(dialog);
            return dialog;
        }
    }
}
