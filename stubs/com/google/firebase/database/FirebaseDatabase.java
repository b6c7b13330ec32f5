package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for com.google.firebase.database.FirebaseDatabase (Firebase Realtime Database). The
 * whole tree is one local JSON file, named by the system property "busrogg.firebase.database".
 * Listeners are called on the main thread; a file that cannot be read gives onCancelled.
 */
public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    /** Value listeners and the path each listens on, until removed. */
    final Map<ValueEventListener, String> valueListeners = new HashMap<>();

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }

    /**
     * Reads the node at path on the main thread and hands it to the listener. A value listener
     * removed in the meantime is not called.
     */
    void dispatch(String path, ValueEventListener listener, boolean once) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!once && !valueListeners.containsKey(listener)) {
                return;
            }
            JsonElement node;
            try {
                node = read();
                for (String key : keys(path)) {
                    node = node != null && node.isJsonObject() ? node.getAsJsonObject().get(key) : null;
                }
            } catch (IOException e) {
                // The value listener stays registered after onCancelled and is tried again on the
                // next write, whereas Firebase sends a cancelled listener no further events.
                listener.onCancelled(new DatabaseError(e.getMessage()));
                return;
            }
            listener.onDataChange(new DataSnapshot(node));
        });
    }

    /**
     * Writes value (null removes the node) at path, then calls the value listeners on that node,
     * above it or below it again.
     */
    synchronized void setValue(String path, Object value) {
        String[] keys = keys(path);
        JsonElement newValue = new Gson().toJsonTree(value);
        JsonElement tree;
        try {
            tree = new File(file()).exists() ? read() : null;
            if (keys.length == 0) {
                tree = newValue;
            } else {
                JsonObject node = tree != null && tree.isJsonObject() ? tree.getAsJsonObject() : new JsonObject();
                tree = node;
                for (int i = 0; i < keys.length - 1; i++) {
                    JsonElement next = node.get(keys[i]);
                    if (next == null || !next.isJsonObject()) {
                        next = new JsonObject();
                        node.add(keys[i], next);
                    }
                    node = next.getAsJsonObject();
                }
                if (newValue.isJsonNull()) {
                    node.remove(keys[keys.length - 1]);
                } else {
                    node.add(keys[keys.length - 1], newValue);
                }
            }
            Files.write(new File(file()).toPath(), new Gson().toJson(tree).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // A failed write is only printed and no listener hears of it, whereas Firebase reports
            // it through the task that setValue returns.
            e.printStackTrace();
            return;
        }

        String written = "/" + String.join("/", keys) + "/";
        for (Map.Entry<ValueEventListener, String> entry : new ArrayList<>(valueListeners.entrySet())) {
            String listened = "/" + String.join("/", keys(entry.getValue())) + "/";
            // A listener below the written node is called again even if its own value is
            // unchanged, while Firebase raises a value event only when the data there changes.
            if (listened.startsWith(written) || written.startsWith(listened)) {
                dispatch(entry.getValue(), entry.getKey(), false);
            }
        }
    }

    private static String file() throws IOException {
        String file = System.getProperty("busrogg.firebase.database");
        if (file == null) {
            throw new IOException("busrogg.firebase.database is not set");
        }
        return file;
    }

    private static synchronized JsonElement read() throws IOException {
        try (Reader reader = new InputStreamReader(new FileInputStream(file()), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader);
        } catch (JsonParseException e) {
            throw new IOException(e.getMessage(), e);
        }
    }

    private static String[] keys(String path) {
        String trimmed = path.replaceAll("^/+|/+$", "");
        return trimmed.isEmpty() ? new String[0] : trimmed.split("/+");
    }
}
