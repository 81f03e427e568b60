package app.upload;

import io.reactivex.functions.Function;

import okhttp3.MultipartBody;

/**
 * Maps a path to an upload through the owner's service, or to null when there is no service.
 */
public final class PartUploadMapper implements Function<String, Object> {

  /**
   * Field containing owner of PartUploadMapper
   */
  public final FileTransferClient owner;

  /**
   * SHA-1 passed along with the upload.
   */
  public final String sha1;

  /**
   * Multipart body of the upload.
   */
  public final MultipartBody.Part body;

  /**
   * Constructs PartUploadMapper instance.
   */
  public PartUploadMapper(final FileTransferClient owner,
                          final String sha1,
                          final MultipartBody.Part body) {
    this.owner = owner;
    this.sha1 = sha1;
    this.body = body;
  }

  @Override
  public Object apply(final String path) {
    // The service is read once, so the null check and the upload use the same reference. Gives
    // null when the owner has no service.
    final FileTransferService service = owner.fileTransferService;
    return service == null ? null : service.uploadFile(path, sha1, body);
  }
}
