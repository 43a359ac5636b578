/*
 * Holds one static, mutable flag, isOnline, shared across the whole app.
 */
package com.lorvinex.utility;

public class ConstantClass {
    public static boolean isOnline;
}
