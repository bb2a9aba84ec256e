package com.ixrotra.bowl.personal.baseclass;

import android.app.Fragment;

import com.ixrotra.bowl.personal.event.LifecycleBinder;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * Base of the app's (framework) fragments. Requests bound with bindToLife() end when the
 * fragment's current view is destroyed, or the fragment itself, whichever comes first, so no reply
 * reaches views that are gone.
 */
public class BaseFragment extends Fragment implements LifecycleBinder {

    private final PublishSubject<Boolean> ends = PublishSubject.create();
    private boolean destroyed;

    public BaseFragment() {
    }

    @Override
    public void onDestroyView() {
        ends.onNext(Boolean.TRUE);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        destroyed = true;
        ends.onNext(Boolean.TRUE);
        super.onDestroy();
    }

    @Override
    public <T> LifecycleTransformer<T> bindToLife() {
        return RxLifecycle.bind(destroyed ? Observable.just(Boolean.TRUE) : ends);
    }
}
