package core;

import calls.HttpCall;

import java.util.ArrayDeque;

/** Counts the calls that are running; callers add a call under its lock, finished removes it. */
public final class CallDispatcher {

    public final ArrayDeque<HttpCall> runningCalls = new ArrayDeque<>();

    public final synchronized void finished(HttpCall call) {
        if (!runningCalls.remove(call)) {
            throw new AssertionError("Call wasn't in-flight!");
        }
    }
}
