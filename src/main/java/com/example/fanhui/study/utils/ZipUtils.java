/*
 * Extracts every entry of a zip file under an output directory and recreates the archive's folder
 * structure.
 */
package com.example.fanhui.study.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 解压
 */
public class ZipUtils {

    /**
     * 把 zip 文件解压到目录
     *
     * @param zipFile 压缩包路径
     * @param outPath 解压目录
     */
    public static void UnZipFolder(String zipFile, String outPath) throws Exception {
        File outDir = new File(outPath);
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zipFile))) {
            byte[] buffer = new byte[8192];
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                File file = new File(outDir, entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                // Parents are created for every file because an archive may list a file before its
                // directory entry, or without one.
                file.getParentFile().mkdirs();
                // FileOutputStream replaces any existing file of the same name.
                try (OutputStream out = new FileOutputStream(file)) {
                    int len;
                    // read returns -1 at the end of the current entry, not of the archive, so each
                    // pass of this loop copies exactly one entry.
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                }
            }
        }
    }
}
