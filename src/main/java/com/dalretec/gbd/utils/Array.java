package com.dalretec.gbd.utils;

/**
 * An ordered, resizable array with a public size. removeIndex keeps the order of what follows.
 */
public class Array<T> {
	public int size;
	private Object[] items;

	public Array() {
		this(16);
	}

	public Array(int capacity) {
		items = new Object[Math.max(capacity, 1)];
	}

	public void add(T value) {
		if (size == items.length) {
			Object[] bigger = new Object[size * 2];
			System.arraycopy(items, 0, bigger, 0, size);
			items = bigger;
		}
		items[size++] = value;
	}

	@SuppressWarnings("unchecked")
	public T get(int index) {
		if (index >= size) {
			throw new IndexOutOfBoundsException("index " + index + ", size " + size);
		}
		return (T) items[index];
	}

	@SuppressWarnings("unchecked")
	public T removeIndex(int index) {
		T value = get(index);
		System.arraycopy(items, index + 1, items, index, size - index - 1);
		items[--size] = null;
		return value;
	}

	/**
	 * Removes the first occurrence, compared with == when identity is set and equals otherwise.
	 */
	public boolean removeValue(T value, boolean identity) {
		for (int i = 0; i < size; i++) {
			Object item = items[i];
			if (identity ? item == value : (value == null ? item == null : value.equals(item))) {
				removeIndex(i);
				return true;
			}
		}
		return false;
	}

	public void clear() {
		for (int i = 0; i < size; i++) {
			items[i] = null;
		}
		size = 0;
	}
}
