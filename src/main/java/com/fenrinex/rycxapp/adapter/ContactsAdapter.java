/*
 * Lists contacts by name and phone and works as a picker. Tapping a row hands that contact back to
 * whatever started the hosting Activity, then closes the host. Each position's row is inflated
 * once and cached in localAppMap, so convertView is not used.
 */
package com.fenrinex.rycxapp.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenrinex.rycxapp.R;
import com.fenrinex.rycxapp.http.bean.MycontactBean;

import java.util.HashMap;
import java.util.List;

public class ContactsAdapter extends BaseAdapter {

    private final Activity context;
    private final List<MycontactBean> contactsBean;
    /**
     * Passed to setResult as the result code, so the caller must test for 2 rather than RESULT_OK.
     */
    private static final int RESULT_CODE = 2;

    public ContactsAdapter(Activity context, List<MycontactBean> contactsBean) {
        this.context = context;
        this.contactsBean = contactsBean;
    }

    @Override
    public int getCount() {
        // Both branches give contactsBean.size(), and the list must be non-null.
        return contactsBean.size() == 0 ? 0 : contactsBean.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return contactsBean.size();
    }

    /**
     * Entries are never removed, so one row per position lives as long as the adapter.
     */
    HashMap<Integer, View> localAppMap = new HashMap<Integer, View>();

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = null;
        final ViewHolder holder;
        if (localAppMap.get(position) == null) {
            holder = new ViewHolder();
            LayoutInflater mInflater = LayoutInflater.from(context);
            view = mInflater.inflate(R.layout.layout_contacts_items, null);
            holder.text_contacts_name = (TextView) view.findViewById(R.id.text_contacts_name);
            holder.text_contacts_phone = (TextView) view.findViewById(R.id.text_contacts_phone);
            view.setTag(holder);
            localAppMap.put(position, view);
        } else {
            view = localAppMap.get(position);
            holder = (ViewHolder) view.getTag();
        }
        holder.text_contacts_name.setText(contactsBean.get(position).getName());
        holder.text_contacts_phone.setText(contactsBean.get(position).getPhone());

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result carries the chosen name and phone under these two extra keys.
                // setResult has to run before finish so the result is delivered with the closing
                // Activity.
                Intent intent = new Intent();
                intent.putExtra("text_contacts_names", contactsBean.get(position).getName());
                intent.putExtra("text_phone_numbers", contactsBean.get(position).getPhone());
                context.setResult(RESULT_CODE, intent);
                context.finish();
            }
        });
        return view;
    }

    private class ViewHolder {
        public TextView text_contacts_name;
        public TextView text_contacts_phone;
    }
}
