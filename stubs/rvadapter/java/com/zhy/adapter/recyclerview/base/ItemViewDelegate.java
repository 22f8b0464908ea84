// Stand-in for the base-rvadapter library, which no registry here serves: one item type of a
// MultiItemTypeAdapter.
package com.zhy.adapter.recyclerview.base;

/**
 * One kind of row: which items it shows, its layout, and how it fills a row for an item.
 */
public interface ItemViewDelegate<T> {
    /**
     * The layout inflated for this kind of row.
     */
    int getItemViewLayoutId();

    /**
     * Whether this delegate shows the given item.
     */
    boolean isForViewType(T item, int position);

    /**
     * Fills the row in holder for item t.
     */
    void convert(ViewHolder holder, T t, int position);
}
