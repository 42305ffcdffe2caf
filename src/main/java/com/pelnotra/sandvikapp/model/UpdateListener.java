/*
 * Callback interface that receives one result passed as an untyped Object.
 */
package com.pelnotra.sandvikapp.model;

public interface UpdateListener {
    void onResult(Object result);
}
