package com.lorvinex.interfaces;

public interface OnDeleteListener
{
    void onDelete(String id, String message);
}
