/*
 * Callback pair for a request: either data with a tag, or a code with a message.
 */
package com.lorvinex.interfaces;

import org.json.JSONArray;

public interface OnRequestFinish
{
    void callback(JSONArray data, String tag);

    void codeBack(int code, String msg);
}
