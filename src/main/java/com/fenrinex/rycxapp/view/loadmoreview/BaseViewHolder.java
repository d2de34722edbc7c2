/*
 * A RecyclerView row holder that caches child views by id so each lookup happens once per row.
 */
package com.fenrinex.rycxapp.view.loadmoreview;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * A row, with its views found once by id.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    private View view(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            // The row's own view matches its id too, so a root-level id can be set like any child.
            view = itemView.getId() == viewId ? itemView : itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return view;
    }

    public BaseViewHolder setText(int viewId, String text) {
        ((TextView) view(viewId)).setText(text);
        return this;
    }

    public BaseViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        view(viewId).setOnClickListener(listener);
        return this;
    }
}
