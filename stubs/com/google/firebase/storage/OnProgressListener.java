package com.google.firebase.storage;

/**
 * Stand-in for com.google.firebase.storage.OnProgressListener (Firebase Storage).
 */
public interface OnProgressListener<ProgressT> {

    void onProgress(ProgressT snapshot);
}
