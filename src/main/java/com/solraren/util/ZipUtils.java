/*
 * Extracts a zip archive into a destination folder, reading entries one at a time and writing each
 * to disk. upZipFile uses isInside to skip any entry whose resolved path falls outside the
 * destination, then creates directories or copies the file contents.
 */
package com.solraren.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;
import org.apache.commons.compress.archivers.zip.ZipArchiveInputStream;
import org.apache.commons.compress.utils.IOUtils;

public class ZipUtils {
    /**
     * Returns false only when an IOException escapes the entry loop, such as a missing archive, a
     * bad entry header or a failed path check. A failure while writing one entry is printed and
     * extraction goes on, so the result is still true.
     */
    public static boolean upZipFile(File zipFile, String folderPath) {
        ZipArchiveInputStream zipArchiveInputStream = null;
        try {
            zipArchiveInputStream = new ZipArchiveInputStream(new BufferedInputStream(new FileInputStream(zipFile)));
            //获取文件
            File desDir = new File(folderPath);
            if (!desDir.exists()) {
                desDir.mkdirs();
            }
            ZipArchiveEntry zipArchiveEntry;
            String entryFileName;
            while ((zipArchiveEntry = zipArchiveInputStream.getNextZipEntry()) != null) {
                entryFileName = zipArchiveEntry.getName();
                File f = new File(desDir, entryFileName);
                // 跳过会解压到目标目录之外的条目
                if (!isInside(desDir, f)) {
                    continue;
                }
                if (zipArchiveEntry.isDirectory()) {
                    f.mkdirs();
                } else {
                    BufferedOutputStream outStream = null;
                    try {
                        f.getParentFile().mkdirs();
                        outStream = new BufferedOutputStream(new FileOutputStream(f));
                        // Copies only the current entry, because the archive stream signals end of
                        // data at each entry boundary.
                        IOUtils.copy(zipArchiveInputStream, outStream);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        IOUtils.closeQuietly(outStream);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            IOUtils.closeQuietly(zipArchiveInputStream);
        }
        return true;
    }

    private static boolean isInside(File dir, File target) throws IOException {
        // The trailing separator keeps sibling prefixes from matching. With dir /data/out, both
        // /data/out2/x and ../evil fail, and so does an entry that resolves to /data/out itself.
        String dirPath = dir.getCanonicalPath() + File.separator;
        return target.getCanonicalPath().startsWith(dirPath);
    }
}
