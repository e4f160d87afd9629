/*
 * Creates files and folders under the external storage root, saves bytes into them, deletes them,
 * and reads content from a Uri. When the requested file name is taken, a numbered name is picked
 * instead. saveBinaryToStorage goes through ensureFileCreate, which creates the folder with
 * ensureDirCreate and then loops in createFileWithOptionalNameSuffix until createNewFile succeeds.
 * deleteFile resolves relative paths against the same storage root. extractFileFromUri reads a
 * content Uri through ArrayUtil.readWholeStream.
 */
package cyrarex.android.utilities;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import cyrarex.android.utilities.log.LogEntry;
import cyrarex.android.utilities.log.LogStub;
import cyrarex.android.utilities.misc.Action1;

public final class FileSystemUtil {

	private final static String CREATE_FILE_RETYR_NAME_PATTERN;

	public final static String FILE_NAME_NO_MEDIA = ".nomedia";
	public final static String PATH_EXTENSION_SEPERATOR = ".";

	static {
		// The doubled %% survive this first formatting, so the resulting pattern takes base name,
		// counter and extension joined around the separator, as in photo.1.jpg.
		CREATE_FILE_RETYR_NAME_PATTERN = StringUtil.formatInvariant("%%s%s%%d%%s", PATH_EXTENSION_SEPERATOR);
	}

	private FileSystemUtil() {
	}

	/**
	 * 返回存储设备的根目录。
	 * @return 存储设备根目录的File对象。
	 */
	public static File getStorageRoot() {
		return Environment.getExternalStorageDirectory();
	}

	/**
	 * 保存二进制数据到指定位置。
	 * @param buffer 要保存的二级制数据。
	 * @param relativeFolder 相对于存储设备根目录下的目录名，允许为null。
	 * @param filename 要保存的文件名。
	 * @return 内容成功保存到的File对象。
	 * @throws IOException 如果无法创建要保存的目标文件则引发I/O异常。
	 */
	public static final File saveBinaryToStorage(byte[] buffer, String relativeFolder, String filename) throws IOException {
		ExceptionUtil.assertArgumentNotNull(buffer, "bs");

		// The file already exists on disk before writing starts, and the returned File may carry a
		// numbered name rather than filename.
		File target = ensureFileCreate(relativeFolder, filename);

		FileOutputStream fos = new FileOutputStream(target);
		try {
			fos.write(buffer);
			fos.flush();
		} finally {
			// Closed in finally so the handle is released even when write or flush throws.
			fos.close();
		}

		return target;
	}

	/**
	 * 确保目录的创建。
	 * @param relativeFolder 相对于存储设备根目录下的目录名，允许为null。
	 * @param action 正确创建目录后回调的接口，允许为null。
	 * @return 创建好的目录File对象
	 */
	public final static File ensureDirCreate(String relativeFolder, Action1<File> action) {
		File folder = getStorageRoot();
		if (relativeFolder != null) {
			folder = new File(folder, relativeFolder);
		}

		// The result of mkdirs is not checked. The callback and the return value follow in either
		// case, including when the folder already existed.
		folder.mkdirs();

		if (action != null) {
			action.run(folder);
		}

		return folder;
	}

	/**
	 * 确保文件的创建（如果文件名已经存在，本方法会自动使用形如filename.N.ext的文件名）。
	 * @param relativeFolder 相对于存储设备根目录下的目录名，允许为null。
	 * @param filename 要创建的文件名。
	 * @return 文件创建的目标File对象。
	 * @throws IOException 如果文件创建过程中出现问题。
	 */
	public final static File ensureFileCreate(String relativeFolder, String filename) throws IOException {
		ExceptionUtil.assertArgumentNotNull(filename, "filename", true);

		File dir = ensureDirCreate(relativeFolder, null);

		File file = createFileWithOptionalNameSuffix(dir, filename);

		return file;
	}

	/**
	 * 创建新的文件。如果存在同名文件时，则添加一个以点分隔的序号，以确保文件能够被创建。
	 * @param dir 要保存文件的目录。
	 * @param basicName 预定要的文件名。
	 * @return 创建好的文件File对象。
	 * @throws IOException
	 */
	private final static File createFileWithOptionalNameSuffix(File dir, String basicName) throws IOException {
		String fileNameToCreate = basicName;
		String fileNamePattern = null;
		String extension = null;
		int i = 0;
		File file;

		do {
			// The first pass (i is 0) tries basicName unchanged. The name is split into base and
			// extension at the last dot only once, on the first retry.
			if (i > 0) {
				if ((fileNamePattern == null) || (extension == null)) {
					int ixDot = basicName.lastIndexOf(PATH_EXTENSION_SEPERATOR);
					// Without a dot the whole name is the base and the extension is empty, so
					// README retries as README.1. For .nomedia the dot is at index 0, giving an
					// empty base and retries like .1.nomedia.
					fileNamePattern = (ixDot < 0) ? basicName : basicName.substring(0, ixDot);
					extension = (ixDot < 0) ? "" : basicName.substring(ixDot);

				}
				fileNameToCreate = StringUtil.formatInvariant(CREATE_FILE_RETYR_NAME_PATTERN, fileNamePattern, i, extension);

				LogStub.log(new LogEntry(300, null, "File to save already exists, trying to save as \"%s\"", fileNameToCreate));
			}
			file = new File(dir, fileNameToCreate);
			i++;
		} while (!file.createNewFile());

		LogStub.log(new LogEntry(300, null, "File \"%s\" got created.", file));

		return file;
	}

	/**
	 * 删除存储设备上指定的文件或目录。
	 * @param path 如果是全路径则按全路径删除，否则以存储根目录为起始路径。
	 * @param recursive 如果是目录，是否是递归删除。
	 * @return 如果文件或目录被成功删除则为true。
	 */
	public final static boolean deleteFile(String path, boolean recursive) {
		ExceptionUtil.assertArgumentNotNull(path, "path");

		File target = null;
		// A case-insensitive prefix match against the storage root path decides whether path is
		// already absolute. Otherwise a.txt resolves to a.txt directly inside the root.
		if (path.toLowerCase().startsWith(getStorageRoot().getPath().toLowerCase())) {
			target = new File(path);
		} else {
			target = new File(getStorageRoot(), path);
		}

		return recursive ? deleteFileRecursive(target) : target.delete();
	}

	/**
	 * 递归删除目录下的所有文件和目录。
	 * @param target 要删除的文件或目录。
	 * @return 如果文件或目录被成功删除则为true。
	 */
	public final static boolean deleteFileRecursive(File target) {
		boolean result = true;

		// Deletion is depth first: the directory itself is deleted only after every child was. The
		// first failure stops the walk, leaving the remaining entries in place.
		if (target.isDirectory()) {
			File[] files = target.listFiles();

			for (File file : files) {
				result = deleteFileRecursive(file);
				if (!result)
					break;
			}

			if (result) {
				result = target.delete();
			}
		} else {
			result = target.delete();
		}

		return result;
	}

	/**
	 * 从Uri指定的路径读取文件的全部内容。
	 * @param ctx Android上下文，不允许为null。
	 * @param uri 要读取的文件路径。
	 * @return 文件的二进制内容。
	 */
	public static final byte[] extractFileFromUri(Context ctx, Uri uri) {
		ExceptionUtil.assertArgumentNotNull(ctx, "ctx");

		byte[] buffer = null;

		// A null uri yields null. Null is also returned when the stream cannot be opened, memory
		// runs out, or readWholeStream reports an IOException.
		if (uri != null) {
			InputStream is = null;

			try {
				is = ctx.getContentResolver().openInputStream(uri);
				buffer = ArrayUtil.readWholeStream(is, null);
			} catch (FileNotFoundException e) {
				LogStub.log(new LogEntry(300, ctx, "Failed to extract file at \"%s\" due to FileNotFoundException:\n%s", uri, ExceptionUtil.dumpThrowable(e)));
			} catch (OutOfMemoryError e) {
				LogStub.log(new LogEntry(300, ctx, "Failed to extract file at \"%s\" due to OutOfMemoryError:\n%s", uri, ExceptionUtil.dumpThrowable(e)));
			} finally {
				// Closing failures are swallowed so they do not replace the result already read.
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
						ExceptionUtil.swallowThrowable(e);
					}
				}
			}
		}

		return buffer;
	}

}
