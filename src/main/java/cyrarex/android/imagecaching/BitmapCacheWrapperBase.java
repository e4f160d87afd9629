/*
 * Base for bitmap caches shared among several hosts. The public entry points are synchronized on
 * the instance and forward to abstract hooks, and a list of hosts decides when the cache disposes
 * itself. Hosts join with registerHost and leave through testDispose, which runs doDispose once
 * none remain.
 */
package cyrarex.android.imagecaching;

import android.graphics.Bitmap;

import java.util.ArrayList;

import cyrarex.android.utilities.dispose.IAutoDisposeHost;

public abstract class BitmapCacheWrapperBase {

	public enum RetrievingStatusKind{
		NONE, RETRIEVING, RETRIEVED
	}
	
	/**
	 * A separate object from the instance monitor that the synchronized methods use.
	 */
	private final Object externalLock = new Object();
	public final Object getExternalLock() {return externalLock;}
	
	private ArrayList<IAutoDisposeHost> hosts = new ArrayList<IAutoDisposeHost>();
	
	private FileRetrieverMonitor monitor;
	
	public final synchronized FileRetrieverMonitor getMonitor() {
		
		if(null == monitor)
			monitor = new FileRetrieverMonitor();
		return monitor;
	}
	private RetrievingStatusKind status = RetrievingStatusKind.NONE;
	public final synchronized RetrievingStatusKind getStatus() {return status;}
	public final synchronized void setStatus(RetrievingStatusKind status) {this.status = status;}
	
	protected abstract Bitmap doRetrieveImage(String key, Integer sampleScale, ImageFeederBase feeder, boolean needLargeCache);
	protected abstract void doCacheImage(final Bitmap image, final ImageFeederBase feeder, final String key);
	
	/**
	 * A null host removes nothing, yet the cache still disposes if no host is registered; returns
	 * true only when it disposed.
	 */
	public final synchronized boolean testDispose(IAutoDisposeHost host){
		
		if(null != host)
			hosts.remove(host);
		if(hosts.size() <= 0){
			doDispose();
			return true;
		}else
			return false;
	}
	protected abstract void doDispose();
	
	/**
	 * Null and duplicate hosts are ignored, so each host counts once.
	 */
	public final synchronized void registerHost(final IAutoDisposeHost host){
		
		if(null == host)
			return;
		if(!hosts.contains(host))
			hosts.add(host);
	}
	
	public final synchronized Bitmap retrieveImage(final String sourcePathUri, final Integer sampleScale
			, final ImageFeederBase feeder, final boolean needLargeCache){
		return doRetrieveImage(sourcePathUri, sampleScale, feeder, needLargeCache);
	}
	
	public final synchronized void cacheImage(final Bitmap image, final ImageFeederBase feeder, final String key){
		doCacheImage(image, feeder, key);
	}
	
	public abstract boolean involvedLoadingLocalStorage();
	
	protected BitmapCacheWrapperBase(){}
}
