/*
 * Static helpers that make sure a download folder or file exists. Each returns true only when the
 * path ends up as the right kind of entry.
 */
package com.peltavio.xxy.download;

import java.io.File;
import java.io.IOException;

/**
 * File and folder checks for downloads.
 */
public class FileUtils {

    public static boolean createOrExistsDir(String dirPath) {
        File dir = new File(dirPath);
        // An existing path counts only if it is a folder. A plain file in its place gives false
        // and is left untouched.
        return dir.exists() ? dir.isDirectory() : dir.mkdirs();
    }

    public static boolean isFileExists(File file) {
        return file != null && file.exists();
    }

    public static boolean createOrExistsFile(File file) {
        if (file == null) {
            return false;
        }
        if (file.exists()) {
            return file.isFile();
        }
        File parent = file.getParentFile();
        // Missing parent folders are created first, because createNewFile fails without them.
        if (parent != null && !createOrExistsDir(parent.getPath())) {
            return false;
        }
        try {
            return file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }
}
