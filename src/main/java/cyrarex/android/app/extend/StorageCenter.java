/*
 * Owns the app's local storage objects: the database open helper, the table-version store built on
 * it, an image cache store and a remote image cache. initialize builds the last three through
 * protected factories that subclasses can override. The helper is instead created lazily on first
 * request. The getters for the three stores return null until initialize has run.
 */
package cyrarex.android.app.extend;

import cyrarex.android.FeatureSettings;
import cyrarex.android.app.ApplicationCenterBase;
import cyrarex.android.app.ApplicationCenterManager;
import cyrarex.android.databases.StoreOpenHelper;
import cyrarex.android.databases.tableversion.TableVersionDirectStore;
import cyrarex.android.imagecaching.ImageCacheStore;
import cyrarex.android.imagecaching.RemoteImageCache;
import cyrarex.android.imagecaching.RemoteImageOpener;
import cyrarex.android.imagecaching.RemoteImageRetrieverByUrl;

public class StorageCenter extends ApplicationCenterBase {

	/**
	 * volatile so the double-checked lazy creation in getDatabaseOpenHelper publishes a fully
	 * built helper to other threads.
	 */
	private volatile StoreOpenHelper databaseOpenHelper;
	private TableVersionDirectStore tableVersionStore;
	private ImageCacheStore mImageCacheStore;
	private RemoteImageCache imageCache;

	public StorageCenter(ApplicationCenterManager managerValue) {
		super(managerValue);
	}

	@Override
	public void initialize() {
		super.initialize();
		// Building the table-version store calls getDatabaseOpenHelper, so the helper is first
		// created here unless something requested it earlier.
		this.tableVersionStore = this.createTableVersionStore();
		mImageCacheStore = this.createImageCacheStore();
		this.imageCache = this.createImageCache();
	}

	public final StoreOpenHelper getDatabaseOpenHelper() {
		if (this.databaseOpenHelper == null) {
			// A second null check under the base class lock stops two threads that both passed the
			// first check from creating two helpers.
			synchronized (this.locker) {
				if (this.databaseOpenHelper == null) {
					this.databaseOpenHelper = createDatabaseOpenHelper();
				}
			}
		}

		return this.databaseOpenHelper;
	}

	protected StoreOpenHelper createDatabaseOpenHelper() {
		return new StoreOpenHelper(this.getManager().getApplication(), this);
	}

	public int getRequiredDatabaseVersion() {
		return 1;
	}

	public String getDatabaseName() {
		return FeatureSettings.value().Database_Name;
	}

	public boolean clearDatabase() {
		return this.getDatabaseOpenHelper().deleteDatabase();
	}

	public final TableVersionDirectStore getTableVersionStore() {
		return this.tableVersionStore;
	}

	protected TableVersionDirectStore createTableVersionStore() {
		return new TableVersionDirectStore(this.getApplication(),
				this.getDatabaseOpenHelper());
	}
	
	protected ImageCacheStore createImageCacheStore(){
		return new ImageCacheStore(this.getApplication());
	}
	public final ImageCacheStore getImageCacheStore(){
		return mImageCacheStore;
	}

	protected RemoteImageCache createImageCache() {
		return new RemoteImageCache(new RemoteImageOpener(),
				new RemoteImageRetrieverByUrl());
	}

	public final RemoteImageCache getImageCache() {
		return this.imageCache;
	}
}
