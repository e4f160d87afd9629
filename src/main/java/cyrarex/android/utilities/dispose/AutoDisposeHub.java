package cyrarex.android.utilities.dispose;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * One hub per kind of disposer (keyed by class). Disposers are held weakly, so registering does
 * not keep them alive. disposeAll asks every disposer of every hub to release what it holds for a
 * host.
 */
public final class AutoDisposeHub {

	private static final Map<Class<?>, AutoDisposeHub> hubs = new HashMap<Class<?>, AutoDisposeHub>();

	public static AutoDisposeHub getInstance(Class<?> kind) {
		synchronized (hubs) {
			AutoDisposeHub hub = hubs.get(kind);
			if (hub == null) {
				hub = new AutoDisposeHub();
				hubs.put(kind, hub);
			}
			return hub;
		}
	}

	/**
	 * @return the total count the disposers reported.
	 */
	public static int disposeAll(IAutoDisposeHost host) {
		List<AutoDisposeHub> all;
		synchronized (hubs) {
			all = new ArrayList<AutoDisposeHub>(hubs.values());
		}

		int count = 0;
		for (AutoDisposeHub hub : all) {
			count += hub.dispose(host);
		}
		return count;
	}

	private final Set<IAutoDisposer> disposers = Collections.newSetFromMap(new WeakHashMap<IAutoDisposer, Boolean>());

	private AutoDisposeHub() {
	}

	public void registerDisposable(IAutoDisposer disposer) {
		if (disposer != null) {
			synchronized (disposers) {
				disposers.add(disposer);
			}
		}
	}

	private int dispose(IAutoDisposeHost host) {
		List<IAutoDisposer> snapshot;
		synchronized (disposers) {
			snapshot = new ArrayList<IAutoDisposer>(disposers);
		}

		// Called outside the lock, so a disposer may register new disposers meanwhile.
		int count = 0;
		for (IAutoDisposer disposer : snapshot) {
			count += disposer.dispose(host);
		}
		return count;
	}
}
