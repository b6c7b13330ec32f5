package com.google.firebase.storage;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for com.google.firebase.storage.FileDownloadTask (Firebase Storage): a file copy on a
 * background thread. Progress and then success listeners, or failure listeners, are called on
 * the main thread, also when they are added after the copy has ended.
 */
public class FileDownloadTask {

    public class TaskSnapshot {
    }

    private final List<OnProgressListener<? super TaskSnapshot>> progressListeners = new ArrayList<>();
    private final List<OnSuccessListener<? super TaskSnapshot>> successListeners = new ArrayList<>();
    private final List<OnFailureListener> failureListeners = new ArrayList<>();
    private boolean done;
    private Exception failure;

    FileDownloadTask(File source, File destination) {
        new Thread(() -> {
            Exception error = null;
            try {
                Files.copy(source.toPath(), destination.toPath(), StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException e) {
                error = e;
            }
            synchronized (this) {
                done = true;
                failure = error;
            }
            post();
        }).start();
    }

    public synchronized FileDownloadTask addOnProgressListener(OnProgressListener<? super TaskSnapshot> listener) {
        progressListeners.add(listener);
        return posted();
    }

    public synchronized FileDownloadTask addOnSuccessListener(OnSuccessListener<? super TaskSnapshot> listener) {
        successListeners.add(listener);
        return posted();
    }

    public synchronized FileDownloadTask addOnFailureListener(OnFailureListener listener) {
        failureListeners.add(listener);
        return posted();
    }

    private FileDownloadTask posted() {
        if (done) {
            post();
        }
        return this;
    }

    /**
     * Calls, on the main thread, each waiting listener once.
     */
    private void post() {
        new Handler(Looper.getMainLooper()).post(() -> {
            List<OnProgressListener<? super TaskSnapshot>> progress;
            List<OnSuccessListener<? super TaskSnapshot>> success;
            List<OnFailureListener> failed;
            Exception error;
            synchronized (this) {
                progress = new ArrayList<>(progressListeners);
                success = new ArrayList<>(successListeners);
                failed = new ArrayList<>(failureListeners);
                progressListeners.clear();
                successListeners.clear();
                failureListeners.clear();
                error = failure;
            }
            TaskSnapshot snapshot = new TaskSnapshot();
            if (error == null) {
                // Progress listeners run once, right before success and never on failure, while
                // Firebase calls them repeatedly as bytes arrive.
                for (OnProgressListener<? super TaskSnapshot> listener : progress) {
                    listener.onProgress(snapshot);
                }
                for (OnSuccessListener<? super TaskSnapshot> listener : success) {
                    listener.onSuccess(snapshot);
                }
            } else {
                for (OnFailureListener listener : failed) {
                    // Failure listeners get the copy's own IOException, where Firebase passes a
                    // StorageException.
                    listener.onFailure(error);
                }
            }
        });
    }
}
