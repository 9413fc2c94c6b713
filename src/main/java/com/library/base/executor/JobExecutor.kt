/*
 * Runs background jobs on one process-wide ThreadPoolExecutor with 3 core threads, a maximum of 5,
 * a 10-second keep-alive and an unbounded queue. JobThreadFactory gives the threads numbered
 * names.
 */
package com.library.base.executor

import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

object JobExecutor : ThreadExecutor {

    private var INITIAL_POOL_SIZE = 3
    private var MAX_POOL_SIZE = 5
    private var KEEP_ALIVE_TIME = 10L
    private val KEEP_ALIVE_TIME_UNIT = TimeUnit.SECONDS
    private val mThreadPoolExecutor: ThreadPoolExecutor

    init {
        // With an unbounded LinkedBlockingQueue, jobs beyond the 3 core threads wait in the queue.
        // The pool therefore does not grow toward 5.
        mThreadPoolExecutor = ThreadPoolExecutor(
            INITIAL_POOL_SIZE, MAX_POOL_SIZE,
            KEEP_ALIVE_TIME, KEEP_ALIVE_TIME_UNIT, LinkedBlockingQueue<Runnable>(), JobThreadFactory()
        )
    }

    override fun execute(runnable: Runnable) {
        mThreadPoolExecutor.execute(runnable)
    }

    class JobThreadFactory : ThreadFactory {
        private var counter = 0

        override fun newThread(runnable:  Runnable): Thread {
            // Produces names android_0, android_1 and so on, counted per factory instance.
            return Thread(runnable, JobThreadFactory.threadNamePrefix + counter++)
        }

        companion object {
            private var threadNamePrefix = "android_"
        }
    }
}
