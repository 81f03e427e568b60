/*
 * Rx Function and Consumer holding an owner or payload, an int, and an index that selects the
 * branch. As a Function, index 0 loads levels for the current server and filters them through a
 * LevelIdHandler, 1 removes a beacon level, 2 sets a call request priority, and any other index
 * updates an EMC issue. As a Consumer, index 0 stores and displays the points a training presenter
 * received, and any other index shows a remote picture timeout toast and cancels that request.
 */
package app.indoor;

import android.widget.Toast;

import com.norvivex.connectiongateway.retrofit.emc.dto.SimpleIssueBody;
import com.norvivex.connectiongateway.retrofit.indoor.dto.FormattedCoordinates;
import com.norvivex.connectiongateway.retrofit.indoor.dto.PixelCoordinates;
import com.norvivex.connectiongateway.retrofit.indoor.dto.TrainedPoints;
import com.norvivex.flex.features.indoor.data.model.SimplePoint;
import com.norvivex.flex.ptt100.R;

import app.beacon3.BeaconRepository;
import app.callbacks3.EmcService;
import app.gateway2.AppComponent;
import app.indoor2.TrainingPresenter;
import app.indoor4.IndoorRequests;
import app.issue.EmcIssueManager;
import renmenix.RenmeNixManager;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Objects;

import io.reactivex.functions.Consumer;

import uu.Intrinsics;

import kotlin.collections.CollectionsKt;

import io.reactivex.internal.operators.single.SingleFlatMap;


public final class RequestHandler
    implements io.reactivex.functions.Function, Consumer
{
    /**
     * Its type depends on index and on whether apply or accept runs; for example, apply index 1
     * needs a String id, accept index 0 a TrainingPresenter and apply index 3 a SimpleIssueBody.
     */
    public final Object this$0;
    /**
     * The int handed to the chosen call, such as the location to match, the level to remove, the
     * issue id or the request to cancel.
     */
    public final int this$1;
    public final int index;

    /**
     * Every case stores the same three fields. The two constructors differ only in argument order:
     * this one takes (int, owner, index), the other (owner, int, index).
     */
    public RequestHandler(int i, Object obj, int i1)
    {
        switch (i1)
        {
            case 0:
            {
                this.index = i1;
                this.this$1 = i;
                this.this$0 = obj;
                break;
            }
            case 1:
            {
                this.index = i1;
                this.this$1 = i;
                this.this$0 = obj;
                break;
            }
            case 2:
            {
                this.index = i1;
                this.this$1 = i;
                this.this$0 = obj;
                break;
            }
            case 3:
            {
                this.index = i1;
                this.this$1 = i;
                this.this$0 = obj;
                break;
            }
            default:
            {
                this.index = i1;
                this.this$1 = i;
                this.this$0 = obj;
            }
        }
    }

    public RequestHandler(Object obj, int i, int i1)
    {
        this.index = i1;
        this.this$0 = obj;
        this.this$1 = i;
    }

    @Override
    public Object apply(Object object)
    {
        switch (index)
        {
            case 0:
            {
                LevelRepositoryImpl levelRepository = (LevelRepositoryImpl) this.this$0;
                int beaconId = this.this$1;
                IndoorRequests indoorRequests = (IndoorRequests) object;
                Intrinsics.checkNotNullParameter(levelRepository, "this$0");
                Intrinsics.checkNotNullParameter(indoorRequests, "requests");

                int retVal = ((Number) levelRepository.serverId.invoke()).intValue();

                Single levels = indoorRequests.getLevels(retVal).firstOrError();
                // Index 0 makes the handler keep only levels whose locationId equals beaconId and
                // wrap each one as a FixedBeaconLevelWrapper.
                LevelIdHandler appState = new LevelIdHandler(beaconId, 0);
                Objects.requireNonNull(levels);

                // Building SingleFlatMap directly works like levels.flatMap(appState): the first
                // levels response goes to the handler, and subscribers receive the Single the
                // handler returns.
                Object obj = new SingleFlatMap<>(levels, appState);
                return obj;
            }
            case 1:
            {
                String manager = (String) this.this$0;
                int i = this.this$1;
                BeaconRepository beaconRepository = (BeaconRepository) object;
                Intrinsics.checkNotNullParameter(manager, "$id");
                Intrinsics.checkNotNullParameter(beaconRepository, "it");
                return beaconRepository.removeBeaconLevel(manager, i);
            }
            case 2:
            {
                int i = this.this$1;

                Integer num = (Integer) this.this$0;
                AppComponent appComponent = (AppComponent) object;
                Intrinsics.checkNotNullParameter(appComponent, "cgm");
                // num is passed unchecked, so a null payload reaches setCallRequestPriority as
                // null.
                return appComponent.getAuthService().setCallRequestPriority(i, num);
            }
            default:
            {
            }
        }
        // Reached for every index above 2, with this$1 as the issue id and this$0 as the update
        // body.
        int i = this.this$1;
        SimpleIssueBody simpleIssueBody = (SimpleIssueBody) this.this$0;
        EmcService emcService = (EmcService) object;
        EmcIssueManager.Companion companion = EmcIssueManager.Companion;
        Intrinsics.checkNotNullParameter(simpleIssueBody, "$body");
        Intrinsics.checkNotNullParameter(emcService, "it");
        return emcService.updateIssue(i, simpleIssueBody);
    }

    @Override
    public void accept(Object object)
    {
        switch (index)
        {
            case 0:
            {
                TrainingPresenter trainingPresenter = (TrainingPresenter) this.this$0;
                int levelId = this.this$1;
                TrainedPoints trainedPoints = (TrainedPoints) object;
                Intrinsics.checkNotNullParameter(trainingPresenter, "this$0");
                // A null response or a null point list leaves both the repository and the view
                // unchanged.
                if (trainedPoints == null)
                {
                    return;
                }
                Iterable points = trainedPoints.getPoints();
                if (points == null)
                {
                    return;
                }
                int collectionSize = CollectionsKt.collectionSizeOrDefault(points, 10);
                ArrayList<SimplePoint> arrayList = new ArrayList<>(collectionSize);
                for (Object element : points)
                {
                    FormattedCoordinates formattedCoordinates = (FormattedCoordinates)element;
                    float convert;
                    float convert2 = 0.0f;
                    PixelCoordinates requestId;
                    // A point with no pixel coordinates is stored as (0, 0); otherwise x and y are
                    // cast to float, so pixel (12, 40) becomes SimplePoint(12.0, 40.0).
                    if ((requestId = formattedCoordinates.getPixelCoordinates()) == null)
                    {
                        convert = 0.0f;
                    }
                    else
                    {
                        convert = (float) requestId.getX();
                    }
                    if ((requestId = formattedCoordinates.getPixelCoordinates()) != null)
                    {
                        convert2 = (float) requestId.getY();
                    }
                    arrayList.add(new SimplePoint(convert, convert2));
                }
                // The stored points for levelId are replaced first, then the view is refreshed
                // with the same converted list.
                trainingPresenter.trainingRepo.replacePoints(levelId, arrayList);
                trainingPresenter.refreshPoints(arrayList);
                break;
            }
            default:
            {
                RenmeNixManager manager = (RenmeNixManager) this.this$0;
                int i = this.this$1;
                Boolean boolean2 = (Boolean) object;
                Intrinsics.checkNotNullParameter(manager, "this$0");
                // The Boolean item is not inspected, so every emission shows a long toast
                // (duration 1 is Toast.LENGTH_LONG) and cancels request i.
                Toast.makeText(manager.context, R.string.remote_picture_timeout, 1).show();
                manager.cancelRequest(i);
                break;
            }
        }
    }
}
