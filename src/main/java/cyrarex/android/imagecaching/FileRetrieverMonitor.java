/*
 * Totals the bytes a stream transfer reports: onStart zeroes the count, onTransfer adds to it, and
 * reset sets it to null, which getSizeNow returns until the next start or transfer.
 */
package cyrarex.android.imagecaching;

import cyrarex.android.utilities.ArrayUtil;

public class FileRetrieverMonitor implements ArrayUtil.IStreamMonitor {

	@Override
	public void onStart() {
		sizeNow = 0l;
	}

	@Override
	public void onException(Exception exception) {
		
	}

	@Override
	public void onFinish() {
		
	}
	
	private Long sizeNow;

	@Override
	public void onTransfer(int size) {

		if(null == sizeNow)
			sizeNow = Long.valueOf(size);
		else
			sizeNow += size;						
	}
	public final Long getSizeNow() {return sizeNow;}
	
	public void reset(){
			
		sizeNow = null;
	}
}
