/*
 * Keeps a string-keyed file cache. get returns one instance per absolute directory path from a
 * static map, so callers using the same cache name share an instance and its lock. Both put
 * methods encode the value to bytes and pass them to write, which creates the directory on first
 * use. Both getters read the whole file through read and decode it. Strings and objects share one
 * key space, so a key written by one put can be read back only with the matching getter.
 */
package com.selrolin.hx.cache;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * 简单的文件缓存: one directory under getCacheDir() per cache name, one file per key. Strings
 * are stored as UTF-8 text, objects with Java serialization. Every getter returns null on a miss.
 */
public class ACache {

    /**
     * Keyed by absolute directory path; guarded by the static synchronized get.
     */
    private static final Map<String, ACache> sInstances = new HashMap<>();

    private final File mCacheDir;

    private ACache(File cacheDir) {
        mCacheDir = cacheDir;
    }

    public static synchronized ACache get(Context context, String cacheName) {
        // The cache name becomes a subdirectory of the app's cache directory.
        File dir = new File(context.getCacheDir(), cacheName);
        String path = dir.getAbsolutePath();
        ACache cache = sInstances.get(path);
        if (cache == null) {
            cache = new ACache(dir);
            sInstances.put(path, cache);
        }
        return cache;
    }

    /**
     * Keys are hashed into file names, so any string can be a key.
     */
    private File file(String key) {
        // Keys with the same hashCode share a file; "Aa" and "BB" both hash to 2112, so the later
        // write replaces the earlier one.
        return new File(mCacheDir, String.valueOf(key.hashCode()));
    }

    private synchronized void write(String key, byte[] bytes) {
        // When the directory cannot be created, the value is silently not stored.
        if (!mCacheDir.exists() && !mCacheDir.mkdirs()) {
            return;
        }
        // Opening the stream replaces any earlier file for this key.
        try (FileOutputStream out = new FileOutputStream(file(key))) {
            out.write(bytes);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private synchronized byte[] read(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            // The buffer is sized from the file length, and the loop repeats because one read may
            // return fewer bytes than asked for.
            byte[] bytes = new byte[(int) file.length()];
            int off = 0;
            while (off < bytes.length) {
                int n = in.read(bytes, off, bytes.length - off);
                if (n < 0) {
                    break;
                }
                off += n;
            }
            return bytes;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void put(String key, String value) {
        // A null value removes the key, the same rule as the Serializable overload.
        if (value == null) {
            remove(key);
            return;
        }
        write(key, value.getBytes(StandardCharsets.UTF_8));
    }

    public String getAsString(String key) {
        byte[] bytes = read(key);
        return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
    }

    /**
     * A null value removes the key.
     */
    public void put(String key, Serializable value) {
        // A value whose static type is String goes to the String overload instead, and is stored
        // as text.
        if (value == null) {
            remove(key);
            return;
        }
        // Serializing into memory first means a value that fails to serialize writes nothing, and
        // the old file stays.
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(value);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        write(key, bytes.toByteArray());
    }

    /**
     * Null on a miss or when the stored bytes are not a readable object.
     */
    public Object getAsObject(String key) {
        byte[] bytes = read(key);
        if (bytes == null) {
            return null;
        }
        // Bytes stored by the String put are not a serialized stream, so reading them here ends in
        // the catch and returns null.
        try (ObjectInputStream in = new ObjectInputStream(new java.io.ByteArrayInputStream(bytes))) {
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public synchronized boolean remove(String key) {
        // False when there was no file for this key.
        return file(key).delete();
    }
}
