/*
 * Gives JobExecutor its own Executor type to implement.
 */
package com.library.base.executor

import java.util.concurrent.Executor

interface ThreadExecutor : Executor
