package com.google.firebase.storage;

import java.io.File;

/**
 * Stand-in for com.google.firebase.storage.StorageReference (Firebase Storage): one stored file.
 */
public class StorageReference {

    private final File source;

    StorageReference(File source) {
        this.source = source;
    }

    /**
     * Copies the stored file to destinationFile on a background thread.
     */
    public FileDownloadTask getFile(File destinationFile) {
        return new FileDownloadTask(source, destinationFile);
    }
}
