/*
 * Request verbs for APIManager.sendRequest; every APIWrapper request uses POST.
 */
package com.lorvinex.lic_util;

public enum HTTPMethod {

    GET,
    POST,
    PUT,
    DELETE
}
