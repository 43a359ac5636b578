/*
 * Declares an empty abstract base class with no members or behavior.
 */
package com.lorvinex.activity;

public abstract class PlaceholderActivityBase {}
