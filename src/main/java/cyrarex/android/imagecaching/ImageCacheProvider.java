/*
 * Content provider for the image cache table, built on SingleTableContentProviderBase. The
 * database helper comes from the application's storage center, the table name and schema from
 * IImageCacheColumns, and the content URI and MIME type from FeatureSettings.
 */
package cyrarex.android.imagecaching;

import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;

import cyrarex.android.FeatureSettings;
import cyrarex.android.app.extend.ExtendedApplicationWithCenters;
import cyrarex.android.databases.SingleTableContentProviderBase;
import cyrarex.android.databases.StoreOpenHelper;
import cyrarex.android.databases.TableSchemaAutomationInfo;
import cyrarex.android.utilities.log.LogEntry;
import cyrarex.android.utilities.log.LogStub;

public class ImageCacheProvider extends SingleTableContentProviderBase implements IImageCacheColumns {

	/**
	 * Static and package-private, so one opener serves every provider instance;
	 * getCustomFileOpener returns null until it is set.
	 */
	static final void setFileOpener(ICustomFileOpener fileOpener){
		customFileOpener = fileOpener;
	}
	
	private static ICustomFileOpener customFileOpener;
	
	@Override
	protected StoreOpenHelper getStoreOpenHelper() {
		return ExtendedApplicationWithCenters.getInstance().getCenters().getStorageCenter().getDatabaseOpenHelper();
	}

	@Override
	public String getTableName() {
		return IImageCacheColumns.TABLE_NAME;
	}

	@Override
	protected TableSchemaAutomationInfo getTableSchemaAutomationInfo() {
		return IImageCacheColumns.TABLE_INFO;
	}

	@Override
	public Uri getBaseContentUri() {
		return FeatureSettings.value().ImageCache_ProviderContentUri;
	}

	@Override
	protected ICustomFileOpener getCustomFileOpener() {
		return customFileOpener;
	}
	
	@Override
	public String getType(Uri uri) {
		// Every URI gets the same type.
		final String dataType = FeatureSettings.value().ImageCache_MimeType;
		return dataType; 
	}
	
	@Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException
	{
		try{
			return super.openFile(uri, mode);
		}catch(FileNotFoundException e){
			// the cached file is gone, so drop its stale record
			LogStub.log(new LogEntry(300, this, "Removing image cache item for \"%s\"", uri));
			// Runs before the rethrow, so the record is gone even though the caller still sees
			// FileNotFoundException.
			delete(uri, null, null);
			throw e;
		}
	}
}
