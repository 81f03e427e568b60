/*
 * Drives a chat screen for one user and channel. It sets the title, tracks whether deleting
 * messages is allowed, and launches camera, USB camera and file-picker activities. Results of the
 * activities it launches come back through UploadResultListener into uploadFile. Each capture or
 * pick first has the image file controller create a file named after the current user.
 * Subscriptions go into the inherited disposables, and a CurrentUserUpdateListener is registered
 * in init and unregistered in onCleared, so both calls must see the same instance.
 */
package app.gps

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.lifecycle.MutableLiveData
import adapter2.DispatchAdapter
import app.async.MessageFlowUseCase
import app.async.MessagesDeleteAllowedUseCase
import app.async.PhotoResultUseCase
import app.async.SendStatusMessageUseCase
import app.async.StatusMessageUseCase
import app.callbacks2.IntentLauncher
import app.errors.ErrorConsumers
import app.channel.ChannelManager
import app.config.StatusMessage
import app.connect.AppComponentHolder
import app.rx.DisposableViewModel
import app.rx.handlers.DispatchAction
import app.shortcut3.ShortcutMapper
import app.usecase.SingleUseCase
import app.users2.UserManager
import app.worker.StatusMessageFeed
import com.norvivex.flex.common.camera.TakePictureFromUsbCamera
import com.norvivex.flex.ptt100.R
import download.EventBus
import presentation.ItemPresenter
import io.reactivex.internal.observers.CallbackCompletableObserver
import media.files.ImageFileController
import media.files.ImageFileManager
import app.logging.ErrorLoggers
import unnamed.SwitchCallbacks
import util.Disposables

class ChatViewModel(
    val userId: Int,
    val channelId: Int,
    deleteMessagesAllowed: MessagesDeleteAllowedUseCase,
    val sendTextMessageUseCase: MessageFlowUseCase,
    val sendStatusMessageUseCase: SendStatusMessageUseCase,
    val uploadFileUseCase: PhotoResultUseCase,
    val isMessageStatusListEmptyUseCase: StatusMessageUseCase,
    val imageFileController: ImageFileController,
    var statusMessageInteractor: StatusMessageFeed,
    val statusMessageModelMapper: ShortcutMapper,
    val mainActivityCallback: IntentLauncher,
    channelManager: ChannelManager,
    val userManager: UserManager
) : DisposableViewModel() {

    /**
     * Starts false and stays false until the delete-allowed use case reports a value.
     */
    val deleteAllowed = MutableLiveData<Boolean>(false)
    val title: MutableLiveData<String> = MutableLiveData<String>()

    val currentUserFlag = MutableLiveData<Boolean>()
    /**
     * Same object as currentUserFlag, not a read-only view, so writes through either name are
     * shared; pendingStatusLive aliases pendingStatus the same way.
     */
    val currentUserFlagLive: MutableLiveData<Boolean> = currentUserFlag

    val pendingStatus = MutableLiveData<Boolean>()
    val pendingStatusLive: MutableLiveData<Boolean> = pendingStatus

    /**
     * Forced in init, so onCleared reads back the exact instance that was registered.
     */
    internal val statusObserver: Lazy<CurrentUserUpdateListener> =
        lazy { CurrentUserUpdateListener(this) }

    init {
        val itemPresenter = ItemPresenter()
        EventBus.info { "init uid=$userId cid=$channelId" }
        AppComponentHolder.registerObserver(statusObserver.value)

        val user = userManager.getUserById(userId)
        val channel = channelManager.getChannelById(channelId)

        // A user found for userId wins, and if neither a user nor a channel is found, the title
        // stays unset. Example: if no user matches userId but channelId resolves to a channel, the
        // title becomes the first value ItemPresenter.present returns for it.
        if (user != null) {
            title.value = user.name
        } else if (channel != null) {
            title.value = itemPresenter.present(channel).first as String
        }

        // The result goes to a DispatchAdapter tied to deleteAllowed; errors only reach the plain
        // error logger, leaving the flag false.
        disposables.add(
            deleteMessagesAllowed.execute(SingleUseCase.NoParams)
                .subscribe(DispatchAdapter(deleteAllowed, 22), ErrorLoggers.plainErrorLoggerC)
        )
    }

    override fun onCleared() {
        EventBus.info { "onCleared disposeSize=${getDisposableCount()}" }
        super.onCleared()
        AppComponentHolder.unregisterObserver(statusObserver.value)
    }

    /**
     * Maps synchronously, one shortcut per entity in the interactor's order; an empty source gives
     * an empty list.
     */
    fun getStatusMessages(): List<StatusMessage> =
        statusMessageInteractor.getStatusMessages().map { entity ->
            statusMessageModelMapper.toShortcut(entity)
        }

    /**
     * Runs the send-status use case with the message id plus this chat's channel and user; errors
     * go to ErrorConsumers.DEFAULT and completion to a DispatchAction bound to this view model.
     */
    fun deleteMessage(messageId: Int) {
        val observer = CallbackCompletableObserver(ErrorConsumers.DEFAULT, DispatchAction(this, 4))
        sendStatusMessageUseCase.execute(
            SendStatusMessageUseCase.SendStatusParams(messageId, channelId, userId)
        ).subscribe(observer)
        disposables.add(observer)
    }

    fun openImageCapture(host: Context, isPhoto: Boolean) {
        imageFileController.createImageFile(userManager.getCurrentUser().name)
        // Requires the controller to be an ImageFileManager; if createImageFile left no uri, the
        // capture is skipped silently.
        val fileUri = (imageFileController as ImageFileManager).lastFileUri ?: return
        val intent = Intent("android.media.action.IMAGE_CAPTURE").apply {
            addFlags(1)
            addFlags(2)
            putExtra("output", fileUri)
            putExtra("android.intent.extra.screenOrientation", 4)
        }

        // The capture runs in another app, so each package that can handle the intent is granted
        // access to the file uri before launch; a null package manager skips the grants.
        host.packageManager
            ?.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
            ?.map { it.activityInfo.packageName }
            ?.forEach { pkg ->
                host.grantUriPermission(pkg, fileUri, 3)
            }

        // The request code records the isPhoto choice, and UploadResultListener hands it on to
        // uploadFile when the activity returns.
        mainActivityCallback.launch(
            host, intent,
            if (isPhoto) 21 else 20,
            UploadResultListener(this)
        )
    }

    /**
     * Unlike openImageCapture, this puts no output uri on the intent and grants none; the USB
     * activity gets only the flags.
     */
    fun openUsbCamera(host: Context, isPhoto: Boolean) {
        imageFileController.createImageFile(userManager.getCurrentUser().name)
        val intent = Intent(host, TakePictureFromUsbCamera::class.java).apply {
            addFlags(1)
            addFlags(2)
        }
        mainActivityCallback.launch(
            host, intent,
            if (isPhoto) 12535 else 12534,
            UploadResultListener(this)
        )
    }

    /**
     * Only builds the intent, and the caller must start it. true gives a plain image pick, while
     * false gives a chooser over any openable content, titled from R.string.file_transfer_select.
     */
    fun createFilePickerIntent(ctx: Context, isPhoto: Boolean): Intent {
        imageFileController.createImageFile(userManager.getCurrentUser().name)
        return if (isPhoto) {
            Intent().apply {
                action = Intent.ACTION_PICK
                type = "image/*"
            }
        } else {
            Intent.createChooser(
                Intent().apply {
                    action = Intent.ACTION_GET_CONTENT
                    type = "*/*"
                    addFlags(1)
                    addCategory(Intent.CATEGORY_OPENABLE)
                },
                ctx.getString(R.string.file_transfer_select)
            )
        }
    }

    /**
     * A null data throws at data!!. The arguments are reordered into PhotoResultParams as channel,
     * user, intent, then request code.
     */
    fun uploadFile(requestCode: Int, cid: Int, uid: Int, data: Intent?) {
        EventBus.debug {
            "uploadFile code=$requestCode cid=$cid uid=$uid i=${Disposables.intentToString(data)}"
        }
        // Errors go to SwitchCallbacks.instance21 and completion to NoOpTask.NO_OP, and the
        // observer is kept in disposables.
        val observer = CallbackCompletableObserver(SwitchCallbacks.instance21, NoOpTask.NO_OP)
        uploadFileUseCase.execute(
            PhotoResultUseCase.PhotoResultParams(cid, uid, data!!, requestCode)
        ).subscribe(observer)
        disposables.add(observer)
    }
}
