/*
 * Lets an owner supply an RxLifecycle transformer binding a stream to its lifecycle.
 */
package com.ixrotra.bowl.personal.event;

import com.trello.rxlifecycle2.LifecycleTransformer;

public interface LifecycleBinder {
	<T> LifecycleTransformer<T> bindToLife();
}
