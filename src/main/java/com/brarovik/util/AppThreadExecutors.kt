package com.brarovik.util

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * The app's shared background threads: io for blocking work (network, files), light for short
 * tasks kept in order, cpu for computation.
 */
class AppThreadExecutors private constructor() {

    private val io: ExecutorService = Executors.newCachedThreadPool()
    private val light: ExecutorService = Executors.newSingleThreadExecutor()
    private val cpu: ExecutorService =
        Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors())

    fun io(): ExecutorService = io

    fun light(): ExecutorService = light

    fun cpu(): ExecutorService = cpu

    companion object {
        @Volatile
        private var instance: AppThreadExecutors? = null

        fun getInstance(): AppThreadExecutors? =
            instance ?: synchronized(this) { instance ?: AppThreadExecutors().also { instance = it } }
    }
}
