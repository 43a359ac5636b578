/*
 * Empty class with no fields or methods, so its instances carry no data.
 */
package com.lorvinex.bean;

public class SubListLic {
}
