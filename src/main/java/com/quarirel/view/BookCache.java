/*
 * Keeps a per-book chapter catalog in the SQLite table book_catalog and a per-book cache directory
 * holding one file per chapter, named by the chapter's seq. saveChapters numbers new rows after
 * the value from getMaxSeq. loadChapters reads rows back in seq order. downloadChapter fetches one
 * chapter through a parser bound to gid and sequence, then marks it cached. deleteBookCache
 * removes the whole directory. The logging helpers tag each message with the calling class and
 * method, read from the stack.
 */
package com.quarirel.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

import com.quarirel.application.QuariRelApp;
import com.quarirel.book.Chapter;
import com.quarirel.net.cache.ChapterManager;
import com.quarirel.net.cache.ContentSaveParser;
import com.quarirel.net.cache.HttpFetcher;
import com.quarirel.util.FileUtils;
import com.quarirel.util.TextFormat;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Static helpers for the chapter catalog table, chapter cache files, dialogs and logging. An
 * instance holds one label category of the book city: its name and its labels.
 */
public class BookCache {

	public String name;
	/**
	 * Raw list created lazily by addItem, so it stays null until the first label is added.
	 */
	public List labels;

	/**
	 * Returns the highest seq stored for gid, or 0 if the query throws; the cursor is closed on
	 * both paths.
	 */
	public static int getMaxSeq(int gid) {
		String sql;
		Cursor c = null;
		sql = "select max(seq) as seq from book_catalog where gid = ?";
		int maxSeq = 0;
		try {
			c = QuariRelApp.getInstance().getDatabase().rawQuery(sql,
					new String[] { String.valueOf(gid) });
			// max() without GROUP BY always yields exactly one row, so the count check only guards
			// an empty cursor.
			if (c.moveToFirst() && c.getCount() > 0) {
				maxSeq = c.getInt(c.getColumnIndex("seq")); //$NON-NLS-1$
			}
		} catch (Exception e) {
			BookCache.logError(e.getMessage());
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return maxSeq;
	}

	/**
	 * Adding 0.5 before the int cast rounds to nearest instead of truncating: 3dp at density 1.5
	 * is 4.5, plus 0.5 gives 5.
	 */
	public static int dpToPx(Context context, float dp) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dp * scale + 0.5f);
	}

	/**
	 * Creates and shows a new dialog only when dlg is null, otherwise re-shows it if hidden. It
	 * returns the dialog the caller should keep, or null without a context.
	 */
	public static ProgressDialog showLoading(ProgressDialog dlg, Context ctx) {
		if (ctx == null)
			return null;
		if (dlg == null) {
			dlg = ProgressDialog.show(ctx, "",
					"  正在加载 ..."); //$NON-NLS-1$ //$NON-NLS-2$
			dlg.setCanceledOnTouchOutside(true);
		} else if (!dlg.isShowing()) {
			dlg.show();
		}
		return dlg;
	}

	public void addItem(String label) {
		if (labels == null) {
			labels = new ArrayList();
		}
		labels.add(label);
	}

	/**
	 * Index 0 of the stack is this method, 1 is logWarning or logError, and 2 is their caller, so
	 * a call from com.a.Foo.bar gives the tag Foo.bar. This only holds when called directly from
	 * those two log methods; a short stack falls back to quarirel.
	 */
	private static String callerTag() {
		String className;
		String tag = "quarirel"; //$NON-NLS-1$
		Exception e = new Exception();
		StackTraceElement[] stes = e.getStackTrace();
		if (stes != null && stes.length > 2) {
			StackTraceElement ste = stes[2];
			className = ste.getClassName();
			int idx = className.lastIndexOf('.');
			if (idx > 0) {
				className = className.substring(idx + 1);
			}
			tag = className + "." + ste.getMethodName(); //$NON-NLS-1$
		}
		return tag;
	}

	/**
	 * Reads the whole file, sized by available(). The charset parameter is not used; the platform
	 * default is applied. Returns null on error, a short read included.
	 */
	public static String readFile(File path, String charset) {
		try {
			FileInputStream fis = new FileInputStream(path);
			try {
				// available() is taken as the whole file length; the inner finally closes the
				// stream even when readFully throws.
				byte[] buffer = new byte[fis.available()];
				new DataInputStream(fis).readFully(buffer);
				return new String(buffer);
			} finally {
				fis.close();
			}
		} catch (Exception e) {
			String error = e.toString();
			BookCache.logWarning(error);
		}
		return null;
	}

	/**
	 * Inserts the chapters as new catalog rows, numbering seq on from the highest seq of the first
	 * chapter's gid. If that is 7, three chapters get 8, 9 and 10. A null or empty list does
	 * nothing.
	 */
	public static void saveChapters(List<Chapter> chapters) {
		if (chapters == null || chapters.size() == 0)
			return;
		int gid = chapters.get(0).getGid();
		int maxSeq = BookCache.getMaxSeq(gid);
		SQLiteDatabase db = QuariRelApp.getInstance().getDatabase();
		db.beginTransaction();
		String sql = "insert into book_catalog(nid,sort,gid,gsort,title,seq,site,curl,type,acce,charged,paid) values(?,?,?,?,?,?,?,?,?,?,?,?)"; //$NON-NLS-1$
		SQLiteStatement st = null;
		try {
			st = db.compileStatement(sql);

			for (Chapter chapter : chapters) {
				st.bindLong(1, chapter.getNid());
				st.bindLong(2, chapter.getSort());
				st.bindLong(3, chapter.getGid());
				st.bindLong(4, chapter.getGsort());
				st.bindString(5, chapter.getTitle());
				maxSeq++;
				st.bindLong(6, maxSeq);
				// bindString rejects null, so a missing site or curl is stored as an empty string.
				st.bindString(7, BookCache.nullToEmpty(chapter.getSite()));
				st.bindString(8, BookCache.nullToEmpty(chapter.getCurl()));
				st.bindString(9, chapter.getType());
				st.bindLong(10, chapter.getAccelerate());
				st.bindLong(11, chapter.getCharge());
				st.bindLong(12, chapter.getPaid());
				st.executeInsert();
			}

			// All rows commit together; if an insert throws, none of them is kept.
			db.setTransactionSuccessful();
		} finally {
			// Runs on the error path too, so a thrown insert still releases the statement and ends
			// the transaction.
			if (st != null)
				st.close();
			db.endTransaction();
		}
	}

	/**
	 * Cached means a file named by the sequence exists in the book's cache directory. Since
	 * getCacheDir already ends with a slash, gid 12 and sequence 5 give the book dir plus 12//5,
	 * and File collapses the doubled slash.
	 */
	public static boolean isChapterCached(int gid, int sequence) {
		String url = BookCache.getCacheDir(gid) + "/" + sequence; //$NON-NLS-1$
		File file = new File(url);
		return file.exists();
	}

	/**
	 * Writes to the same path isChapterCached checks; null or empty content writes nothing and
	 * returns false, otherwise writeText's result is returned.
	 */
	public static boolean saveChapterFile(int gid, int sequence, String content) {
		String url = BookCache.getCacheDir(gid) + "/" + sequence; //$NON-NLS-1$
		if (!TextUtils.isEmpty(content)) {
			return FileUtils.writeText(content, url);
		}
		return false;
	}

	/**
	 * Java always supports UTF-8, so the empty catch does not run in practice and the title is
	 * sent URL-encoded.
	 */
	public static boolean downloadChapter(int gid, int nid, int sort,
			int gsort, int sequence, String chapterName) {

		try {
			chapterName = URLEncoder.encode(chapterName, "UTF-8"); //$NON-NLS-1$
		} catch (UnsupportedEncodingException e) {

		}
		String url = "http://api.easou.com/api/bookapp/chapter.m?"; //$NON-NLS-1$
		url = url + "gid=" + gid + "&nid=" + nid + "&sort=" + sort + "&gsort=" + gsort + "&chapter_name=" + chapterName + "&cid=YOUR_CID";  //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$
		HttpFetcher fetcher = new HttpFetcher(new ContentSaveParser(gid,
				sequence));
		// The parser's result is cast to Boolean to decide success, and only a successful fetch
		// marks the chapter cached in ChapterManager.
		boolean success = (Boolean) fetcher.fetch(url);
		if (success) {
			ChapterManager.getInstance().markCached(gid, sequence);
		}
		return success;
	}

	/**
	 * True when the active network is available, or else when any listed network reports
	 * connected; false when the connectivity service is missing or nothing qualifies.
	 */
	public static boolean isNetworkAvailable(Context context) {
		boolean connected = false;
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			BookCache.logWarning("get CONNECTIVITY_SERVICE failed"); //$NON-NLS-1$
			return false;
		}
		NetworkInfo ni = cm.getActiveNetworkInfo();
		if (ni != null && ni.isAvailable()) {
			connected = true;
		} else {
			NetworkInfo[] nis = cm.getAllNetworkInfo();
			if (nis != null) {
				for (NetworkInfo info : nis) {
					if (info.isConnected()) {
						connected = true;
						return connected;
					}
				}
			}
		}
		return connected;
	}

	/**
	 * Returns the package's versionName, or unknown when it is blank or the lookup throws.
	 */
	public static String getAppVersion(Context context) {
		String version = "unknown"; //$NON-NLS-1$
		try {
			PackageManager manager = context.getPackageManager();
			PackageInfo info = manager.getPackageInfo(context.getPackageName(),
					0);
			if (!TextFormat.isBlank(info.versionName))
				version = info.versionName;
		} catch (Exception e) {
			BookCache.logError(e.toString());
		}

		return version;
	}

	/**
	 * Builds one Chapter per catalog row of gid in ascending seq order, taking gid from the
	 * argument. A book with no rows gives an empty list.
	 */
	public static List loadChapters(int gid) {
		List<Chapter> chapters = new ArrayList<Chapter>();
		String[] columns = new String[] { "nid", "sort", "gsort", "title", //$NON-NLS-1$
				"cached", "readed", "seq", "curl", "site", "type" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$//$NON-NLS-5$//$NON-NLS-6$
		SQLiteDatabase db = QuariRelApp.getInstance().getDatabase();
		Cursor c = db.query("book_catalog", columns, "gid= ?", new String[] { String.valueOf(gid) }, null, null, "seq asc"); //$NON-NLS-1$ //$NON-NLS-2$//$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$
		if (c.moveToFirst()) {
			do {
				Chapter chapter = new Chapter();
				chapter.setGid(gid);
				chapter.setNid(c.getInt(c.getColumnIndex("nid"))); //$NON-NLS-1$
				chapter.setSort(c.getInt(c.getColumnIndex("sort"))); //$NON-NLS-1$
				chapter.setGsort(c.getInt(c.getColumnIndex("gsort"))); //$NON-NLS-1$
				chapter.setTitle(c.getString(c.getColumnIndex("title"))); //$NON-NLS-1$
				chapter.setCached(c.getInt(c.getColumnIndex("cached"))); //$NON-NLS-1$
				chapter.setReaded(c.getInt(c.getColumnIndex("readed"))); //$NON-NLS-1$
				chapter.setSeq(c.getInt(c.getColumnIndex("seq"))); //$NON-NLS-1$
				chapter.setCurl(c.getString(c.getColumnIndex("curl"))); //$NON-NLS-1$
				chapter.setSite(c.getString(c.getColumnIndex("site"))); //$NON-NLS-1$
				chapter.setType(c.getString(c.getColumnIndex("type"))); //$NON-NLS-1$
				chapters.add(chapter);
			} while (c.moveToNext());
		}
		c.close();
		return chapters;
	}

	/**
	 * Dismisses only a dialog that is showing, after a 200 ms wait on a new thread; null dialog or
	 * context does nothing.
	 */
	public static void dismissDelayed(ProgressDialog dlg, Context ctx) {
		if (!(dlg == null || ctx == null || !dlg.isShowing())) {
			new Thread(new DialogDismisser(dlg)).start();
		}
	}

	/**
	 * Must be called directly by the code being logged, because callerTag reads a fixed stack
	 * depth.
	 */
	public static void logWarning(String msg) {
		Log.w(BookCache.callerTag(), msg);
	}

	/**
	 * Appends gid and a trailing slash to the book directory, which is therefore expected to end
	 * in a separator: /x/books/ and gid 12 give /x/books/12/. Returns null when the app has no
	 * book directory.
	 */
	public static String getCacheDir(int gid) {
		String dir = QuariRelApp.getInstance().getBookDir();
		if (dir == null) {
			return null;
		}
		return new StringBuilder(dir).append(gid).append("/").toString(); //$NON-NLS-1$
	}

	public static void logError(String msg) {
		Log.e(BookCache.callerTag(), msg);
	}

	private static String nullToEmpty(String s) {
		return s != null ? s : ""; //$NON-NLS-1$
	}

	/**
	 * getCacheDir returns null when there is no book directory; then there is nothing to delete.
	 */
	public static void deleteBookCache(int gid) {
		String dir=BookCache.getCacheDir(gid);
		if (dir == null)
			return;
		File book=new File(dir);
		// Removes the book's directory together with every chapter file in it.
		FileUtils.deleteRecursively(book);
	}
}
