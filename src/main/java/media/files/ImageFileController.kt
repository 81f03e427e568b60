package media.files

/**
 * Prepares the files that photos taken in chat are written to.
 */
interface ImageFileController {
    /**
     * Picks the file the next photo of userName goes to.
     */
    fun createImageFile(userName: String)
}

/**
 * The name the dependency container registers the image file manager under.
 */
typealias MediaFileStore = ImageFileController

/**
 * The name the photo use cases hold the image file manager under.
 */
typealias ImageController = ImageFileController
