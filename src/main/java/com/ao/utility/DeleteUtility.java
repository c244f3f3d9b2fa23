/*
 * Runs queued file deletions one at a time on a background thread, taking work from three queues
 * in strict priority order. The mid queue is looked at only when the high queue is empty, and the
 * low queue only when both others are empty. The owning Context implements IAo_DeleteUtility: it
 * sends the delete command and decides whether an item is finished. AddPriorityQueue adds an item
 * and wakes the worker, which waits on its own monitor while all queues are empty. The running
 * flag and worker reference are static, so every instance shares them.
 */
package com.ao.utility;

import android.content.Context;
import android.util.Log;

import com.ao.pixpro.playback.HttpFileInfo;
import com.ao.pixpro.playback.LifoBlockingDeque;

import java.util.LinkedList;
import java.util.Queue;

public class DeleteUtility
{
    private String TAG = "DeleteUtility";

    Context mContext;
    private IAo_DeleteUtility mCallBack = null;

    public interface IAo_DeleteUtility    // Implemented by the context that owns this utility.
    {
        boolean IAo_GetDeleteCancel();              // Whether the delete has been cancelled.
        boolean IAo_SendCommandDelete(HttpFileInfo tmpInfo);        // Sends the delete command; true removes the file from its queue.
    }

    public DeleteUtility (Context context)
    {
        mContext = context;
        // The cast throws ClassCastException unless the Context implements IAo_DeleteUtility.
        mCallBack = (IAo_DeleteUtility)mContext;
    }

    public LifoBlockingDeque<HttpFileInfo> PriHighQ = new LifoBlockingDeque<HttpFileInfo>();   // high priority queue, the delete task starts from this queue.
    public Queue<HttpFileInfo> PriMidQ = new LinkedList<HttpFileInfo>();                       // middle priority queue.
    public Queue<HttpFileInfo> PriLowQ = new LinkedList<HttpFileInfo>();                       // low priority queue.

    private boolean mIsDeleteCancelled = false;
    private boolean mIsDeletePause = false;

    /**
     * The worker loops only while this flag is true and it is still the thread held in
     * mHttpDeleteTask.
     */
    public static volatile boolean mIsDeleteTaskRunning = false;
    public static volatile HttpDeleteTask mHttpDeleteTask = null;

    public void StartHttpDeleteTask ( )
    {
        // Does nothing while a worker reference is held, so repeated calls start only one thread.
        if (mHttpDeleteTask == null) {
            mIsDeleteTaskRunning = true;
            mHttpDeleteTask = new HttpDeleteTask(mContext);
            mHttpDeleteTask.start();
        }
    }

    public void StopHttpDeleteTask ( )
    {
        // Clearing the reference makes the current worker leave its loop at its next condition
        // check and lets StartHttpDeleteTask create a fresh thread; queued items are discarded.
        if (mHttpDeleteTask != null) {
            mIsDeleteTaskRunning = false;
            mHttpDeleteTask = null;
            PriHighQ.clear();
            PriMidQ.clear();
            PriLowQ.clear();
        }
    }

    public void CancelHttpDeleteTask ( )
    {
        // Same steps as StopHttpDeleteTask.
        if (mHttpDeleteTask != null) {
            mIsDeleteTaskRunning = false;
            mHttpDeleteTask = null;
            PriHighQ.clear();
            PriMidQ.clear();
            PriLowQ.clear();
        }
    }

    public void AddPriorityQueue (int priority, HttpFileInfo tmpfileinfo)
    {
        // Priorities 1, 2 and 3 select the high, mid and low queue; any other value adds nothing
        // but still reaches the notify step. High items are put at the front with offerFirst,
        // while mid and low items are appended and taken from the head in arrival order.
        switch (priority) {
            case 1:
                synchronized (PriHighQ) {
                    PriHighQ.offerFirst(tmpfileinfo);
                }
                break;
            case 2:
                synchronized (PriMidQ) {
                    PriMidQ.add(tmpfileinfo);
                }
                break;
            case 3:
                synchronized (PriLowQ) {
                    PriLowQ.add(tmpfileinfo);
                }
                break;
        }
        // Locks on the worker thread object, which is also its wait monitor. Nothing is
        // notified if the task has not been started.
        HttpDeleteTask task = mHttpDeleteTask;
        if (task != null) {
            synchronized (task) {
                if (task.getState() == Thread.State.WAITING) {
                    Log.i(TAG, "Do in background delete, notify...");
                    task.notify();
                }
            }
        }
    }

    public boolean IsDeleteTaskRunning ( )
    {
        // Reports whether a worker reference is held, not whether the thread is alive.
        return (mHttpDeleteTask != null );
    }


    private boolean checkDeleteCancel ( )
    {
        return mIsDeleteCancelled =mCallBack.IAo_GetDeleteCancel();
    }

    private boolean checkDeletePause ( )
    {
        return false;
    }

    class HttpDeleteTask extends Thread
    {
        public HttpDeleteTask ( Context context )
        {

        }

        @Override
        public void run ( )
        {
            // Each pass handles at most one item. It peeks the head of the first non-empty queue
            // and sends it only if its action is 2. The item is polled off only when the callback
            // returns true; otherwise it stays at the head and is tried again on the next pass.
            while (mIsDeleteTaskRunning == true && mHttpDeleteTask == this) {

                HttpFileInfo tmpinfo = null;
                synchronized (PriHighQ) {
                    // Peek and poll sit in separate lock sections, so the send runs without
                    // holding the queue lock and other threads can keep adding items meanwhile.
                    tmpinfo = PriHighQ.peek();
                }
                if ( tmpinfo != null) {
                    if ( tmpinfo.action == 2 ) {
                        Log.i(TAG, "1 HFS to delete file file:" + tmpinfo.GetRawFilename());
                        if (mCallBack.IAo_SendCommandDelete(tmpinfo) == true) {
                            synchronized (PriHighQ) {
                                PriHighQ.poll();
                            }
                        }
                    }
                }
                else {  // high queue is empty, so we check the mid.
                    synchronized (PriMidQ) {
                        tmpinfo = PriMidQ.peek();
                    }
                    if ( tmpinfo != null) {
                        if ( tmpinfo.action == 2 ) {
                            Log.i(TAG, "2 HFS to delete file file:" + tmpinfo.GetRawFilename());
                            if (mCallBack.IAo_SendCommandDelete(tmpinfo) == true) {
                                synchronized (PriMidQ) {
                                    PriMidQ.poll();
                                }
                            }
                        }
                    }
                    else {  // mid queue is empty, so we check the low
                        synchronized (PriLowQ) {
                            tmpinfo = PriLowQ.peek();
                        }
                        if ( tmpinfo != null) {
                            if ( tmpinfo.action == 2 ) {
                                Log.i(TAG, "3 HFS to delete file file:" + tmpinfo.GetRawFilename());
                                if (mCallBack.IAo_SendCommandDelete(tmpinfo) == true) {
                                    synchronized (PriLowQ) {
                                        PriLowQ.poll();
                                    }
                                }
                            }
                        }
                    }
                }

                // The empty check and the wait share the lock that AddPriorityQueue holds to
                // notify. An item added before this block is seen by the size check, and one added
                // later finds the worker already waiting.
                synchronized (this) {
                    if ((PriHighQ.size() == 0) &&
                            (PriMidQ.size() == 0) &&
                            (PriLowQ.size() == 0)) {
                        try {
                            Log.i(TAG, "Do in background delete, wait...");
                            this.wait();
                        } catch (InterruptedException e) {
                            // An interrupt is only logged; the loop then re-evaluates its
                            // condition.
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }
}
