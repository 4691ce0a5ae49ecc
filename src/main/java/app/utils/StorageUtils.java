package app.utils;

import android.content.Context;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;

import java.io.File;

/** Finds the secondary (removable) storage and its state. */
public class StorageUtils {

    /** Root of the first mounted non-primary storage volume, or "" when there is none. */
    public static String getSecondaryStoragePath(Context ctx) {
        StorageManager sm = ctx.getSystemService(StorageManager.class);
        for (StorageVolume volume : sm.getStorageVolumes()) {
            File dir = volume.getDirectory();
            if (!volume.isPrimary() && dir != null) {
                return dir.getAbsolutePath();
            }
        }
        return "";
    }

    /** The storage state of path, e.g. "mounted". */
    public static String getStorageState(Context ctx, String path) {
        return Environment.getExternalStorageState(new File(path));
    }
}
