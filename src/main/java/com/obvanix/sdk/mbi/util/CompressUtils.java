/*
 * Packs a list of files into one zip archive.
 */
package com.obvanix.sdk.mbi.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class CompressUtils {

	/**
	 * Writes each file into zipFile under its own name.
	 */
	public static void zipFiles(List<File> files, File zipFile) throws IOException {
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(zipFile))) {
			for (File file : files) {
				// Entries are flat and named by file name alone, so two files with the same name
				// from different folders make ZipOutputStream throw ZipException.
				zip.putNextEntry(new ZipEntry(file.getName()));
				// Each file is read whole into memory before it is written.
				zip.write(Files.readAllBytes(file.toPath()));
				zip.closeEntry();
			}
		}
	}
}
