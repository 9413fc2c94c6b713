package com.library.base.utils

import java.io.File

/**
 * File helpers of the base library.
 */
object FileUtils {

    /**
     * Deletes the file at this path, if there is one.
     */
    fun deleteFile(path: String) {
        File(path).delete()
    }
}
