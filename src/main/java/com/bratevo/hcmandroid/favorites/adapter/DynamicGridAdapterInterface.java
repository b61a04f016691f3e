/*
 * Contract for grid adapters: column count and moving an item.
 */
package com.bratevo.hcmandroid.favorites.adapter;

public interface DynamicGridAdapterInterface {
    int getColumnCount();

    void reorderItems(int originalPosition, int newPosition);
}
