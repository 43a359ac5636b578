/*
 * Callback that receives the list position of an item whose details were requested.
 */
package com.lorvinex.interfaces;

public interface OnClickListenerDetails
{
    void OnClickDetails(int position);
}
