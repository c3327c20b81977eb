package com.selritia.emall.util;

import java.io.File;

public class FileUtil {

	public static void delete(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		file.delete();
	}

	public static File findFile(File dir, String name) {
		File file = new File(dir, name);
		return file.exists() ? file : null;
	}
}
