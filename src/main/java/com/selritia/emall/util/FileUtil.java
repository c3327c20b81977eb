package com.selritia.emall.util;

import java.io.File;

public class FileUtil {

	public static void delete(File file) {
		deleteContents(file);
		file.delete();
	}

	/** Deletes what a folder holds and leaves the folder; a plain file or null is left as it is. */
	public static void deleteContents(File dir) {
		File[] children = dir == null ? null : dir.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
	}

	public static File findFile(File dir, String name) {
		File file = new File(dir, name);
		return file.exists() ? file : null;
	}
}
