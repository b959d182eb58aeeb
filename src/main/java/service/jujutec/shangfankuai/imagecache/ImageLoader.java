/*
 * download checks the memory cache on the calling thread, and otherwise hands load to a
 * three-thread pool. Loaded bitmaps go into memory and are posted to the main thread. The cache,
 * pool and handler are static and shared by every instance, while each instance takes its disk
 * directory from its own context.
 */
package service.jujutec.shangfankuai.imagecache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 把图片URL加载到ImageView：先查内存缓存，再查磁盘缓存（cache/images），都没有时在后台线程下载。
 * ImageView的tag记着它要显示的URL，列表复用View时旧的下载结果不会显示到新的一行上。
 */
public class ImageLoader {

	private static final int TIMEOUT = 15000;
	// 内存缓存取可用内存的1/8，按图片字节数计
	private static final LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>(
			(int) (Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getRowBytes() * value.getHeight();
		}
	};
	private static final ExecutorService executor = Executors.newFixedThreadPool(3);
	private static final Handler handler = new Handler(Looper.getMainLooper());

	private final File cacheDir;

	public ImageLoader(Context context) {
		cacheDir = new File(context.getCacheDir(), "images");
	}

	public void download(final String url, final ImageView imageView) {
		if (TextUtils.isEmpty(url) || imageView == null) {
			return;
		}
		// 这个ImageView上次显示的是别的图片时先清掉
		Object last = imageView.getTag();
		// A recycled row stops showing the previous image while the new one loads; a repeat
		// request for the same URL keeps the current image.
		if (last instanceof String && !last.equals(url)) {
			imageView.setImageDrawable(null);
		}
		imageView.setTag(url);
		Bitmap bitmap = memoryCache.get(url);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		executor.execute(new Runnable() {
			public void run() {
				final Bitmap loaded = load(url);
				if (loaded == null) {
					return;
				}
				memoryCache.put(url, loaded);
				handler.post(new Runnable() {
					public void run() {
						// Checked on the main thread. If the view was rebound to another URL in
						// the meantime, the bitmap is dropped here but stays in the memory cache.
						if (url.equals(imageView.getTag())) {
							imageView.setImageBitmap(loaded);
						}
					}
				});
			}
		});
	}

	/** 从磁盘缓存读，没有则下载并存入磁盘 */
	private Bitmap load(String url) {
		File file = new File(cacheDir, md5(url));
		if (file.exists()) {
			Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
			if (bitmap != null) {
				return bitmap;
			}
			// A cached file that cannot be decoded is removed, and the image is fetched again.
			file.delete();
		}
		HttpURLConnection conn = null;
		InputStream in = null;
		FileOutputStream out = null;
		// The temp name includes the thread id, so two pool threads loading the same URL write
		// separate files. The cache file appears only by rename, after a successful decode.
		File tmp = new File(cacheDir, file.getName() + "." + Thread.currentThread().getId() + ".tmp");
		try {
			cacheDir.mkdirs();
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			in = conn.getInputStream();
			out = new FileOutputStream(tmp);
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			out.close();
			in.close();
			Bitmap bitmap = BitmapFactory.decodeFile(tmp.getPath());
			// 不是图片的回复不缓存
			if (bitmap != null) {
				tmp.renameTo(file);
			}
			return bitmap;
		} catch (IOException e) {
			return null;
		} finally {
			closeQuietly(out);
			closeQuietly(in);
			// After a successful rename the temp file no longer exists, so this only cleans up
			// failed or non-image downloads.
			tmp.delete();
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				// ignore
			}
		}
	}

	private static String md5(String s) {
		try {
			// The 32-character hex MD5 gives a file name free of URL characters. The hashCode
			// fallback is reached only if MD5 or UTF-8 is unavailable.
			byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			return String.valueOf(s.hashCode());
		} catch (IOException e) {
			return String.valueOf(s.hashCode());
		}
	}
}
