package com.fenrinex.rycxapp.utils;

import android.os.Environment;

public class AppFinal {

    /** Where the camera's pictures go. */
    public static final String CACHE_DIR_IMAGE = Environment.getExternalStorageDirectory() + "/rycx/image";
    /** Where pictures wait to be uploaded. */
    public static final String CACHE_DIR_UPLOADING_IMG = Environment.getExternalStorageDirectory() + "/rycx/uploading";
    public static final String IMAGE_UNSPECIFIED = "image/*";
}
