/*
 * Receives values by a direct call or by a suspending call that takes a Kotlin continuation.
 */
package app.flow;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public interface Emitter {

    void accept(Object value);

    Object emitSuspend(Object value, Continuation<? super Unit> continuation);
}
