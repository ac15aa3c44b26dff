package com.syderia.games.storyteller.utility;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtility {

	/**
	 * Copies src over dst byte for byte, creating dst's folder if it does not exist yet.
	 */
	public static void copyFile(File src, File dst) throws IOException {
		File dir = dst.getParentFile();
		if (dir != null && !dir.exists()) {
			dir.mkdirs();
		}
		InputStream in = new FileInputStream(src);
		try {
			OutputStream out = new FileOutputStream(dst);
			try {
				byte[] b = new byte[4096];
				for (int n = in.read(b); n != -1; n = in.read(b)) {
					out.write(b, 0, n);
				}
			} finally {
				out.close();
			}
		} finally {
			in.close();
		}
	}
}
