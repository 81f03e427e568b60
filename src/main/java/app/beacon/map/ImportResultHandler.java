/*
 * Serves BeaconPlacementFragment in two roles. As the result callback of a file picker, it starts
 * a beacon import from the chosen Uri; as an RxJava Consumer, it shows incoming MessageResource
 * events as toasts. The import targets the first level in the view model's sorted levels, runs
 * through importBeaconsUseCase, and its subscription is kept in the view model's disposables. When
 * no levels are known, an error message goes to the view model's event subject instead.
 */
package app.beacon.map;

import android.content.Context;
import android.net.Uri;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.Fragment;

import app.actions.MessageResource;
import app.beacon.BeaconEditViewModel;
import app.beacon.ImportFromFileLog;
import app.beacon.ImportResultConsumer;
import app.beacon.SaveErrorConsumer;
import app.beacon2.ImportBeaconsUseCase;
import app.callbacks2.DeferredAction2;
import beacon.model.FixedBeaconLevelWrapper;
import com.norvivex.flex.ptt100.R;
import download.EventBus;

import java.util.Collection;
import java.util.Objects;
import java.util.SortedSet;

public final class ImportResultHandler implements ActivityResultCallback, io.reactivex.functions.Consumer {
    public final BeaconPlacementFragment host;

    public ImportResultHandler(BeaconPlacementFragment beaconPlacementFragment) {
        this.host = beaconPlacementFragment;
    }

    @Override
    public final void onActivityResult(Object obj) {
        BeaconPlacementFragment this$0 = this.host;
        Uri uri = (Uri) obj;
        // A null Uri means no file was returned, and the method then does nothing.
        if (uri != null) {
            BeaconEditViewModel viewModel = this$0.getViewModel();
            EventBus.logInfo(new ImportFromFileLog(uri));
            Collection collection = viewModel.levels.getValue();
            // Null and empty level sets both skip the import and fall through to the no-levels
            // message.
            if (!(collection == null || collection.isEmpty())) {
                Object d2 = viewModel.levels.getValue();
                Objects.requireNonNull(d2);
                // first() of the sorted set is the lowest level in its ordering; its id is passed
                // with the Uri in ImportParams.
                int first = ((FixedBeaconLevelWrapper) ((SortedSet) d2).first()).getId();
                ImportBeaconsUseCase.ImportParams importParams = new ImportBeaconsUseCase.ImportParams(uri, first);
                io.reactivex.SingleSource single = viewModel.importBeaconsUseCase.execute(importParams);
                SaveErrorConsumer saveErrorConsumer = new SaveErrorConsumer(viewModel, 1);
                DeferredAction2 deferredAction = new DeferredAction2(viewModel, 1);
                unnamed.TaggedLambda taggedLambda = new unnamed.TaggedLambda(viewModel, 9);
                ImportResultConsumer importResultConsumer = new ImportResultConsumer(viewModel, 2);
                io.reactivex.internal.observers.ConsumerSingleObserver observer = new io.reactivex.internal.observers.ConsumerSingleObserver<>(taggedLambda, importResultConsumer);
                Objects.requireNonNull(observer, "observer is null");
                try {
                    // doOnSubscribe runs SaveErrorConsumer when the subscription starts, and
                    // doFinally runs DeferredAction2 after success, error or disposal; success
                    // then goes to TaggedLambda and failure to ImportResultConsumer through the
                    // ConsumerSingleObserver.
                    io.reactivex.Single actionObserver = io.reactivex.Single.wrap(single).doOnSubscribe(saveErrorConsumer).doFinally(deferredAction);
                    Objects.requireNonNull(actionObserver, "observer is null");
                    try {
                        // A NullPointerException passes through unchanged. Fatal errors are
                        // rethrown by throwIfFatal, and any other throwable becomes the cause of a
                        // new NullPointerException, following RxJava's subscribe contract.
                        actionObserver.subscribe(observer);
                    } catch (NullPointerException e) {
                        throw e;
                    } catch (Throwable e) {
                        io.reactivex.exceptions.Exceptions.throwIfFatal(e);
                        NullPointerException wrapped = new NullPointerException("subscribeActual failed");
                        wrapped.initCause(e);
                        throw wrapped;
                    }
                } catch (NullPointerException e) {
                    throw e;
                } catch (Throwable e) {
                    io.reactivex.exceptions.Exceptions.throwIfFatal(e);
                    NullPointerException wrapped = new NullPointerException("subscribeActual failed");
                    wrapped.initCause(e);
                    throw wrapped;
                }
                // Keeping the observer in the view model's disposables lets the view model dispose
                // the import together with its other subscriptions.
                viewModel.disposables.add(observer);
                return;
            }
            viewModel.eventSubject.onNext(new MessageResource(R.string.beacon_placement_pre_deployment_import_error_no_levels, new String[0]));
        }
    }

    @Override
    public final void accept(Object obj) {
        Fragment this$0 = this.host;
        MessageResource messageResource = (MessageResource) obj;
        // Without an attached context the message is dropped.
        Context it = this$0.getContext();
        if (it != null) {
            app.beacon.placement.ContextGetString eventStore = new app.beacon.placement.ContextGetString(it);
            int i2 = messageResource.getResId();
            String[] objArr = messageResource.getArgs();

            // The resource id and its string arguments are formatted through ContextGetString and
            // shown as a long toast with a vertical offset of 200.
            Toast makeText = Toast.makeText(it, eventStore.getString(i2, objArr), Toast.LENGTH_LONG);
            makeText.setGravity(49, 0, 200);
            makeText.show();
        }

    }
}
