/*
 * Supplies the rows of a drawer menu: each row pairs the text at one index of menu_list with the
 * icon resource id at the same index of menu_icon. getView inflates a row the first time a
 * position is asked for, caches it by position, and rebinds text and icon on every call. Both
 * lists are static, so the latest constructor call and the static addAll share them with every
 * instance.
 */
package com.fenrinex.rycxapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrinex.rycxapp.R;

import java.util.HashMap;
import java.util.List;

public class DrawerMenuAdapter extends BaseAdapter {

    public Context context = null;
    /**
     * Static but assigned through the constructor, so building another adapter replaces the lists
     * that every instance reads.
     */
    public static List<String> menu_list = null;
    public static List<Integer> menu_icon = null;

    public DrawerMenuAdapter(Context context, List<String> menu_list, List<Integer> menu_icon) {
        this.context = context;
        this.menu_list = menu_list;
        this.menu_icon = menu_icon;
    }

    @Override
    public int getCount() {
        return menu_list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }


    @Override
    public long getItemId(int position) {
        // Returns the list size for every position, so all rows report the same id.
        return menu_list.size();
    }

    /**
     * Row views keyed by position; each is kept for the adapter's lifetime, and the convertView
     * passed to getView is ignored.
     */
    HashMap<Integer, View> localAppMap = new HashMap<Integer, View>();

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (localAppMap.get(position) == null) {

            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_drawer_item, null);
            holder.iv_drawer_icon = (ImageView) convertView.findViewById(R.id.iv_drawer_icon);
            holder.tv_drawer_text = (TextView) convertView.findViewById(R.id.tv_drawer_text);
            convertView.setTag(holder);
            localAppMap.put(Integer.valueOf(position), convertView);

        } else {
            convertView = localAppMap.get(position);
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tv_drawer_text.setText(menu_list.get(position));
        // menu_icon needs at least as many entries as menu_list, since getCount uses only
        // menu_list's size.
        holder.iv_drawer_icon.setImageResource(menu_icon.get(position));

        return convertView;
    }

    private class ViewHolder {
        ImageView iv_drawer_icon;
        TextView tv_drawer_text;
    }

    /**
     * Appends to both shared lists together so indexes stay paired; nothing here calls
     * notifyDataSetChanged, and before any adapter is built both lists are null, so this throws
     * NullPointerException.
     */
    public static void addAll(String add_menuItem, Integer integer) {
        menu_list.add(add_menuItem);
        menu_icon.add(integer);
    }
}
