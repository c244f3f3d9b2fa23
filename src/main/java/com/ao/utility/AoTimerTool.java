/*
 * Counts seconds on a background scheduler and reports each value to a callback once per second.
 * It has three modes: counting up without limit, counting up to a maximum and holding there, or
 * counting down with no floor. Every start method first calls stopTimer, which shuts down the
 * previous scheduler and resets the counters, then runs the mode's task on a new single-thread
 * scheduler. Pausing leaves the scheduler running, and resetTimer restarts the last mode with its
 * saved start or maximum.
 */
package com.ao.utility;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class AoTimerTool
{
    private IAoTimerCallback mCallback = null;
    private ScheduledExecutorService mTimerService = null;
    private long mFromNum = -1;                     // Count from some number.
    private long mCurSecondNum = 0;
    private long mMaxSecondNum = -1;                // Count to some number.
    /**
     * While true, ticks still fire but neither report nor count, so paused seconds are lost rather
     * than queued.
     */
    private boolean mTimerPause = false;

    public interface IAoTimerCallback
    {
        // Implement this if a timer need to be used.
        public void onTimerChanged(long currentSecond, long maxSecond);
    }

    enum TIMER_TYPE
    {
        IDLE,
        NORMAL,
        COUNTTOMMAX,
        COUNTDOWN
    }
    /**
     * stopTimer does not reset this, so resetTimer after a stop restarts the same mode.
     */
    private TIMER_TYPE timerType;

    public AoTimerTool(IAoTimerCallback callback)
    {
        mCallback = callback;
        timerType = TIMER_TYPE.IDLE;
    }

    /**
     * Reports then adds one, so the first tick shows the start value: starting at 5 gives 5, 6, 7
     * and so on.
     */
    private Runnable scheduleTaskCountUp = new Runnable() {
        @Override
        public void run() {
            if (mTimerPause) {
                return;
            }
            if (mCallback != null) {
                mCallback.onTimerChanged(mCurSecondNum, mMaxSecondNum);
            }

            mCurSecondNum += 1;
        }
    };

    /**
     * Reports then subtracts one with no lower bound: starting at 3 gives 3, 2, 1, 0, -1 and
     * onward until stopTimer.
     */
    private Runnable scheduleTaskCountDown = new Runnable() {
        @Override
        public void run() {
            if (mTimerPause) {
                return;
            }
            if (mCallback != null) {
                mCallback.onTimerChanged(mCurSecondNum, mMaxSecondNum);
            }

            mCurSecondNum -= 1;
        }
    };

    private Runnable scheduleTaskCountUntilMax = new Runnable() {
        @Override
        public void run() {
            if (mTimerPause) {
                return;
            }
            if (mCallback != null) {
                mCallback.onTimerChanged(mCurSecondNum, mMaxSecondNum);
            }

            // Holds at the maximum: with a maximum of 2 the ticks report 0, 1, 2, 2, 2.
            if (mCurSecondNum < mMaxSecondNum) {
                mCurSecondNum += 1;
            }
        }
    };

    // Produce to stop previous timer and start counting up from 0.
    public final void startTimer()
    {
        stopTimer();
        timerType = TIMER_TYPE.NORMAL;
        mFromNum = 0;
        mTimerService = Executors.newScheduledThreadPool(1);
        // An initial delay of 0 makes the callback fire at once with the start value, on the
        // scheduler thread rather than the caller's.
        mTimerService.scheduleAtFixedRate(scheduleTaskCountUp, 0, 1, TimeUnit.SECONDS);
    }

    // Produce to stop previous timer and start counting up from indicated number.
    public final void startTimer(long startSecondNum)
    {
        stopTimer();
        timerType = TIMER_TYPE.NORMAL;
        mCurSecondNum = startSecondNum;
        mFromNum = startSecondNum;
        mTimerService = Executors.newScheduledThreadPool(1);
        mTimerService.scheduleAtFixedRate(scheduleTaskCountUp, 0, 1, TimeUnit.SECONDS);
    }

    // Produce to stop previous timer and start counting up to indicated max number.
    public final void startCountToMaxNumTimer(long endSecondNum)
    {
        // Counting starts from mCurSecondNum as left by stopTimer, which is 0 whenever no
        // scheduler was running.
        stopTimer();
        timerType = TIMER_TYPE.COUNTTOMMAX;
        mMaxSecondNum = endSecondNum;
        mTimerService = Executors.newScheduledThreadPool(1);
        mTimerService.scheduleAtFixedRate(scheduleTaskCountUntilMax, 0, 1, TimeUnit.SECONDS);
    }

    // Produce to stop previous timer and start counting down from indicated number.
    public final void startCountdownTimer(long startSecondNum)
    {
        stopTimer();
        timerType = TIMER_TYPE.COUNTDOWN;
        mFromNum = startSecondNum;
        mCurSecondNum = startSecondNum;
        mTimerService = Executors.newScheduledThreadPool(1);
        mTimerService.scheduleAtFixedRate(scheduleTaskCountDown, 0, 1, TimeUnit.SECONDS);
    }

    public final void resumeTimer()
    {
        mTimerPause = false;
    }

    public final void pauseTimer()
    {
        mTimerPause = true;
    }

    public final void stopTimer()
    {
        if ( mTimerService != null ) {
            mTimerService.shutdownNow();
            mTimerService = null;
            mCurSecondNum = 0;
            mMaxSecondNum = -1;
            mFromNum = -1;
            mTimerPause = false;
        }
    }

    public final void resetTimer()
    {
        // Each argument is read before the start method calls stopTimer, which would otherwise
        // reset mFromNum and mMaxSecondNum to -1 first.
        switch (timerType) {
            case NORMAL:
                startTimer(mFromNum);
                break;

            case COUNTTOMMAX:
                startCountToMaxNumTimer(mMaxSecondNum);
                break;

            case COUNTDOWN:
                startCountdownTimer(mFromNum);
                break;

            // Before any start the type is IDLE and mFromNum still holds -1, which is what gets
            // passed here.
            default:
                startTimer(mFromNum);
                break;
        }
    }
}
