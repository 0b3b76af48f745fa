// Stand-in for the Firebase Realtime Database: one JSON tree kept in a file under the app's own
// storage. Writes are saved at once; value listeners are called on the main thread.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.FirebaseApp;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;
    static final Gson GSON = new Gson();

    private final File file;
    private JsonObject root;
    private final List<Registration> registrations = new ArrayList<>();

    private FirebaseDatabase(File file) {
        this.file = file;
        JsonObject loaded = null;
        if (file.exists()) {
            try {
                loaded = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (IOException | RuntimeException e) {
                loaded = null;
            }
        }
        root = loaded != null ? loaded : new JsonObject();
    }

    public static synchronized FirebaseDatabase getInstance() {
        File file = new File(FirebaseApp.getInstance().getApplicationContext().getFilesDir(), "firebase-database.json");
        if (instance == null || !instance.file.equals(file)) {
            instance = new FirebaseDatabase(file);
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<>());
    }

    synchronized JsonElement read(List<String> path) {
        JsonElement node = root;
        for (String key : path) {
            if (!node.isJsonObject()) return null;
            node = node.getAsJsonObject().get(key);
            if (node == null) return null;
        }
        return node.deepCopy();
    }

    synchronized void write(List<String> path, JsonElement value) throws IOException {
        if (path.isEmpty()) {
            root = value != null && value.isJsonObject() ? value.getAsJsonObject() : new JsonObject();
        } else {
            JsonObject parent = root;
            for (String key : path.subList(0, path.size() - 1)) {
                JsonElement child = parent.get(key);
                if (child == null || !child.isJsonObject()) {
                    if (value == null) return;
                    child = new JsonObject();
                    parent.add(key, child);
                }
                parent = child.getAsJsonObject();
            }
            String last = path.get(path.size() - 1);
            if (value == null || value.isJsonNull()) parent.remove(last);
            else parent.add(last, value.deepCopy());
        }
        File dir = file.getParentFile();
        if (dir != null) dir.mkdirs();
        Files.write(file.toPath(), GSON.toJson(root).getBytes(StandardCharsets.UTF_8));
        for (Registration registration : registrations) {
            if (startsWith(registration.path, path) || startsWith(path, registration.path)) deliver(registration);
        }
    }

    synchronized void addListener(List<String> path, ValueEventListener listener, boolean once) {
        Registration registration = new Registration(path, listener, once);
        if (!once) registrations.add(registration);
        deliver(registration);
    }

    synchronized void removeListener(List<String> path, ValueEventListener listener) {
        for (int i = registrations.size() - 1; i >= 0; i--) {
            Registration registration = registrations.get(i);
            if (registration.listener == listener && registration.path.equals(path)) registrations.remove(i);
        }
    }

    private void deliver(final Registration registration) {
        new Handler(Looper.getMainLooper()).post(() -> {
            synchronized (FirebaseDatabase.this) {
                if (!registration.once && !registrations.contains(registration)) return;
            }
            String key = registration.path.isEmpty() ? null : registration.path.get(registration.path.size() - 1);
            registration.listener.onDataChange(new DataSnapshot(key, read(registration.path)));
        });
    }

    private static boolean startsWith(List<String> path, List<String> prefix) {
        return path.size() >= prefix.size() && path.subList(0, prefix.size()).equals(prefix);
    }

    private static final class Registration {
        final List<String> path;
        final ValueEventListener listener;
        final boolean once;

        Registration(List<String> path, ValueEventListener listener, boolean once) {
            this.path = path;
            this.listener = listener;
            this.once = once;
        }
    }
}
