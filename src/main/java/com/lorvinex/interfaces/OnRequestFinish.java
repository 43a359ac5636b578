package com.lorvinex.interfaces;

import org.json.JSONArray;

public interface OnRequestFinish
{
    void callback(JSONArray j, String code);

    void codeBack(int code, String msg);
}
