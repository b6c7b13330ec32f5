package com.google.firebase.storage;

import java.io.File;

/**
 * Stand-in for com.google.firebase.storage.FirebaseStorage (Firebase Storage): gs://bucket/path
 * is the local file folder/bucket/path, folder being the system property "busrogg.firebase.storage".
 */
public class FirebaseStorage {

    private static FirebaseStorage instance;

    public static synchronized FirebaseStorage getInstance() {
        if (instance == null) {
            instance = new FirebaseStorage();
        }
        return instance;
    }

    public StorageReference getReferenceFromUrl(String fullUrl) {
        if (!fullUrl.startsWith("gs://")) {
            throw new IllegalArgumentException("not a gs:// url: " + fullUrl);
        }
        return new StorageReference(new File(System.getProperty("busrogg.firebase.storage"),
                fullUrl.substring("gs://".length())));
    }
}
