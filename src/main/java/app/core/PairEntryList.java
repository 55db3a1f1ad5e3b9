/*
 * Read-only list view over an ArrayStorage that keeps keys and values interleaved in one array,
 * returning entry i as an immutable key/value pair.
 */
package app.core;

import java.util.AbstractMap;
import java.util.Objects;

public final class PairEntryList
extends DiagnosisPresenter {
	public final ArrayStorage storage;

	public PairEntryList(ArrayStorage storage) {
		this.storage = storage;
	}

	@Override
	public final Object get(int index) {
		// The bound is storage.size, which counts entries, not the array slots holding them.
		Node.checkIndex(index, storage.size);
		// Keys and values are stored interleaved, so entry i starts at 2 * i.
		index <<= 1;

		// Example: for index 3, the key is elements[6] and the value is elements[7]; a null in
		// either slot throws NullPointerException.
		Object key = storage.elements[index];
		Objects.requireNonNull(key);

		Object value = storage.elements[index + 1];
		Objects.requireNonNull(value);

		return new AbstractMap.SimpleImmutableEntry<>(key, value);
	}

	@Override
	public final int size() {
		return storage.size;
	}
}
