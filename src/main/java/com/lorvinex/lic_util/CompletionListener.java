/*
 * Untyped callback through which APIWrapper returns each result, including null.
 */
package com.lorvinex.lic_util;

public interface CompletionListener {

    public void onCompletion(Object object);
}
