/*
 * Tracks the device's network connectivity and turns each system connectivity broadcast into a
 * typed change event. After initialize, a broadcast receiver re-queries the ConnectivityManager on
 * every CONNECTIVITY_ACTION and stores the result as the latest snapshot. It then fires an event
 * carrying the previous and new snapshots to listeners added through the add method. The query
 * methods read the active network fresh on each call.
 */
package cyrarex.android.app.extend;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import cyrarex.android.app.ApplicationCenterBase;
import cyrarex.android.app.ApplicationCenterManager;
import cyrarex.android.utilities.dispose.IAutoDisposeHost;
import cyrarex.android.utilities.event.ChangingEventArgs;
import cyrarex.android.utilities.event.ChangingEventListenerBase;
import cyrarex.android.utilities.event.EventHandler;
import cyrarex.android.utilities.log.LogEntry;
import cyrarex.android.utilities.log.LogStub;

public class NetworkCenter extends ApplicationCenterBase {

	private static final String EVENT_NAME_CONNECTIVITY_CHANGED = "connectivityChanged";

	private EventHandler<NetworkCenter, ConnectivityChangedArgs, ConnectivityChangedListenerBase> onConnectivityChanged;
	/**
	 * Snapshot from the most recent broadcast; it is null until the first broadcast arrives, so
	 * the first event's old value is null.
	 */
	private ConnectivityInfo latestConnectivityInfo;
	private ConnectivityChangeReceiver receiver;

	public NetworkCenter(ApplicationCenterManager manager) {
		super(manager);
	}

	@Override
	public void initialize() {
		// The handler must exist before the receiver is registered below, because the receiver's
		// callback fires through it. Adding or removing listeners before initialize would reach a
		// null handler.
		this.onConnectivityChanged = new EventHandler<NetworkCenter, ConnectivityChangedArgs, ConnectivityChangedListenerBase>(
				this,
				EVENT_NAME_CONNECTIVITY_CHANGED,
				EventHandler.defaultNonUiLooperProvider);
		this.receiver = new ConnectivityChangeReceiver();
		this.getApplication().registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	public void addOnConnectivityChangeListener(IAutoDisposeHost host, ConnectivityChangedListenerBase listener) {
		this.onConnectivityChanged.addListener(host, listener);
	}

	public void removeOnConnectivityChangeListener(ConnectivityChangedListenerBase listener) {
		this.onConnectivityChanged.removeListener(listener);
	}

	/**
	 * Fires on every broadcast, even when nothing changed; the args expose actuallyChanged so
	 * listeners can tell that case apart.
	 */
	private void runConnectivityChanged(boolean active, String identity) {
		ConnectivityInfo oldValue = this.latestConnectivityInfo;
		this.latestConnectivityInfo = new ConnectivityInfo(active, identity);
		this.onConnectivityChanged.fireEvent(this,
				new ConnectivityChangedArgs(oldValue, this.latestConnectivityInfo), null);
	}

	public boolean hasActiveNetwork() {
		NetworkInfo info = this.getManager().getSystemServiceCenter().getConnectivityManager()
				.getActiveNetworkInfo();
		// Only the CONNECTED state counts, so a network that is still CONNECTING yields false.
		return info != null && info.getState() == NetworkInfo.State.CONNECTED;
	}

	public String getActiveNetworkIdentity() {
		NetworkInfo info = this.getManager().getSystemServiceCenter().getConnectivityManager()
				.getActiveNetworkInfo();
		return info == null ? null : info.getTypeName();
	}

	/**
	 * Compares the active network's extra info, which carries the APN name for mobile data, with
	 * each given name, ignoring case. A null array, an empty array, no active network or a null
	 * extra info gives false. For example, {"internet","wap"} checked against "WAP" stops at the
	 * second item and returns true.
	 */
	public boolean checkAPN(String[] apnName) {
		if (apnName != null) {
			NetworkInfo info = this.getManager().getSystemServiceCenter().getConnectivityManager()
					.getActiveNetworkInfo();
			if (info != null) {
				boolean flag = false;
				String currentApnName = info.getExtraInfo();
				for (String item : apnName) {
					flag = item.equalsIgnoreCase(currentApnName);
					if (flag) {
						break;
					}

				}
				return flag;
			}
		}
		return false;
	}

	private class ConnectivityChangeReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The intent's extras are ignored and the state is re-read from the
			// ConnectivityManager, so the event reflects the active network at delivery time.
			boolean active = NetworkCenter.this.hasActiveNetwork();
			String identity = NetworkCenter.this.getActiveNetworkIdentity();
			LogStub.log(new LogEntry(
					300,
					this,
					"Received CONNECTIVITY_CHANGE event, network active = %s, identity = %s.",
					active,
					identity));
			NetworkCenter.this.runConnectivityChanged(active, identity);
		}
	}

	public static class ConnectivityInfo {

		private boolean active;
		private String Identity;

		public ConnectivityInfo(boolean active, String identity) {
			this.active = active;
			this.Identity = identity;
		}

		public final boolean getActive() {
			return this.active;
		}

		public final String getIdentity() {
			return this.Identity;
		}
	}

	public static class ConnectivityChangedArgs extends ChangingEventArgs<ConnectivityInfo> {

		public ConnectivityChangedArgs(ConnectivityInfo oldValue, ConnectivityInfo newValue) {
			super(oldValue, newValue);
		}

		public final boolean isPreviousActive() {
			return this.getOldObject() != null && this.getOldObject().getActive();
		}

		public final boolean isCurrentActive() {
			return this.getNewObject() != null && this.getNewObject().getActive();
		}

		public final String getPreviousIdentity() {
			return this.getOldObject() == null ? null : this.getOldObject().getIdentity();
		}

		public final String getCurrentIdentity() {
			return this.getNewObject() == null ? null : this.getNewObject().getIdentity();
		}

		@Override
		public boolean actuallyChanged() {
			// A change means the active flag flipped or the identity differs, with two null
			// identities comparing equal; a missing snapshot reads as inactive with a null
			// identity. Example: old (true, "WIFI") and new (true, "MOBILE") gives true, while old
			// null and new (false, null) gives false.
			return (this.isPreviousActive() != this.isCurrentActive())
					|| !TextUtils.equals(this.getPreviousIdentity(), this.getCurrentIdentity());
		}
	}

	public static abstract class ConnectivityChangedListenerBase
			extends
			ChangingEventListenerBase<NetworkCenter, ConnectivityInfo, ConnectivityChangedArgs> {

		protected ConnectivityChangedListenerBase(boolean runOnce) {
			super(runOnce);
		}
	}
}
