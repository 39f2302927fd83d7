/*
 * Turns the image behind a content Uri into JPEG bytes whose longer side is at most
 * MAX_IMAGE_SIDE, ready for upload.
 */
package veldetec.icon.pop.quiz.common.facebook;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

class Utility {
	static final int MAX_IMAGE_SIDE = 960;

	/**
	 * Reads the image at uri, scales it so that its longer side is at most MAX_IMAGE_SIDE, and
	 * returns it as JPEG bytes for upload.
	 */
	static byte[] scaleImage(Context context, Uri uri) throws IOException {
		InputStream in = context.getContentResolver().openInputStream(uri);
		Bitmap bitmap;
		try {
			bitmap = BitmapFactory.decodeStream(in);
		} finally {
			in.close();
		}
		// decodeStream returns null for data it cannot read as an image.
		if (bitmap == null) {
			throw new IOException("Not an image: " + uri);
		}
		// A 1920x1080 image gives scale 960/1920 = 0.5 and so 960x540. A smaller image keeps scale
		// 1, so it is never enlarged.
		float scale = Math.min(1F, (float) MAX_IMAGE_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
		Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
				Math.round(bitmap.getHeight() * scale), true);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		scaled.compress(Bitmap.CompressFormat.JPEG, 85, out);
		return out.toByteArray();
	}
}
