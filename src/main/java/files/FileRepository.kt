package files

import io.reactivex.Single
import java.io.File

/**
 * Files kept under one directory, looked up by name. load fails with FileNotFoundException when
 * the file is missing.
 */
class FileRepository(private val directory: File) {

    fun load(name: String): Single<File> = Single.fromCallable {
        val file = File(directory, name)
        if (!file.exists()) throw java.io.FileNotFoundException(file.path)
        file
    }
}
