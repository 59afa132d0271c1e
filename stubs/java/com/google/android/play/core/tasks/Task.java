// Stand-in for Play Core tasks (com.google.android.play.core.tasks): an already completed Play Core call;
// listeners are called back on the main looper.
package com.google.android.play.core.tasks;

import android.os.Handler;
import android.os.Looper;

public abstract class Task<ResultT> {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public abstract boolean isSuccessful();

    public abstract ResultT getResult();

    public Task<ResultT> addOnCompleteListener(final OnCompleteListener<ResultT> listener) {
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(Task.this);
            }
        });
        return this;
    }
}
