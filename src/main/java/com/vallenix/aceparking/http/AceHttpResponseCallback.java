/*
 * Generic callback with separate handlers for a typed result and an AceError.
 */
package com.vallenix.aceparking.http;

import com.vallenix.aceparking.models.AceError;

public interface AceHttpResponseCallback<T> {
    void successCallback(T data);
    void errorCallback(AceError error);
}
