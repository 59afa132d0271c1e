// Stand-in for Play Core tasks (com.google.android.play.core.tasks): told when a Task has completed.
package com.google.android.play.core.tasks;

public interface OnCompleteListener<ResultT> {
    void onComplete(Task<ResultT> task);
}
