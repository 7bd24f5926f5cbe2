/*
 * Callback pair for a request tagged with an integer code.
 */
package com.nortaza.rafalemaxtvtvboxapp.interfaces;

public interface MainAsynListener<T> {
    void onPostSuccess(T response, int requestCode, boolean success);

    void onPostError(int requestCode);
}
