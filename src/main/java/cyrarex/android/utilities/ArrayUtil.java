/*
 * Static helpers that build new arrays by inserting, merging, removing or converting elements,
 * reorder arrays in place, join arrays and lists into strings, and copy an InputStream into an
 * OutputStream or a byte array. The generic array builders create their results through
 * newArrayInstance, so each result has cls as its runtime component type rather than Object.
 * readWholeStream wraps transferStream with an in-memory buffer. Both report progress through the
 * optional IStreamMonitor and signal failure by returning null or false rather than throwing
 * IOException.
 */
package cyrarex.android.utilities;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

public final class ArrayUtil {

	/**
	 * Lower bound for the copy buffer in transferStream; available() may report 0, so the buffer
	 * is never smaller than this.
	 */
	private final static int READ_STREAM_WINDOW_MIN_SIZE = 1024;

	private ArrayUtil() {
	}

	/**
	 * 往数组中插入元素. 
	 */
	public static final <TElement> TElement[] insert(Integer ixInsert, TElement element, Class<TElement> cls,
			TElement[] arr) {
		// Always returns a new array one longer than arr, and arr itself is not modified. Example:
		// arr [a, b, c] with ixInsert 1 gives [a, x, b, c].
		int originLength = arr.length;
		TElement[] arrNew = newArrayInstance(cls, originLength + 1);
		// A null, negative or too-large index falls back to appending at the end; ixInsert equal
		// to originLength is also the append case.
		if ((ixInsert == null) || (ixInsert < 0) || (ixInsert > originLength))
			ixInsert = originLength;

		if (ixInsert > 0) {
			System.arraycopy(arr, 0, arrNew, 0, ixInsert);
		}

		arrNew[ixInsert] = element;

		// Shifts the tail right by one slot; this is skipped when appending.
		if (ixInsert < originLength) {
			System.arraycopy(arr, ixInsert, arrNew, ixInsert + 1, originLength - ixInsert);
		}

		return arrNew;
	}

	public static final float[] mergeArrays(float[]... arrArgs) {
		// Null arguments are skipped in both passes, so the total counts only non-null arrays. For
		// example, {1, 2}, null, {3} gives {1, 2, 3}.
		int totalLength = 0;
		for (int i = 0; i < arrArgs.length; i++) {
			if (arrArgs[i] != null)
				totalLength += arrArgs[i].length;
		}

		float[] resultArr = new float[totalLength];

		int ixCursor = 0;
		for (int i = 0; i < arrArgs.length; i++) {
			if (arrArgs[i] == null)
				continue;
			
			for (int j = 0; j < arrArgs[i].length; j ++) {
				resultArr[ixCursor] = arrArgs[i][j];
				ixCursor++;
			}			
		}

		return resultArr;
	}
	
	public static final <TElement> TElement[] mergeArrays(Class<TElement> cls, TElement[]... arrArgs) {
		ExceptionUtil.assertArgumentNotNull(cls, "cls");

		int totalLength = 0;
		for (TElement[] arr : arrArgs) {
			if (arr != null)
				totalLength += arr.length;
		}

		// Element order follows argument order, and element references are stored as they are.
		TElement[] resultArr = newArrayInstance(cls, totalLength);

		int ixCursor = 0;
		for (TElement[] arr : arrArgs) {
			if (arr == null)
				continue;

			int length = arr.length;
			for (int i = 0; i < length; i++) {
				resultArr[ixCursor] = arr[i];
				ixCursor++;
			}
		}

		return resultArr;
	}

	public static <TElement> TElement[] removeFromArray(Class<TElement> cls, TElement[] arr, TElement element) {
		ExceptionUtil.assertArgumentNotNull(cls, "cls");

		TElement[] arrNew = null;

		// A null arr gives null. An array that does not contain the element is returned as is, not
		// copied, so the caller may get back its own array.
		if (arr != null) {
			boolean found = false;
			int ixFound = 0;
			if (!EmptyUtil.isEmpty(arr)) {
				for (int i = 0; i < arr.length; i++) {
					// Matching is by reference identity, not equals(), and only the first match is
					// removed.
					if (arr[i] == element) {
						found = true;
						ixFound = i;
						break;
					}
				}
			}

			if (found) {
				arrNew = newArrayInstance(cls, arr.length - 1);
				for (int i = 0; i < arrNew.length; i++) {
					// Indices before ixFound copy straight across, and later ones read one slot
					// further to skip the removed slot. Example: [a, b, c] with ixFound 1 has i=0
					// read 0 (a) and i=1 read 2 (c), giving [a, c].
					arrNew[i] = arr[(ixFound > i) ? i : (i + 1)];
				}
			} else {
				arrNew = arr;
			}
		}

		return arrNew;
	}

	/**
	 * 创建新的数组. 
	 */
	public static final <TElement> TElement[] newArrayInstance(Class<TElement> cls, int length) {
		ExceptionUtil.assertArgumentNotNull(cls, "cls");

		if (cls == null)
			return null;

		// Array.newInstance creates an array whose runtime component type is cls, which is why the
		// unchecked cast to TElement[] holds.
		Object objArray = Array.newInstance(cls, length);
		@SuppressWarnings("unchecked")
		TElement[] arr = (TElement[]) objArray;
		return arr;
	}

	/**
	 * 转换数组
	 */
	@SuppressWarnings("unchecked")
	public static final <TSource, TTarget extends TSource> TTarget[] convertArray(TSource[] arr, Class<TTarget> cls) {
		Object[] targetArray = null;

		if (arr != null) {
			ExceptionUtil.assertArgumentNotNull(cls, "cls");

			// Each source element is stored into an array of component type cls, so every element
			// must be an instance of cls at runtime or the store throws ArrayStoreException. A
			// null arr returns null.
			targetArray = newArrayInstance(cls, arr.length);
			for (int i = 0; i < targetArray.length; i++) {
				targetArray[i] = arr[i];
			}
		}

		return (TTarget[]) targetArray;
	}

	/**
	 * 改变数组指定元素的位置。
	 * @return 是否移动成功
	 * */
	public static final <TElement> boolean moveElementInArray(TElement[] arr, TElement element, int ixNew) {
		boolean result = false;

		// Returns false without changes for a null array, a null element, or an ixNew outside
		// 0..length-1.
		if ((arr != null) && (element != null) && (ixNew >= 0) && (ixNew < arr.length)) {
			int ix = -1;
			int length = arr.length;
			for (int i = 0; i < length; i++) {
				// The element is located by reference identity. If it is not found, ix stays -1
				// and moveInArray reports false.
				if (arr[i] == element) {
					ix = i;
					break;
				}
			}

			result = moveInArray(arr, ix, ixNew);
		}

		return result;
	}

	/**
	 * 改变数组指定下标元素的位置。
	 * @param arr 源数组
	 * @param ixOrigin 原始下标
	 * @param ixNew  新目标下标
	 * @return 是否移动成功
	 */
	private static final <TElement> boolean moveInArray(TElement[] arr, int ixOrigin, int ixNew) {
		boolean result = false;

		if (ixOrigin >= 0) {
			// Moving to the same index counts as no move and returns false.
			if (ixOrigin != ixNew) {
				TElement obj = arr[ixOrigin];
				// Elements between the two positions shift one step toward the old slot, then the
				// saved element lands at ixNew, all in place. Example: in [a, b, c, d], moving 3
				// to 1 gives [a, d, b, c], and moving 0 to 2 gives [b, c, a, d].
				if (ixOrigin > ixNew) {
					for (int i = ixOrigin; i > ixNew; i--) {
						arr[i] = arr[i - 1];
					}
				} else {
					for (int i = ixOrigin; i < ixNew; i++) {
						arr[i] = arr[i + 1];
					}
				}
				arr[ixNew] = obj;

				result = true;
			}
		}

		return result;
	}

	/**
	 * 把InputStream全部读入缓冲区.
	 * @return 包含全部流构的byte数组。(如果发生异常则为null)
	 */
	public static final byte[] readWholeStream(InputStream input, IStreamMonitor monitor) {
		ExceptionUtil.assertArgumentNotNull(input, "is");

		// The whole stream is buffered in memory. A null result means an IOException occurred
		// while reading or writing.
		ByteArrayOutputStream os = new ByteArrayOutputStream();

		return transferStream(input, os, monitor) ? os.toByteArray() : null;
	}

	/**
	 * 把源流的内容全部转到输出流.
	 */
	public static final boolean transferStream(InputStream input, OutputStream output, IStreamMonitor monitor) {
		ExceptionUtil.assertArgumentNotNull(input, "is");
		ExceptionUtil.assertArgumentNotNull(output, "os");

		boolean successful = false;

		try {
			// The buffer takes the size of available() when that exceeds the minimum. So 300 gives
			// a 1024-byte buffer, while 5000 gives 5000.
			int sizeWindow = input.available();
			if (sizeWindow < READ_STREAM_WINDOW_MIN_SIZE)
				sizeWindow = READ_STREAM_WINDOW_MIN_SIZE;

			byte[] readBuffer = new byte[sizeWindow];

			if (monitor != null) {
				monitor.onStart();
			}

			int ixReaded;
			// Loops until read returns -1, and each chunk is reported to the monitor before it is
			// written. Neither stream is closed or flushed here; that stays with the caller.
			while ((ixReaded = input.read(readBuffer, 0, sizeWindow)) >= 0) {
				if (monitor != null) {
					monitor.onTransfer(ixReaded);
				}

				output.write(readBuffer, 0, ixReaded);
			}

			if (monitor != null) {
				monitor.onFinish();
			}

			// Reached only when all input was copied, after the monitor has seen onStart, one
			// onTransfer per chunk, then onFinish.
			successful = true;
		} catch (IOException e) {
			// The IOException is not rethrown. The monitor gets onException without onFinish, and
			// the method returns false.
			ExceptionUtil.swallowThrowable(e);
			if (monitor != null) {
				monitor.onException(e);
			}
		}

		return successful;
	}

	/**
	 * 把数组转换为ArrayList对象。
	 */
	public static final <TElement> ArrayList<TElement> convertToArrayList(TElement[] arr) {
		ArrayList<TElement> result = null;

		if (arr != null) {
			result = new ArrayList<TElement>();
			for (TElement element : arr) {
				result.add(element);
			}
		}

		return result;
	}

	/**
	 * 把int数组转换成字符串
	 * @param arr 整数数组
	 * @param separator 替代之间的分隔符
	 * @return 转换后的结果
	 */
	public static final String convertToString(int[] arr, String separator) {
		StringBuilder buffer = new StringBuilder();
		// The separator goes only between elements, and a null or empty array gives an empty
		// string. For example, {1, 2, 3} with "," gives "1,2,3".
		if ((null != arr) && (arr.length > 0)) {
			buffer.append(arr[0]);
			for (int i = 1; i < arr.length; i++) {
				buffer.append(separator);
				buffer.append(arr[i]);
			}
		}
		return buffer.toString();
	}

	/**
	 * 把字符串数组转换成字符串
	 * @param arr 源字符串数组
	 * @param separator 替代之间的分隔符
	 * @return 转换后的结果
	 */
	public static final String convertToString(String[] arr, String separator) {
		StringBuilder buffer = new StringBuilder();
		if ((null != arr) && (arr.length > 0)) {
			buffer.append(arr[0]);
			for (int i = 1; i < arr.length; i++) {
				buffer.append(separator);
				buffer.append(arr[i]);
			}
		}
		return buffer.toString();
	}
	
	/**
	 * 把ArrayList转换成字符串，作为分隔符
	 * 
	 * @param list 源ArrayList
	 * @param str 替代之间的分隔符
	 * @return  转换后的结果
	 */
	public static final String convertToString(ArrayList list, String str) {
		StringBuilder buffer = new StringBuilder();
		// list must be non-null because size() is called directly. Elements are appended in their
		// string form, and null elements appear as "null".
		if (list.size() > 0) {
			buffer.append(list.get(0));
			for (int i = 1; i < list.size(); i++) {
				buffer.append(str).append(list.get(i));
			}
		}
		return buffer.toString();
	}
	
	/**
	 * indexOf
	 * @param list List<String>
	 * @param obj 要查找的对象
	 * @return List中第一个equal对象的index（未找到则为-1）
	 */
	public static int IndexOf(List<String> list, String obj) {
		ExceptionUtil.assertArgumentNotNull(list, "list");
		for (int i = 0; i < list.size(); i++) {
			// TextUtils.equals treats two nulls as equal, so a null obj matches the first null
			// entry.
			if (TextUtils.equals(obj, list.get(i)))
				return i;
		}
		return -1;
	}

	/**
	 * 流信息监控器（可用于在流转录时显示进度）
	 */
	public interface IStreamMonitor {
		/**
		 * 流转取开始
		 */
		void onStart();

		/**
		 * 发生IO异常
		 * @param e 捕获到的IO异常对象
		 */
		void onException(Exception e);

		/**
		 * 流转取完成
		 */
		void onFinish();

		/**
		 * 正在转录
		 * @param length 每次转录的字节数
		 */
		void onTransfer(int length);

	}
}
