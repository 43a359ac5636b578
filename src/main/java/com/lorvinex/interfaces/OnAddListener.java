/*
 * Callback that returns a result code and a message after an add.
 */
package com.lorvinex.interfaces;

public interface OnAddListener
{
    void codeBack(int code, String message);
}
