/*
 * Recursively deletes a file or a directory tree through one shared instance.
 */
package com.example.fanhui.study.utils;

import java.io.File;

/**
 * 文件工具
 */
public class FileUtils {

    private static final FileUtils FILE_OBJ = new FileUtils();

    public static FileUtils getFileObj() {
        return FILE_OBJ;
    }

    /**
     * 删除目录下的所有文件
     *
     * @param path           目录或文件路径
     * @param deleteThisPath 是否连同该目录本身一起删除
     */
    public void deleteFolderFile(String path, boolean deleteThisPath) {
        File file = new File(path);
        if (!file.exists()) {
            return;
        }
        // Children always recurse with true, so whole subdirectories are removed; only the top
        // directory depends on the flag.
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File child : files) {
                    deleteFolderFile(child.getAbsolutePath(), true);
                }
            }
        }
        // With false, a directory is emptied but kept, while a plain file path is still deleted
        // because it is not a directory.
        if (deleteThisPath || !file.isDirectory()) {
            file.delete();
        }
    }
}
