/*
 * Clears what the app keeps on the device: the internal and external cache directories, the saved
 * preferences and the files directory. Each method empties its directory and keeps the directory
 * itself. Preferences are also cleared through their editors, because the system keeps loaded
 * preferences in memory and would otherwise still answer with the old values.
 */
package house.bandao.cn.utility;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class DataCleanManager {

	/** 清除本应用内部缓存(/data/data/包名/cache) */
	public static void cleanInternalCache(Context context) {
		deleteFilesByDirectory(context.getCacheDir());
	}

	/** 清除外部缓存(/mnt/sdcard/android/data/包名/cache) */
	public static void cleanExternalCache(Context context) {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			deleteFilesByDirectory(context.getExternalCacheDir());
		}
	}

	/** 清除本应用SharedPreference(/data/data/包名/shared_prefs) */
	public static void cleanSharedPreference(Context context) {
		File dir = new File(context.getFilesDir().getParentFile(), "shared_prefs");
		File[] files = dir.listFiles();
		if (files != null) {
			for (File item : files) {
				String name = item.getName();
				if (name.endsWith(".xml")) {
					context.getSharedPreferences(name.substring(0, name.length() - 4), Context.MODE_PRIVATE)
							.edit().clear().commit();
				}
			}
		}
		deleteFilesByDirectory(dir);
	}

	/** 清除/data/data/包名/files下的内容 */
	public static void cleanFiles(Context context) {
		deleteFilesByDirectory(context.getFilesDir());
	}

	/** 删除目录下的文件和子目录，目录本身保留 */
	private static void deleteFilesByDirectory(File directory) {
		if (directory == null || !directory.isDirectory()) {
			return;
		}
		File[] files = directory.listFiles();
		if (files == null) {
			return;
		}
		for (File item : files) {
			if (item.isDirectory()) {
				deleteFilesByDirectory(item);
			}
			item.delete();
		}
	}
}
