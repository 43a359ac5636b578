package com.lorvinex.location;

/** Names the log tag of the complaint screen's location code. */
public class MyLocationUsingHelper {
}
