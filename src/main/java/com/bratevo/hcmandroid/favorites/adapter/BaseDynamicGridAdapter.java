package com.bratevo.hcmandroid.favorites.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter base of the reorderable grid. It keeps its own copy of the items, so moving a cell while
 * dragging does not touch the caller's list until set() hands a new one.
 */
public abstract class BaseDynamicGridAdapter extends BaseAdapter implements DynamicGridAdapterInterface {

    private ArrayList<Object> mItems = new ArrayList<Object>();
    private int mColumnCount;

    public BaseDynamicGridAdapter(Context context, List<?> items, int columnCount) {
        mColumnCount = columnCount;
        mItems.addAll(items);
    }

    /**
     * Replaces the items and redraws the grid.
     */
    public void set(List<?> items) {
        mItems.clear();
        mItems.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getColumnCount() {
        return mColumnCount;
    }

    /**
     * Moves the item: it is taken out and put back at newPosition, so [A,B,C,D] with 0 and 2
     * becomes [B,C,A,D].
     */
    @Override
    public void reorderItems(int originalPosition, int newPosition) {
        if (originalPosition < 0 || originalPosition >= mItems.size()
                || newPosition < 0 || newPosition >= mItems.size())
            return;
        mItems.add(newPosition, mItems.remove(originalPosition));
        notifyDataSetChanged();
    }
}
