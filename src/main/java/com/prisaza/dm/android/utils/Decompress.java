package com.prisaza.dm.android.utils;

import android.content.Context;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * This class provides methods to unzip a file into a specific path.
 *
 */

public class Decompress {

    public static final String FILE_ASSETS_PREFIX = "assets://";
    private static final String TAG = "sdk::decompress";

    private final String zipFile;
    private final Context context;
    private String location;

    /**
     * Create a Decompress instance with the zipfile and location.
     *
     * @param context context used to open files from the assets
     * @param zipFile the full path of the zip file
     * @param location the path to the directory to unzip to
     */
    public Decompress(Context context, String zipFile, String location) {
        this.context = context;
        this.zipFile = zipFile;
        this.location = location;

        // Ensures location + entry name forms a path inside the directory.
        if (!location.endsWith(File.separator)) {
            this.location += File.separator;
        }
        // The target directory is created at construction, before any entry is written.
        checkDir("");
    }

    private void checkDir(String dir) {
        File f = new File(location + dir);
        if (f.isDirectory() == false) {
            f.mkdirs();
        }
    }

    private void storageFile(InputStream zis, File file) throws IOException {
        FileOutputStream fout = null;
        try {
            // Parent directories are created here because file entries can arrive without their
            // directory entries.
            File dir = new File(file.getParent());
            if (!dir.exists()) {
                dir.mkdirs();
            }

            fout = new FileOutputStream(file);

            byte[] buffer = new byte[1024 * 4];
            int length;
            // ZipInputStream returns -1 at the end of the current entry, so this copies one entry.
            // zis is left open for the next entry.
            while ((length = zis.read(buffer, 0, buffer.length)) != -1) {
                fout.write(buffer, 0, length);
            }
        } catch (FileNotFoundException e) {
            Log.e(TAG, "Decompress FileNotFoundException");
            e.printStackTrace();
        }   catch (IndexOutOfBoundsException e) {
            Log.e(TAG, "Decompress IndexOutOfBoundsException");
            e.printStackTrace();
        }
        finally {
            try {
               if (fout != null) {
                    fout.close();
                }
            } catch (IOException e) {
                Log.e(TAG, "Decompress" + e.getMessage());
            }
        }
    }

    /**
     * Extracts a zip file to current location.
     */
    public boolean unzip() {
        boolean success = true;
        Log.v(TAG, "Start unzip " + zipFile + " into " + location);
        long startTime = System.currentTimeMillis();
        ZipInputStream zin = null;

        try {
            InputStream is;
            if(zipFile.startsWith(FILE_ASSETS_PREFIX) && context != null) {
                String assetsPath = zipFile.substring(FILE_ASSETS_PREFIX.length());
                is = ((Context) context).getAssets().open(assetsPath);
            } else {
                is = new FileInputStream(zipFile);
            }
            BufferedInputStream bis = new BufferedInputStream(is);

            zin = new ZipInputStream(bis);
            ZipEntry ze = null;
            while ((ze = zin.getNextEntry()) != null) {
                if (ze.isDirectory()) {
                    checkDir(ze.getName());
                } else {
                    long fileStartTime = System.currentTimeMillis();

                    File f = new File(this.location + ze.getName());

                    // Skip entries whose path leads outside the target directory
                    String targetDir = new File(this.location).getCanonicalPath();
                    // The trailing separator stops prefix matches on siblings. Example:
                    // "/data/outside" must not pass for target "/data/out".
                    if (!targetDir.endsWith(File.separator)) {
                        targetDir += File.separator;
                    }
                    // Canonical paths resolve ".." and links, so entries escaping the target are
                    // skipped.
                    if (!f.getCanonicalPath().startsWith(targetDir)) {
                        zin.closeEntry();
                        continue;
                    }

                    storageFile(zin, f);

                    Log.v(TAG,
                            ze.getName()
                                    + " "
                                    + f.length()
                                    + "bytes" + String.format(Locale.ENGLISH, " %.3fms ", ( (System.currentTimeMillis() - fileStartTime) /1000.0D)));

                    zin.closeEntry();
                }
            }
            zin.close();

        } catch (Exception e) {
            // Any exception, including runtime ones, gives false. Entries already written stay on
            // disk.
            success = false;
        } finally {
            try {
                if (zin != null) {
                    zin.close();
                }
            } catch (IOException ex) {
                success = false;
            }
        }

        long unzipTime = System.currentTimeMillis() - startTime;
        Log.v(TAG, "Time unzip " + zipFile + String.format(Locale.ENGLISH, " in %.3f sec ", (unzipTime / 1000.0D)));

        return success;
    }
}
