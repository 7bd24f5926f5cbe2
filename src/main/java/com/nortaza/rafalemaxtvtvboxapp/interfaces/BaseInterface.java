/*
 * Start, failure-with-message and finish callbacks that every listener interface here extends.
 */
package com.nortaza.rafalemaxtvtvboxapp.interfaces;

public interface BaseInterface {
    void atStart();

    void onFailed(String message);

    void onFinish();
}
