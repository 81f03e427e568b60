package app.mapping;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

import com.norvivex.connectiongateway.retrofit.indoor.dto.InLocations;

import app.indoor2.DeepMapPresenter;
import io.reactivex.functions.Function;

/**
 * Function callbacks on a captured owner and value; kind picks the body. Kind 4 (and any other)
 * takes the merged download results of the deep map files: the captured locations are kept, in
 * their order, when their dm file id is a key mapped to true, and the presenter's loading flag is
 * set back to true since the downloads are over.
 */
public final class FunctionLambdas implements Function {
    public final Object owner;
    public final Object captured;
    public final int kind;

    public FunctionLambdas(Object owner, Object captured, int kind) {
        this.owner = owner;
        this.captured = captured;
        this.kind = kind;
    }

    @Override
    public Object apply(Object value) {
        DeepMapPresenter presenter = (DeepMapPresenter) owner;
        Collection locations = (Collection) captured;
        Map results = (Map) value;
        ArrayList kept = new ArrayList();
        for (Object item : locations) {
            String fileId = ((InLocations.Location) item).getDmFileId();
            // A null map value counts as a failed download.
            if (Boolean.TRUE.equals(results.get(fileId))) {
                kept.add(item);
            }
        }
        presenter.loading.onNext(Boolean.TRUE);
        return kept;
    }
}
