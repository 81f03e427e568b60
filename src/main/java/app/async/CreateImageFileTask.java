/*
 * Creates an image file named after the current user through the image controller of the wrapped
 * DownloadImageUseCase, then returns Unit to signal completion.
 */
package app.async;

import java.util.concurrent.Callable;

import kotlin.Unit;
import media.files.ImageFileController;
import uu.Intrinsics;

public final class CreateImageFileTask implements Callable {
    public final DownloadImageUseCase outer;

    @Override // java.util.concurrent.Callable
    public final Object call() {
        DownloadImageUseCase downloadImageUseCase = this.outer;
        Intrinsics.checkNotNullParameter(downloadImageUseCase, "this$0");
        ImageFileController imageController = downloadImageUseCase.imageController;
        // The user is looked up on every call, not at construction, so a user change between runs
        // gives a file under the new name.
        String name = downloadImageUseCase.userDataRepository.getCurrentUser().getName();
        // The name is null-checked before it reaches createImageFile.
        Intrinsics.checkNotNullExpressionValue(name, "userDataRepository.currentUser().name");
        imageController.createImageFile(name);
        return Unit.INSTANCE;
    }

    public CreateImageFileTask(DownloadImageUseCase downloadImageUseCase) {
        this.outer = downloadImageUseCase;
    }
}
