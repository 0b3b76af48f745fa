// Stand-in for Firebase Storage: one object (a file) in a bucket.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StorageReference {
    private final FirebaseStorage storage;
    private final String bucket;
    private final String path;

    StorageReference(FirebaseStorage storage, String bucket, String path) {
        this.storage = storage;
        this.bucket = bucket;
        this.path = path;
    }

    public StorageReference child(String pathString) {
        String child = pathString.replaceAll("^/+|/+$", "");
        return new StorageReference(storage, bucket, path.isEmpty() ? child : path + "/" + child);
    }

    public String getPath() {
        return "/" + path;
    }

    private File file() {
        return new File(new File(storage.root, bucket), path);
    }

    public UploadTask putFile(Uri uri) {
        UploadTask task = new UploadTask();
        try {
            File target = file();
            File dir = target.getParentFile();
            if (dir != null) dir.mkdirs();
            long total = new File(uri.getPath()).length();
            long copied = copy(new FileInputStream(uri.getPath()), new FileOutputStream(target));
            task.progress(new UploadTask.TaskSnapshot(copied, total));
            task.finish(new UploadTask.TaskSnapshot(copied, total), null);
        } catch (IOException e) {
            task.finish(null, new StorageException("An unknown error occurred, please check the HTTP result code and inner exception for server response.", e));
        }
        return task;
    }

    public FileDownloadTask getFile(File destinationFile) {
        FileDownloadTask task = new FileDownloadTask();
        File source = file();
        if (!source.isFile()) {
            task.finish(null, notFound());
            return task;
        }
        try {
            long total = source.length();
            long copied = copy(new FileInputStream(source), new FileOutputStream(destinationFile));
            task.progress(new FileDownloadTask.TaskSnapshot(copied, total));
            task.finish(new FileDownloadTask.TaskSnapshot(copied, total), null);
        } catch (IOException e) {
            task.finish(null, new StorageException("An unknown error occurred.", e));
        }
        return task;
    }

    public Task<Uri> getDownloadUrl() {
        TaskCompletionSource<Uri> source = new TaskCompletionSource<>();
        if (file().isFile()) source.setResult(Uri.fromFile(file()));
        else source.setException(notFound());
        return source.getTask();
    }

    public Task<StorageMetadata> getMetadata() {
        TaskCompletionSource<StorageMetadata> source = new TaskCompletionSource<>();
        File file = file();
        if (file.isFile()) source.setResult(new StorageMetadata(file.length(), file.lastModified()));
        else source.setException(notFound());
        return source.getTask();
    }

    public Task<Void> delete() {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        if (file().delete()) source.setResult(null);
        else source.setException(notFound());
        return source.getTask();
    }

    private StorageException notFound() {
        return new StorageException("Object does not exist at location.", null);
    }

    private static long copy(InputStream in, OutputStream out) throws IOException {
        long copied = 0;
        try (InputStream input = in; OutputStream output = out) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = input.read(buffer)) >= 0) {
                output.write(buffer, 0, read);
                copied += read;
            }
        }
        return copied;
    }

    @Override
    public String toString() {
        return "gs://" + bucket + "/" + path;
    }
}
