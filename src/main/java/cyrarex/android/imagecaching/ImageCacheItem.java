/*
 * Row object for one image cache entry, with its id held by DataItemBase. Every public constructor
 * routes to the private one; the id-less ones pass a null id, and the shortest also leaves cache
 * time, last hit time and hit count null. URL and size have no setters, so they are fixed once the
 * item is built.
 */
package cyrarex.android.imagecaching;

import cyrarex.android.databases.DataItemBase;

public class ImageCacheItem extends DataItemBase {
	
	private String url;
	private Long cacheTime;
	private Long lastHitTime;
	/**
	 * Boxed so it can stay null when the item is built without hit data.
	 */
	private Integer hitCount;
	private int size;
	private String data;
	private CacheType type;
	
	private ImageCacheItem(Long id, String url, Long cacheTime, Long lastHitTime
			, Integer hitCount, int size, String data, CacheType type) {
		super(id);
		this.url = url;
		this.cacheTime = cacheTime;
		this.lastHitTime = lastHitTime;
		this.hitCount = hitCount;
		this.size = size;
		this.data = data;
		this.type = type;
	}
	
	public ImageCacheItem(String url, Long cacheTime, Long lastHitTime
			, Integer hitCount, int size, String data, CacheType type){
		this(null, url, cacheTime, lastHitTime, hitCount, size, data, type);
	}
	
	public ImageCacheItem(long id, String url, Long cacheTime, Long lastHitTime
			, Integer hitCount, int size, String data, CacheType type){
		// Boxes the primitive id, so this path always hands super a non-null Long.
		this(Long.valueOf(id), url, cacheTime, lastHitTime, hitCount, size, data, type);
	}
	
	public ImageCacheItem(String url, int size, String data, CacheType type){
		this(null, url, null, null, null, size, data, type);
	}
	
	public String getUrl() {return url;}

	public Long getCacheTime() {return cacheTime;}
	public void setCacheTime(Long cacheTime) {this.cacheTime = cacheTime;}

	public Long getLastHitTime() {return lastHitTime;}
	public void setLastHitTime(Long lastHitTime) {this.lastHitTime = lastHitTime;}

	public Integer getHitCount() {return hitCount;}
	public void setHitCount(Integer hitCount) {this.hitCount = hitCount;}
	
	public int getSize() {return size;}

	public final void setData(String data) {this.data = data;}
	public String getData() {return this.data;}

	public final void setType(CacheType type) {this.type = type;}
	public CacheType getType() {return this.type;}
}
