/*
 * Receives one outcome: whether it succeeded, plus a message.
 */
package com.xd.xdsdk;

public interface OnResultListener {
    void onResult(boolean success, String msg);
}
