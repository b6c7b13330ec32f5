/*
 * Extracts a zip file into a target directory. unzip walks the entries in order, rejects any entry
 * whose resolved path falls outside the target, and creates directory entries. File entries go to
 * extractEntry, which streams each one out in 256-byte chunks. Both input streams are closed in
 * finally blocks, so an exception, including the SecurityException for an escaping entry, stops
 * extraction with no stream left open. Files already written stay on disk.
 */
package com.galvedex.busrogg.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtil {

    private static void extractEntry(File destinationFile, ZipInputStream zipInputStream) throws IOException {

        // Parent directories are created even when the archive lists no directory entry for them.
        // The mkdirs result is not checked, so a failure shows up as FileNotFoundException from
        // FileOutputStream.
        final File parentFile = new File(destinationFile.getParent());

        if (!parentFile.exists()) {
            parentFile.mkdirs();
        }

        final OutputStream output = new FileOutputStream(destinationFile);
        try {

            int len = 0;
            byte[] buf = new byte[256];

            // read returns -1 at the end of the current entry, not of the whole archive, so this
            // loop copies exactly one entry.
            while ((len = zipInputStream.read(buf)) > 0) {
                output.write(buf, 0, len);
            }

        } finally {
            output.close();
        }
    }

    public static void unzip(final String zipFileName, final String targetDirectory) throws IOException {

        FileInputStream fileInputStream = null;
        ZipInputStream zipInputStream = null;

        try {

            File file = new File(zipFileName);
            fileInputStream = new FileInputStream(file);
            zipInputStream = new ZipInputStream(fileInputStream);

            ZipEntry zipEntry;
            File destinationFile;

            while ((zipEntry = zipInputStream.getNextEntry()) != null) {

                String name = zipEntry.getName();

                destinationFile = new File(targetDirectory, name);

                // 대상 폴더 밖으로 풀리는 항목은 거부
                if (destinationFile.getCanonicalPath().startsWith(new File(targetDirectory).getCanonicalPath() + File.separator) == false) {
                    throw new SecurityException("decompress security exception in busro");
                }

                if (zipEntry.isDirectory()) {
                    destinationFile.mkdirs();
                } else {
                    extractEntry(destinationFile, zipInputStream);
                }

            }
        } finally {
            if (zipInputStream != null) {
                // Closing the ZipInputStream also closes the FileInputStream it wraps, so the
                // second close has no further effect.
                zipInputStream.close();
            }
            if (fileInputStream != null) {
                fileInputStream.close();
            }
        }
    }
}
