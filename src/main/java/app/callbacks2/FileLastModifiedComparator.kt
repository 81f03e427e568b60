/*
 * Orders files oldest first; lastModified returns 0 for files that do not exist, so those sort
 * first.
 */
package app.callbacks2

import java.io.File

/** 按文件最后修改时间正序比较的 Comparator */
class FileLastModifiedComparator : Comparator<File> {
    override fun compare(a: File, b: File): Int = compareValues(a.lastModified(), b.lastModified())
}
