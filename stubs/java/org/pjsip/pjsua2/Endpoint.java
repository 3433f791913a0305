// Stand-in for the pjsua2 SIP library (native, not served by any registry): the library instance. One worker
// thread runs all SIP work and all callbacks, in order.
package org.pjsip.pjsua2;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Endpoint {
    private static Endpoint instance;
    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "pjsua-worker");
        t.setDaemon(true);
        return t;
    });
    final List<Account> accounts = new CopyOnWriteArrayList<>();
    final List<Call> calls = new CopyOnWriteArrayList<>();

    public Endpoint() {
        instance = this;
    }

    static Endpoint instance() {
        return instance;
    }

    static void run(Runnable task) {
        try {
            instance.worker.execute(() -> {
                try {
                    task.run();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            });
        } catch (java.util.concurrent.RejectedExecutionException e) {
            // After libDestroy, input still arriving on a socket is dropped.
        }
    }

    /** Lowest call id not in use. */
    synchronized int nextCallId() {
        int id = 0;
        for (Call c : calls) id = Math.max(id, c.getId() + 1);
        return id;
    }

    public void libCreate() {
    }

    public void libInit(EpConfig config) {
    }

    public void libStart() {
    }

    public void libRegisterThread(String name) {
    }

    public void hangupAllCalls() {
        for (Call c : calls) {
            try {
                c.hangup(new CallOpParam());
            } catch (Exception ignored) {
            }
        }
    }

    public void libDestroy() {
        for (Account a : accounts) a.delete();
        calls.clear();
        worker.shutdown();
    }
}
