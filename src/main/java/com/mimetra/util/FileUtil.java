/*
 * Reads, writes and downloads files under the app's files directory, resolving every name against
 * Context.getFilesDir(). Errors are logged through ALog and swallowed, so callers get null from a
 * read, and a failed write or download is simply skipped. A download is streamed to a sibling .tmp
 * file and then renamed into place, so checkAndDownloadFile's existence check only ever meets a
 * finished file.
 */
package com.mimetra.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Text and downloaded files in the app's private files directory.
 */
public class FileUtil {
	static final String TAG = "FileUtil";

	/**
	 * @return the file's text, or null when it does not exist or cannot be read
	 */
	public static String readTextFileFromLocal(Context context, String fileName) {
		File file = new File(context.getFilesDir(), fileName);
		if (!file.exists()) {
			return null;
		}
		try {
			return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
		} catch (IOException e) {
			ALog.e(TAG, e.getMessage());
			return null;
		}
	}

	public static void writeTextFileToLocal(Context context, String text, String fileName) {
		try {
			// An existing file is overwritten; a null text throws NullPointerException here, which
			// the catch does not cover.
			Files.write(new File(context.getFilesDir(), fileName).toPath(), text.getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			ALog.e(TAG, e.getMessage());
		}
	}

	/**
	 * Downloads url to the local file unless that file is already there. Blocks: call it off the
	 * main thread.
	 */
	public static void checkAndDownloadFile(Context context, String localFileName, String url) {
		File file = new File(context.getFilesDir(), localFileName);
		if (file.exists()) {
			return;
		}
		File tmp = new File(context.getFilesDir(), localFileName + ".tmp");
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(tmp);
			// Copies in 8 KB chunks until read returns -1 at the end of the stream.
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) != -1; ) {
				out.write(buffer, 0, n);
			}
			out.close();
			in.close();
			tmp.renameTo(file);
		} catch (IOException e) {
			ALog.w(TAG, "checkAndDownloadFile(), failed to download " + url + ", " + e.getMessage());
			// Drops the partial temp file; the real file was never created, so a later call tries
			// the download again.
			tmp.delete();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
