/*
 * Serves two different Rx callbacks with one class, and the owner's real type decides which one
 * works: apply needs a StatusViewModel owner and a UserProfileView, accept needs a
 * TaskListPresenter and a TaskListView, and calling the other method fails its cast. index is a
 * page index for apply and a key into tasksByRid for accept.
 */
package app.userprofile2;

import com.norvivex.connectiongateway.retrofit.userprofile.dto.UserProfile;
import com.norvivex.connectiongateway.retrofit.userprofile.dto.UserProfileSchema;

import java.util.ArrayList;
import java.util.List;

import app.model2.Document;

import app.menu.RxPresenter;

import app.profiles.UserProfileRepositoryImpl;

import download.EventBus;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;

import userprofile2.StatusViewModel;

import userprofile3.UserProfileView;

// Combines a loaded profile with its schema (apply) or stores a loaded task list per index (accept).
public final class CallbackHandler implements Consumer, BiFunction {
   public final RxPresenter owner;
   public final int index;
   public final Object view;

   @Override
   public final Object apply(Object first, Object second) {
      StatusViewModel viewModel = (StatusViewModel)this.owner;
      int index = this.index;
      UserProfileView profileView = (UserProfileView)this.view;
      UserProfile profile = (UserProfile)first;
      UserProfileSchema schema = (UserProfileSchema)second;
      Intrinsics.checkNotNullParameter(viewModel, "this$0");
      Intrinsics.checkNotNullParameter(profileView, "$view");
      Intrinsics.checkNotNullParameter(profile, "userProfile");
      Intrinsics.checkNotNullParameter(schema, "userSchema");
      viewModel.setSelectedUserProfile(profile);
      boolean isCurrentPage;
      // The profile is stored as selected before this check, even when the page is no longer
      // current.
      if (index == viewModel.getPageIndex()) {
         isCurrentPage = true;
      } else {
         isCurrentPage = false;
      }

      if (isCurrentPage) {
         UserProfileRepositoryImpl.Companion companion = UserProfileRepositoryImpl.Companion;
         // On the current page with a real schema, role statuses are emitted and the fields are
         // fetched with false; a default schema closes the view and falls through, also with
         // false. Off the current page, the last return passes true.
         if (!Intrinsics.areEqual(schema, UserProfileRepositoryImpl.DEFAULT_SCHEMA)) {
            viewModel.getRolesSubject().onNext(viewModel.getStatusRepository().getAllRoleStatuses(schema, profile));
            return viewModel.getProfileCache().getVisibleFields(schema, profile, false ^ isCurrentPage);
         }

         profileView.close();
      }

      return viewModel.getProfileCache().getVisibleFields(schema, profile, false ^ isCurrentPage);
   }

   @Override
   public final void accept(Object value) {
      TaskListPresenter presenter = (TaskListPresenter)this.owner;
      int index = this.index;
      TaskListView taskView = (TaskListView)this.view;
      List tasks = (List)value;
      Intrinsics.checkNotNullParameter(presenter, "this$0");
      Intrinsics.checkNotNullParameter(taskView, "$view");
      EventBus.post(GetTaskListSubscribeLog.INSTANCE);
      // Creates the index entry on first use, then clears and refills the same list so its
      // instance is kept.
      if (!presenter.tasksByRid.containsKey(index)) {
         presenter.tasksByRid.put(index, new ArrayList<>());
      }

      ArrayList<Document> cached = presenter.tasksByRid.get(index);
      if (cached != null) {
         cached.clear();
      }

      cached = presenter.tasksByRid.get(index);
      if (cached != null) {
         cached.addAll(tasks);
      }

      // The view receives the incoming list, not the cached copy.
      taskView.showTasks(tasks);
   }

   public CallbackHandler(RxPresenter owner, int index, Object view) {
      this.owner = owner;
      this.index = index;
      this.view = view;
   }
}
