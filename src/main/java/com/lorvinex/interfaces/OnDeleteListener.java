/*
 * Callback asking for deletion of the item identified by a kind and an id.
 */
package com.lorvinex.interfaces;

public interface OnDeleteListener
{
    void onDelete(String kind, String id);
}
