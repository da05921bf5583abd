/*
 * Resolves and creates external-storage paths for downloaded APKs, icons and avatars, launches the
 * package installer, and keeps small strings in files encoded with AesUtil. The static mRootDir is
 * shared state set by initDirector, and each path getter calls initDirector when it is null and
 * returns null if it stays null or storage is not mounted. writeString and readString are a pair:
 * the first encodes the whole string and overwrites the file, and the second joins its lines and
 * decodes them. Init data, UTMA info and the shared user record live at fixed paths under
 * INFO_DIR, and every access is gated on storage being mounted.
 */
package com.welrivel.os.qx_os_sdk.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import cn.draritro.sdk.util.AesUtil;
import cn.draritro.sdk.util.StrUtil;

import com.welrivel.os.qx_os_sdk.download.DownloadJob;
import com.welrivel.os.qx_os_sdk.entry.Game;
import com.welrivel.os.qx_os_sdk.entry.UserInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

public class FileUtil {

	public static final String DOWNLOAD_DIR = "welrivel";
	public static final String CACHE_DIR = "cache";
	
	/**
	 * Assigned by initDirector as soon as storage is mounted, before its directory is created; the
	 * getters only test it for null.
	 */
	private static File mRootDir;

	public static final String INFO_DIR = "/Android/data/welrivel/";
	public final static String KKK_USERINF_NEW 		= "USER.DAT";
	private static final String KKK_INIT_DATA 		= "INIT.DAT";
	
	public static final String KKK_UTMA_INF 		= "UTMA.DAT";
	/**
	 * sd卡是否可用
	 */
	private static boolean sdcardAvailable() {
		try {
			String state = Environment.getExternalStorageState();
			// Any state other than mounted, including mounted read-only, counts as unavailable.
			if (state.equals(Environment.MEDIA_MOUNTED)) {
				return true;
			} else {
				Logger.d(TAG, "SDCard无法正常使用...");
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	
	/**
	 * 创建文件所在目录及文件（不存在时）
	 */
	private static boolean init(String fileName) {
		try {
			Logger.d(TAG, "fileName =" + fileName);
			// The parent path keeps its trailing slash, e.g. "/sdcard/a/B.DAT" gives "/sdcard/a/";
			// with no slash, lastIndexOf is -1 and the result is "".
			String dir_path = fileName.substring(0, fileName.lastIndexOf("/") + 1);
			File dir = new File(dir_path);
			if(!dir.exists() || !dir.isDirectory()) {
				dir.mkdirs();
			}
			File file = new File(fileName);
			// Creating an empty file lets readString open it without a not-found exception.
			if(!file.exists() && !file.isFile())
				file.createNewFile();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public boolean exists(String fileName) {
		try {
			File f = new File(fileName);
			// A directory at that path yields false.
			return f.exists() && f.isFile();
		} catch(Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	public String rename(String fileName) {
		try {
			File f = new File(fileName);
			if(!f.exists() || !f.isFile()) {
				return null;
			}
			Logger.d(TAG, "修改前文件名称是：" + f.getName());
			// Every "_temp" anywhere in the full path is removed, e.g. "/x/game_temp.apk" becomes
			// "/x/game.apk".
			String newName = fileName.replace("_temp", "");
			Logger.d(TAG, "newPath=" + newName);
			File nf = new File(newName);
			Logger.d(TAG, "修改后文件名称是：" + nf.getName());
			// renameTo reports failure by returning false rather than throwing, which leads to the
			// null return.
			if(f.renameTo(nf)) {
				Logger.d(TAG, "修改成功!");
				return nf.getPath();
			}else{
				Logger.d(TAG, "修改失败!");
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 安装包安装
	 */
	public static void installPackage(Context context, File file) {
		Logger.d("安装包 ---> " + file);
		if (context == null || file == null) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);  
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		// NEW_TASK is required to start an activity from a non-Activity context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);		  
	}
	
	/**
	 * sd卡是否插入,并且可以正常使用
	 */
	public static boolean isMounted() {
		String state = Environment.getExternalStorageState();
		if (!Environment.MEDIA_MOUNTED.equals(state)) {
			return false;
		}
		return true;
	}

	/**
	 * 检查文件是否存在并且有效
	 */
	public static boolean isApkFileexists(File f) {
		if (f == null) {
			return false;
		}
		// The extension test is case-sensitive, so "X.APK" returns false.
		return f.exists() && f.isFile() && f.getName().endsWith(".apk");
	}

	/**
	 * 获取保存在sd卡中apk完整文件
	 */
	public static File getSavedApkFile(Game game, String url) {
		String state = Environment.getExternalStorageState();
		if (!Environment.MEDIA_MOUNTED.equals(state)) {
			return null;
		}
		if (mRootDir == null) {
			initDirector();
			if (mRootDir == null) {
				return null;
			}
		}
		if (game == null || url == null || url.equals("")) {
			return null;
		}
		// Each game gets a subdirectory named after it; mkdir needs mRootDir to exist already.
		File catchDir = new File(mRootDir, game.name);
		if (!catchDir.exists() || catchDir.isFile()) {
			if (!catchDir.mkdir()) {
				Logger.d("创建apk目录失败------------" + game.name + "|");
				return null;
			}
		}

		// split drops trailing empty strings, so "/" gives an empty array, which the length check
		// catches.
		String[] split = url.split("/");
		if (split == null || split.length == 0) {
			return null;
		}

		Logger.d(TAG, "url = " + url);
		Logger.d(TAG, "split = " + split);
		String baseName = split[split.length - 1];
		int pos = baseName.lastIndexOf(".");
		// Only the last dot is cut, e.g. ".../pkg.v2.apk" gives "pkg.v2".
		baseName = pos < 0 ? baseName : baseName.substring(0, pos);

		// With id 7 and name "Foo" this gives "pkg.v2_7_Foo__.apk".
		String name = baseName 
				+ "_" + game.id + "_" + game.name 
				+ "__.apk";
		return new File(catchDir, "" + name);
	}

	/**
	 * 初始化sd卡目录（会检查是否成功初始化.不成功不会再进行）
	 */
	public static void initDirector() {
		Logger.d("init director");
		if (!Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			Logger.d("sdcard not mounted---------------");
			Log.d("wy", "sdcard not mounted -----------");
			return;
		}

		mRootDir = new File(Environment.getExternalStorageDirectory(),
				DOWNLOAD_DIR);
		if (!mRootDir.exists() || mRootDir.isFile()) {
			if (!mRootDir.mkdir()) {
				Logger.d("创建douwan目录失败");
				return;
			}
		}
		// The cache subdirectory is where getAccountPhotoPath places avatars.
		File file = new File(mRootDir, CACHE_DIR);
		if (!file.exists() || file.isFile()) {
			if (!file.mkdir()) {
				Logger.d("创建cache目录失败");
				return;
			}
		}
	}

	/**
	 * 获取保存在手机目录中icon完整文件
	 */
	public static File getIconSavedFile(int game_id, String url) {
		if (!isMounted()||url == null) {
			return null;
		}
		if (mRootDir == null) {
			initDirector();
			if (mRootDir == null) {
				return null;
			}
		}
		// Icons go under INFO_DIR's cache folder, not mRootDir; the mRootDir check only gates the
		// call, and this folder is not created here.
		File catchDir = new File(Environment.getExternalStorageDirectory() + FileUtil.INFO_DIR,CACHE_DIR);
		// For id 5 and ".../i/a.png" the name is "_5_a.png".
		String name = "_"+game_id+"_"+url.substring(url.lastIndexOf("/") + 1);
		return new File(catchDir, name);
	}
	
	/**
	 * 获取用户头像保存路径
	 */
	public static String getAccountPhotoPath(String url) {
		if (!isMounted() || url == null) {
			return null;
		}
		if (mRootDir == null) {
			initDirector();
			if (mRootDir == null) {
				return null;
			}
		}
		// For ".../p/u.jpg" this gives "<root>/cache/u.jpg", so any URLs ending in the same file
		// name share one path.
		return mRootDir + "/" + CACHE_DIR + "/" + url.substring(url.lastIndexOf("/") + 1);
	}

	/**
	 * 获取保存在sd卡中apk完整文件
	 */
	public static File getSavedApkFile(DownloadJob game, String url) {
		String state = Environment.getExternalStorageState();
		if (!Environment.MEDIA_MOUNTED.equals(state)) {
			return null;
		}
		if (mRootDir == null) {
			initDirector();
			if (mRootDir == null) {
				return null;
			}
		}
		if (game == null || url == null || url.equals("")) {
			return null;
		}
		// The job's getAttach2 value names both the subdirectory and the file prefix.
		File catchDir = new File(mRootDir, game.getAttach2());
		if (!catchDir.exists() || catchDir.isFile()) {
			if (!catchDir.mkdir()) {
				Logger.d("创建apk目录失败------------" + game.getAttach2());
				return null;
			}
		}

		String[] split = url.split("/");
		if (split == null || split.length == 0) {
			return null;
		}

		String baseName = split[split.length - 1];
		int pos = baseName.lastIndexOf(".");
		baseName = pos < 0 ? baseName : baseName.substring(0, pos);

		// This naming differs from the Game overload: attach2 "Foo", attach3 "7" and ".../pkg.apk"
		// give "Foo_7_pkg.apk".
		String name = game.getAttach2() + "_" + game.getAttach3() + "_" + baseName + ".apk";
		return new File(catchDir, name);
	}
	
	/**
	 * 得到文件名称
	 */
	public static String getFileName(String fullName) {
		if(StrUtil.isNullOrEmpty(fullName)) {
			return "";
		}
		// With no separator, lastIndexOf is -1 and the whole string is returned.
		String fileName = fullName.substring(fullName.lastIndexOf(File.separator)+1);
		return fileName;
	}
	
	public static boolean writeString(String s, String fileName) {
		if(sdcardAvailable()) {
			// Parent directories and the file are created first; the result of init is not used.
			init(fileName);
			try {
				// false means the file is truncated, not appended to.
				FileWriter fileWriter = new FileWriter(new File(fileName),false);
				fileWriter.write(new AesUtil().getEncString(s));
				fileWriter.flush();
				fileWriter.close();
				return true;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return false;
		} else {
			return false;
		}
	}
	
	public static String readString(String fileName) {
		String content = null;
		if(sdcardAvailable()) {
			// A missing file is created empty here, so the content read is "" and decoding is
			// skipped.
			init(fileName);
			try {
				BufferedReader br = new BufferedReader(new FileReader(new File(
						fileName)));

				StringBuffer sb = new StringBuffer();
				String line;

				// readLine strips line terminators, so lines are joined with no separator before
				// decoding.
				while ((line = br.readLine()) != null) {
					sb.append(line);
				}

				content = sb.toString();
				if (null != content && !content.equals("")) {
					content = new AesUtil().getDesString(content);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Null means storage was unavailable or reading or decoding threw; "" means an empty file.
		return content;
	}
	
	public static void saveInitData(Context context, String s) {
		if(sdcardAvailable()) {
			// This literal directory is the same as INFO_DIR.
			if (!(writeString(s, Environment.getExternalStorageDirectory() + "/Android/data/welrivel/" + KKK_INIT_DATA))) {
				Logger.d("init save data faile");
			}
		} else {
			Logger.d("init save data faile no sd");
		}
	}
	
	/**
	 * Returns "" rather than null when storage is unavailable or the file is absent.
	 */
	public static String getInitData(Context context) {
		String data = "";
		if(sdcardAvailable()) {
			String data_path = Environment.getExternalStorageDirectory() + "/Android/data/welrivel/" + KKK_INIT_DATA;
			File f = new File(data_path);
			if(f.exists() && f.isFile()) {
				data = FileUtil.readString(data_path);
			}
		} else {
			Logger.d("init save data faile no sd");
		}
		return data;
	}
	
	/**
	 * 得到公共帐号
	 */
	public static UserInfo getUserInfo(Context context) {
		// The older properties file under a package-named folder takes precedence over USER.DAT
		// under INFO_DIR.
		String user_path = Environment.getExternalStorageDirectory()	+ File.separator + context.getPackageName() + File.separator + "welrivel_user_info.properties";
		if (!sdcardAvailable()) {
			return null;
		}
		if(new File(user_path).exists()) {
			// The two formats are read by different methods, getUser and getUserNew.
			return UserFileUtil.getInstance(user_path).getUser(context);
		}else{
			Logger.d("新版公共用户数据");
			String newPath = Environment.getExternalStorageDirectory() + INFO_DIR + KKK_USERINF_NEW;
			if(new File(newPath).exists()) {
				return UserFileUtil.getInstance(newPath).getUserNew(context);
			}
		}
		return null;
	}
	
	
	public static String getUtmaInfo(Context context) {
		if(!sdcardAvailable()) {
			return null;
		}
		String utma_path = Environment.getExternalStorageDirectory()	+ INFO_DIR + KKK_UTMA_INF;
		if(!new File(utma_path).exists()) {
			return null;
		}
		return FileUtil.readString(utma_path);
	}
	
	public static void saveUtmaInfo(Context context, String value) {
		try {
			if(!sdcardAvailable()) {
				return;
			}
			String utma_path = Environment.getExternalStorageDirectory() + INFO_DIR + KKK_UTMA_INF;
			File f = new File(Environment.getExternalStorageDirectory()	+ INFO_DIR);
			if (f.exists()) {
				f.mkdirs();
			}
			// writeString creates any missing directories and the file through init, and its
			// result is ignored.
			FileUtil.writeString(value, utma_path);
		} catch (Exception e) {
		}
	}

	/**
	 * Logger.d calls above use this tag; a static constant can be referenced before its
	 * declaration.
	 */
	public static final String TAG = "FileUtil";
}
