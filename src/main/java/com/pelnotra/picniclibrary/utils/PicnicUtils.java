package com.pelnotra.picniclibrary.utils;

import android.content.Context;

import com.pelnotra.picniclibrary.db.DatabaseManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Shared helpers of the library; apps extend it with their own.
 */
public class PicnicUtils {

	/**
	 * Returns the DatabaseManager singleton over the app database of the given name.
	 */
	public static DatabaseManager InitializeDB(Context context, String name) {
		return DatabaseManager.getSingleton(context, name);
	}

	/**
	 * Copies a folder with everything it holds, creating the target folders, or a single file.
	 */
	public static void copyDirectoryOneLocationToAnotherLocation(File source, File target) throws IOException {
		if (source.isDirectory()) {
			if (!target.exists()) {
				target.mkdirs();
			}
			String[] children = source.list();
			for (int i = 0; i < children.length; i++) {
				copyDirectoryOneLocationToAnotherLocation(new File(source, children[i]), new File(target, children[i]));
			}
		} else {
			InputStream in = new FileInputStream(source);
			OutputStream out = new FileOutputStream(target);
			byte[] buffer = new byte[1024];
			int length;
			while ((length = in.read(buffer)) > 0) {
				out.write(buffer, 0, length);
			}
			in.close();
			out.close();
		}
	}
}
