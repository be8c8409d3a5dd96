package com.privivex.hhcar.audio;

import android.os.Environment;

import java.io.File;

/**
 * 检查存储状态
 */
public class StorageHelper {

    public static boolean isExternalStorageMounted() {
        String sd_card = Environment.getExternalStorageState();
        return sd_card.equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Returns the fixed recording file under external storage, or an empty string when storage is
     * not mounted. Every recording uses this one path.
     */
    public static String getRecordingPath() {

        String filename = "";

        if (isExternalStorageMounted()) {

            File sd_card = Environment.getExternalStorageDirectory();

            //noinspection StringConcatenationMissingWhitespace
            filename = sd_card.getAbsolutePath()
                    + "/HhCar/"
                    + "FinalAudio.amr";

        }
        return filename;
    }
}
