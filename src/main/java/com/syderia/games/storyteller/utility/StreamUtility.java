package com.syderia.games.storyteller.utility;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StreamUtility {

	/**
	 * Reads the stream to its end, closes it and decodes the bytes with the platform charset.
	 */
	public static String readInputStreamAsString(InputStream in) throws IOException {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		try {
			byte[] b = new byte[4096];
			for (int n = in.read(b); n != -1; n = in.read(b)) {
				buf.write(b, 0, n);
			}
		} finally {
			in.close();
		}
		return buf.toString();
	}
}
