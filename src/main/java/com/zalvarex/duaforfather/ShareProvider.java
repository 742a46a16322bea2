/*
 * Serves files from the app's cache share directory read-only under this authority, so another app
 * holding a read grant can open the image written by ShareCard. openFile resolves the URI's last
 * path segment inside that directory and refuses any name whose canonical path leads outside it.
 * The remaining operations return null or 0, and getType always reports image/png.
 */
package com.zalvarex.duaforfather;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/** يُتيح مشاركة صورة الدعاء من ملف مؤقت. */
public class ShareProvider extends ContentProvider {
    public static final String AUTHORITY = "com.zalvarex.duaforfather.files";

    public static Uri uriFor(String fileName) {
        return Uri.parse("content://" + AUTHORITY + "/" + fileName);
    }

    @Override public boolean onCreate() { return true; }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // A URI with no path segment falls back to dua.png.
        String name = uri.getLastPathSegment();
        if (name == null) name = "dua.png";
        File dir = new File(getContext().getCacheDir(), "share");
        File f = new File(dir, name);
        try {
            // The separator is added to the directory path so the check also rejects sibling
            // folders whose names begin with the same text, such as a share2 folder reached
            // through ../share2/x.
            String base = dir.getCanonicalPath() + File.separator;
            if (!f.getCanonicalPath().startsWith(base)) throw new FileNotFoundException(name);
        } catch (IOException e) {
            throw new FileNotFoundException(name);
        }
        return ParcelFileDescriptor.open(f, ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override public String getType(Uri uri) { return "image/png"; }
    @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
    @Override public Uri insert(Uri u, ContentValues v) { return null; }
    @Override public int delete(Uri u, String s, String[] a) { return 0; }
    @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
}
