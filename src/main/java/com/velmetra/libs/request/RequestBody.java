/*
 * Holds one request's form fields in a HashMap that callers fill directly; it is not synchronized.
 */
package com.velmetra.libs.request;

import java.util.HashMap;

/**
 * The form parameters of one event request.
 */
public class RequestBody {
    public final HashMap<String, String> params = new HashMap<>();
}
