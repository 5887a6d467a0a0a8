package com.zalvalia.narwelrobots.util;

import java.util.Comparator;
import java.util.PriorityQueue;

/**
 * A priority queue: poll() hands out the smallest element by the comparator, null when empty.
 */
public class NarwalPriorityQueue<T> {
    private final PriorityQueue<T> queue;

    public NarwalPriorityQueue(Comparator<T> comparator, int capacity) {
        // PriorityQueue rejects an initial capacity below 1, so 0 or a negative capacity becomes
        // 1. The queue still grows past it.
        queue = new PriorityQueue<>(Math.max(1, capacity), comparator);
    }

    public void push(T item) {
        queue.add(item);
    }

    public T poll() {
        return queue.poll();
    }

    /**
     * The number of elements still queued.
     */
    public int size() {
        return queue.size();
    }
}
