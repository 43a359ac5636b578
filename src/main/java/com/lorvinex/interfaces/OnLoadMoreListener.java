/*
 * Callback signalling that more items should be loaded.
 */
package com.lorvinex.interfaces;

public interface OnLoadMoreListener
{
    void onLoadMore();
}
