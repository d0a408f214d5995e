/*
 * Extracts a native library bundled as a classpath resource into a temporary file and loads it
 * into the JVM. The resource path is built from a normalised OS name and
 * System.mapLibraryName("crypto"), so on Linux it is "/platform/linux/libcrypto.so". load is
 * synchronized and guarded by a flag, so repeated calls from the native binding classes' static
 * initializers extract and load the library only once.
 */
package com.jaldetro.ecdsa.jni;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;

public class Library {
    /**
     * Set only after doLoad returns without throwing, so a failed load is attempted again on the
     * next call.
     */
    private static boolean loaded;
    private static final String FULL_NAME = "libcrypto";
    private static final int BUFFER_SIZE = 4096;

    public static synchronized void load() {
        if (loaded){
            return;
        }
        doLoad();
        loaded = true;
    }

    private static final String NAME = "crypto";
    private static void doLoad(){
        try{
            File lib = getLib("/platform/" + getOperatingSystem() + "/" + map(NAME));
            System.load(lib.getAbsolutePath());
        }catch (Exception e) {
            e.printStackTrace();
            // Any failure, including a missing resource, reaches callers as an
            // UnsatisfiedLinkError.
            throw new UnsatisfiedLinkError("Could not load library. Reasons: " + e.getMessage());
        }
    }

    private static File getLib(String path) throws Exception {
        File tempFile = createTempFile(map(NAME));
        // Null when the resource is absent; read then fails on it, and that failure is rethrown
        // below as an IOException naming the path.
        InputStream is = Library.class.getResourceAsStream(path);

        try{
            read (is, tempFile);
        }catch (Throwable e) {
            if (is != null) {
                is.close();
            }
            throw new IOException("Could not read " + path, e);
        }
        if (is != null) {
            is.close();
        }

        return tempFile;
    }

    private static File createTempFile(String name){
        // Splits "libcrypto.so" into prefix "libcrypto" and suffix ".so" so the temp copy keeps
        // its extension; with no dot the suffix is null and Files.createTempFile falls back to
        // ".tmp".
        int dot = name.lastIndexOf('.');
        String prefix = dot > 0 ? name.substring(0, dot) : name;
        String suffix = dot > 0 ? name.substring(dot) : null;

        try {
            File tmpFile = Files.createTempFile(prefix + "-", suffix).toFile();
            // The extracted copy is removed when the JVM shuts down normally.
            tmpFile.deleteOnExit();
            return tmpFile;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void read(InputStream source, File target) throws IOException
    {
        OutputStream dest = new FileOutputStream(target);

        try{
            byte[] buf = new byte[BUFFER_SIZE];
            int n;
            // Stops when read returns -1 at end of stream.
            while ((n = source.read(buf)) > 0){
                dest.write(buf, 0, n);
            }
        }finally {
            dest.close();
        }
    }

    private static String map(String libName){
        return System.mapLibraryName(libName);
    }

    private static String getOperatingSystem() {
        String name = System.getProperty("os.name").toLowerCase().trim();
        if (name.startsWith("linux")) {
            return "linux";
        }
        if (name.startsWith("mac os x")) {
            return "osx";
        }
        if (name.startsWith("win")) {
            return "windows";
        }
        // Any other OS name has each run of non-word characters replaced, e.g. "foo os 2" becomes
        // "foo_os_2".
        return name.replaceAll("\\W+", "_");
    }
}
