/*
 * Gives each screen a lifecycle stream that bindToLife turns into a transformer, so bound requests
 * stop at DESTROY. onCreate and onDestroy push events into one subject, and each transformer
 * watches that subject for DESTROY.
 */
package com.ixrotra.bowl.personal.baseclass;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.ixrotra.bowl.personal.event.LifecycleBinder;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;

import io.reactivex.subjects.BehaviorSubject;

/**
 * Base of the app's screens. Requests bound with bindToLife() end (complete, no more delivery)
 * when the screen is destroyed.
 */
public class BaseActivity extends AppCompatActivity implements LifecycleBinder {

    private enum LifeEvent { CREATE, DESTROY }

    /**
     * A BehaviorSubject replays its latest event to new subscribers, so a request bound after
     * onDestroy sees DESTROY at once and ends.
     */
    private final BehaviorSubject<LifeEvent> lifecycle = BehaviorSubject.create();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycle.onNext(LifeEvent.CREATE);
    }

    @Override
    protected void onDestroy() {
        // Emitted before super.onDestroy, so bound requests are cut off while the screen still
        // exists.
        lifecycle.onNext(LifeEvent.DESTROY);
        super.onDestroy();
    }

    @Override
    public <T> LifecycleTransformer<T> bindToLife() {
        // Ends the stream on the first DESTROY; a CREATE passing through has no effect.
        return RxLifecycle.bindUntilEvent(lifecycle, LifeEvent.DESTROY);
    }
}
