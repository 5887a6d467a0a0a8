package com.zalvalia.narwelrobots.websocket;

import com.zalvalia.narwelrobots.util.LogUtil;
import com.zalvalia.narwelrobots.websocket.bean.BaseSendCommandBean;

import java.util.concurrent.BlockingQueue;

/**
 * Sends queued commands one at a time. A consumer thread takes a command only while the "go" flag
 * is set (it starts set), clears the flag and hands the command to the listener. The flag is set
 * again by shouldExecuteNextCommand(true), on a matching response or a timeout, which releases the
 * next command.
 */
public class CommandTools {
    private static final String TAG = "CommandTools";

    /**
     * Guards canExecute; the consumer waits on it and shouldExecuteNextCommand wakes it.
     */
    private final Object lock = new Object();
    /**
     * Must be set before start(), because consume() uses it without a null check.
     */
    private BlockingQueue<BaseSendCommandBean> commandQueue;
    private volatile OnCommandTakeListener onCommandTakeListener;
    /**
     * Starts true, so the first command goes out without waiting for any response.
     */
    private boolean canExecute = true;
    private Thread consumer;

    public void setCommandQueue(BlockingQueue<BaseSendCommandBean> commandQueue) {
        this.commandQueue = commandQueue;
    }

    public void setOnCommandTakeListener(OnCommandTakeListener listener) {
        this.onCommandTakeListener = listener;
    }

    /**
     * Passing false holds back the next command; waiters wake up and check the flag again.
     */
    public void shouldExecuteNextCommand(boolean should) {
        synchronized (lock) {
            canExecute = should;
            lock.notifyAll();
        }
    }

    /**
     * Starts the consumer thread; does nothing while it is already running.
     */
    public synchronized void start() {
        // start and stop lock on this rather than on lock, so they never wait on a consumer that
        // is blocked in wait().
        if (consumer != null && consumer.isAlive()) {
            return;
        }
        consumer = new Thread(new Runnable() {
            @Override
            public void run() {
                consume();
            }
        }, TAG);
        consumer.start();
    }

    public synchronized void stop() {
        if (consumer != null) {
            // Interrupting ends the loop: wait() and take() throw InterruptedException, and the
            // loop checks the interrupt flag. A listener call that is already running finishes
            // first.
            consumer.interrupt();
            consumer = null;
        }
    }

    /**
     * Waits for the flag, then for a command. onCommandEmpty is called once each time the consumer
     * is ready for a command but finds the queue empty, before it blocks for the next enqueue.
     */
    private void consume() {
        try {
            while (!Thread.currentThread().isInterrupted()) {
                synchronized (lock) {
                    // A loop rather than an if, so a spurious or unrelated wake-up goes back to
                    // waiting.
                    while (!canExecute) {
                        lock.wait();
                    }
                }
                // poll comes first, so onCommandEmpty fires only when the queue really is empty
                // and not before every command.
                BaseSendCommandBean command = commandQueue.poll();
                if (command == null) {
                    OnCommandTakeListener listener = onCommandTakeListener;
                    if (listener != null) {
                        listener.onCommandEmpty();
                    }
                    command = commandQueue.take();
                }
                synchronized (lock) {
                    // The flag is cleared before the listener runs, so a response that arrives
                    // during onCommandTake sets it again instead of being overwritten.
                    canExecute = false;
                }
                // The volatile field is read once, so a listener cleared concurrently cannot
                // become null between the check and the call.
                OnCommandTakeListener listener = onCommandTakeListener;
                if (listener != null) {
                    listener.onCommandTake(command);
                }
            }
        } catch (InterruptedException e) {
            // The only way out of the loop; the thread ends here.
            LogUtil.d(TAG, "command consumer stopped");
        }
    }

    public interface OnCommandTakeListener {
        void onCommandTake(BaseSendCommandBean command);

        void onCommandEmpty();
    }
}
