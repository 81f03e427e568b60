/*
 * Consumer whose behaviour is set by the mode given at construction. Mode 0 treats each item as a
 * declined call: it logs the decline on the event bus and puts the decline message resource into
 * the owner's activeUserCount. Any other mode treats each item as a tick count and rotates the
 * owner's status text through the names of the talking users.
 */
package app.aldalix;

import com.norvivex.flex.ptt100.R;

import app.config.UserProfile2;
import call.model.CallUserModel;
import download.EventBus;
import io.reactivex.functions.Consumer;
import uu.Intrinsics;
import java.util.List;

public final class TourEventObserver implements Consumer {
    public final int mode;
    public final FdxCallViewModel owner;

    public TourEventObserver(FdxCallViewModel fdxCallViewModel, int i) {
        this.mode = i;
        this.owner = fdxCallViewModel;
    }


    private final void onCallDeclined(UserProfile2 userProfile) {
        FdxCallViewModel fdxCallViewModel = this.owner;
        Intrinsics.f(fdxCallViewModel, "this$0");
        EventBus.r(LogRejectedCallInit.INSTANCE);
        fdxCallViewModel.activeUserCount.setValue(R.string.individual_call_target_decline);
    }


    private final void onTick(Long l) {
        Intrinsics.f(owner, "this$0");
        List d = owner.talkingUsersLive.getValue();
        // With fewer than two talking users, there is nothing to rotate, so the status text set
        // elsewhere stays as it is.
        if (d == null || d.size() < 2) {
            return;
        }
        // The tick picks the user by cycling through the list. For example, tick 5 with 3 talking
        // users gives 5 % 3 = 2, the third name. postValue is used rather than setValue.
        owner.statusText.postValue(((CallUserModel) d.get((int) l.longValue() % d.size())).getName());
    }

    @Override
    public final void accept(Object obj) {
        switch (this.mode) {
            case 0:
                onCallDeclined((UserProfile2) obj);
                return;
            default:
                onTick((Long) obj);
                return;
        }
    }
}
