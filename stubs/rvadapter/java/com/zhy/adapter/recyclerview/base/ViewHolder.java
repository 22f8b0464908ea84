// Stand-in for the base-rvadapter library, which no registry here serves: the row holder whose
// helpers set the row's views by id.
package com.zhy.adapter.recyclerview.base;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds one row view and the views found in it by id (the id may be the row's own root id).
 * Setters return this holder for chaining.
 */
public class ViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;

    public ViewHolder(View itemView) {
        super(itemView);
        convertView = itemView;
    }

    /**
     * The row's root view.
     */
    public View getConvertView() {
        return convertView;
    }

    /**
     * Sets the text of the TextView with the given id.
     */
    public ViewHolder setText(int viewId, String text) {
        TextView view = findView(viewId);
        view.setText(text);
        return this;
    }

    /**
     * Shows (VISIBLE) or hides (GONE) the view with the given id.
     */
    public ViewHolder setVisible(int viewId, boolean visible) {
        findView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public ViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        findView(viewId).setOnClickListener(listener);
        return this;
    }

    @SuppressWarnings("unchecked")
    private <V extends View> V findView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            if (view == null) {
                throw new IllegalArgumentException("No view with id 0x" + Integer.toHexString(viewId) + " in this row");
            }
            views.put(viewId, view);
        }
        return (V) view;
    }
}
