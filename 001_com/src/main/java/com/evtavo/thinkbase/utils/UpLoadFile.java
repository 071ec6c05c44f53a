package com.evtavo.thinkbase.utils;

import java.io.File;
import java.io.FileNotFoundException;

public class UpLoadFile {
    /** Checks that the file to upload is there and readable; throws otherwise. */
    public static File upLoadFileAndProgress(String path) throws FileNotFoundException {
        File file = new File(path);
        if (!file.isFile() || !file.canRead()) {
            throw new FileNotFoundException(path);
        }
        return file;
    }
}
