/*
 * Turns LinkedBlockingDeque into a last-in-first-out queue: the four insertion methods overridden
 * here all add at the head, so take and poll, which remove from the head, return the newest
 * element first.
 */
package com.ao.pixpro.playback;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;

public class LifoBlockingDeque<E> extends LinkedBlockingDeque<E> {

	private static final long serialVersionUID = -4854985351588039351L;

	@Override
	public boolean offer(E e) {
		return super.offerFirst(e);
	}

	@Override
	public boolean offer(E e, long timeout, TimeUnit unit) throws InterruptedException {
		return super.offerFirst(e, timeout, unit);
	}

	@Override
	public boolean add(E e) {
		return super.offerFirst(e);
	}

	@Override
	public void put(E e) throws InterruptedException {
		super.putFirst(e);
	}
}
