/*
 * Reports whether external storage is mounted and builds the fixed recording path in its HhCar
 * folder. When storage is not mounted the path is an empty string, so callers should check
 * mounting first.
 */
package com.privivex.hhcar.audio;

import android.os.Environment;

import java.io.File;

/**
 * 检查存储状态
 */
public class StorageHelper {

    public static boolean isExternalStorageMounted() {
        String state = Environment.getExternalStorageState();
        return state.equals(Environment.MEDIA_MOUNTED);
    }

    public static String getRecordingPath() {

        String filename = "";

        if (isExternalStorageMounted()) {

            File sdCard = Environment.getExternalStorageDirectory();

            //noinspection StringConcatenationMissingWhitespace
            filename = sdCard.getAbsolutePath()
                    + "/HhCar/"
                    + "FinalAudio.amr";

        }
        return filename;
    }
}
