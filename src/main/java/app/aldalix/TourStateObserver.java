/*
 * Consumer whose behaviour is set by the mode given at construction. Mode 0 reacts to the
 * call-active flag. Any other mode receives the current talking users: it logs them, publishes the
 * list to talkingUsersLive and sets statusText to the last speaker's name. That list is what
 * TourEventObserver's tick mode later cycles through.
 */
package app.aldalix;

import call.model.CallUserModel;
import download.EventBus;
import io.reactivex.functions.Consumer;
import uu.Intrinsics;
import java.util.List;

public final class TourStateObserver implements Consumer {
    public final int mode;
    public final FdxCallViewModel owner;

    public TourStateObserver(FdxCallViewModel fdxCallViewModel, int i) {
        this.mode = i;
        this.owner = fdxCallViewModel;
    }


    private final void onCallActiveChanged(Boolean bool) {
        FdxCallViewModel fdxCallViewModel = this.owner;
        Intrinsics.f(fdxCallViewModel, "this$0");
        Intrinsics.e(bool, "isCallActive");
        // Only a true value acts; the audio release runs through callFeature, and a false value
        // changes nothing here.
        if (bool.booleanValue()) {
            fdxCallViewModel.callFeature.withFeature(ReleaseAudioAction.INSTANCE);
        }
    }


    private final void onTalkingUsers(List<CallUserModel> list) {
        FdxCallViewModel fdxCallViewModel = this.owner;
        Intrinsics.f(fdxCallViewModel, "this$0");
        EventBus.r(new LogTalkingUsersInit(list));
        fdxCallViewModel.talkingUsersLive.setValue(list);
        // An empty list clears the status to an empty string. Otherwise the last user in the list
        // is shown, e.g. users [A, B] show "B".
        fdxCallViewModel.statusText.setValue(list.isEmpty() ? "" : ((CallUserModel) kotlin.collections.CollectionsKt.last(list)).getName());
    }

    @Override
    public final void accept(Object obj) {
        switch (this.mode) {
            case 0:
                onCallActiveChanged((Boolean) obj);
                return;
            default:
                onTalkingUsers((List) obj);
                return;
        }
    }
}
