/*
 * Opens one asset from an AssetManager and reads it whole; readString goes through readBytes and
 * read, and each turns an IOException into a RuntimeException naming the path.
 */
package com.dalretec.gbd.files;

import android.content.res.AssetManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** A handle on one asset. Reading a missing asset throws a RuntimeException naming it. */
public class CCFileHandle {
	private final AssetManager assets;
	private final String path;

	public CCFileHandle(AssetManager assets, String path) {
		this.assets = assets;
		this.path = path;
	}

	public String path() {
		return path;
	}

	public InputStream read() {
		try {
			return assets.open(path);
		} catch (IOException e) {
			throw new RuntimeException("cannot open asset " + path, e);
		}
	}

	public byte[] readBytes() {
		// The try-with-resources block closes the stream even when reading fails.
		try (InputStream in = read()) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			int n;
			// The read returns -1 at the end of the stream, which ends the loop; the 8192-byte
			// buffer is reused on each pass.
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			return out.toByteArray();
		} catch (IOException e) {
			throw new RuntimeException("cannot read asset " + path, e);
		}
	}

	public String readString() {
		return new String(readBytes(), StandardCharsets.UTF_8);
	}
}
