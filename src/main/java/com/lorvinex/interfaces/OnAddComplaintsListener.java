/*
 * Callback that returns a result code with a complaint's type and text.
 */
package com.lorvinex.interfaces;

public interface OnAddComplaintsListener
{
    void codeBack(int code, String type_of_complaints, String complaints_string);
}
