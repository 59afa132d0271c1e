// Stand-in for Google Play services tasks (com.google.android.gms.tasks): an already finished result of an API call.
package com.google.android.gms.tasks;

public abstract class Task<TResult> {
    // Returns the result, or throws the task's failure when it is an exceptionType.
    public abstract <X extends Throwable> TResult getResult(Class<X> exceptionType) throws X;
}
