package app.errors;

import mappers.SharedMappers;
import app.callbacks3.SwitchingCallback;
import app.listing.SharedPredicates;

/**
 * Keeps only items matching the position filter, maps them to results, and hands each one to a
 * type-3 callback that carries owner and targetId.
 */
public final class TrainingPointsTransformer implements it.q {
    public final IndoorPositionService owner;
    public final Integer targetId;

    @Override
    public final it.p_2 a(it.l_2 upstream) {
        IndoorPositionService owner = this.owner;
        Integer targetId = this.targetId;
        uu.k_2.f(owner, "this$0");
        uu.k_2.f(upstream, "it");
        // The owner and targetId captured at construction are reused for every item of every
        // stream passed in.
        it.l_2 result = upstream.filter(SharedPredicates.POSITION_FILTER).map(SharedMappers.RESULT_MAPPER)
                .map(new SwitchingCallback(owner, targetId, 3));
        uu.k_2.e(result, "upstream\n            .fi\u2026          )\n            }");
        return result;
    }

    public TrainingPointsTransformer(IndoorPositionService owner, Integer targetId) {
        this.owner = owner;
        this.targetId = targetId;
    }
}
