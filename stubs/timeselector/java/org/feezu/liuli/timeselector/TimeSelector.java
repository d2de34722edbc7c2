/*
 * Stand-in for the Time-Selector library (a small working replacement, not the library's code; the
 * library is not served): a dialog that lists the half hours between the two bounds; tapping one
 * hands it to the ResultHandler as "yyyy-MM-dd HH:mm" and closes the dialog.
 */
package org.feezu.liuli.timeselector;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeSelector {

    public interface ResultHandler {
        void handle(String time);
    }

    private static final long STEP = 30 * 60 * 1000L;

    private final Context context;
    private final ResultHandler handler;
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    private final long first;
    private final int count;

    public TimeSelector(Context context, ResultHandler handler, String startDate, String endDate) {
        this.context = context;
        this.handler = handler;
        try {
            long start = format.parse(startDate).getTime();
            long end = format.parse(endDate).getTime();
            long offset = format.getTimeZone().getOffset(start);
            first = ((start + offset + STEP - 1) / STEP) * STEP - offset;
            count = (int) Math.max(0, (end - first) / STEP + 1);
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public void show() {
        final Dialog dialog = new Dialog(context);
        dialog.setTitle("选择时间");
        ListView list = new ListView(context);
        list.setId(android.R.id.list);
        list.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return count;
            }

            @Override
            public Object getItem(int position) {
                return format.format(new Date(first + position * STEP));
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = convertView != null ? (TextView) convertView : new TextView(context);
                row.setId(android.R.id.text1);
                row.setPadding(32, 24, 32, 24);
                row.setText((String) getItem(position));
                return row;
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                handler.handle((String) parent.getItemAtPosition(position));
            }
        });
        dialog.setContentView(list);
        dialog.show();
    }
}
