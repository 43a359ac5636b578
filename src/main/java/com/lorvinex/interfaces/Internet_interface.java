/*
 * Callback contract that reports whether a network connection is available.
 */
package com.lorvinex.interfaces;

public interface Internet_interface
{
    void isConnected(boolean isConnected);
}
