/*
 * Callback reporting whether the user is logged in.
 */
package com.lorvinex.interfaces;

public interface OnLoggedIn
{
    void callBack(Boolean isLoggedIn);
}
