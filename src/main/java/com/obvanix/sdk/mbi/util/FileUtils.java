/*
 * Provides file helpers for MBI's log storage: creating and removing directories, renaming,
 * listing a folder's files and filtering them by suffix, and naming the upload zip.
 */
package com.obvanix.sdk.mbi.util;

import android.content.Context;

import com.obvanix.sdk.mbi.constant.MBIConstant;

import java.io.File;
import java.util.ArrayList;

public class FileUtils {

	public static boolean isExistDir(String dir) {
		return new File(dir).isDirectory();
	}

	public static void RecursionDeleteFile(File file) {
		// listFiles gives null for a plain file or an unreadable folder, so recursion stops there;
		// children go first because delete fails on a non-empty directory.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				RecursionDeleteFile(child);
			}
		}
		file.delete();
	}

	/**
	 * Creates dir with its parents in the app's internal storage.
	 */
	public static boolean createMemory(Context context, String dir) {
		File file = new File(dir);
		// An existing directory counts as success; mkdirs returns false when the directory already
		// exists, hence the check first.
		return file.isDirectory() || file.mkdirs();
	}

	public static boolean createMemoryDir(Context context, String dir) {
		return createMemory(context, dir);
	}

	public static boolean changeFileName(String from, String to) {
		return new File(from).renameTo(new File(to));
	}

	/**
	 * The files directly in dir.
	 */
	public static ArrayList<File> refreshFileList(String dir) {
		ArrayList<File> list = new ArrayList<>();
		// A missing folder gives an empty list.
		File[] files = new File(dir).listFiles();
		if (files != null) {
			for (File file : files) {
				// Subfolders are left out.
				if (file.isFile()) {
					list.add(file);
				}
			}
		}
		return list;
	}

	public static ArrayList<File> getAssignFileList(ArrayList<File> files, String ends) {
		ArrayList<File> list = new ArrayList<>();
		for (File file : files) {
			// Plain suffix match: with ends ".zip", a.zip is kept and a.zip.tmp is not.
			if (file.getName().endsWith(ends)) {
				list.add(file);
			}
		}
		return list;
	}

	/**
	 * MBI001_<device id>_<time in ms>.zip
	 */
	public static String getZipName(Context context) {
		return MBIConstant.LOGNAME.ZIP_FILE_START + "_" + SystemUtils.getDeviceId(context) + "_"
				+ DateUtils.getCurrentTimeToMS() + MBIConstant.LOGNAME.ZIP_FILE_ENDS;
	}
}
