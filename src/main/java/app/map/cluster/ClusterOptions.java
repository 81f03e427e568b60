/*
 * Collects clustering settings as string keys in a map through chained calls, each of which stores
 * one value and returns this same instance.
 */
package app.map.cluster;

import java.util.HashMap;

import com.mapbox.mapboxsdk.style.expressions.Expression;

public final class ClusterOptions extends HashMap<String, Object> {

    public ClusterOptions clusterProperty(String propertyName, Expression initialValue, Expression expression) {
        HashMap<String, Object> options;
        // Reusing an existing nested map lets several cluster properties build up under the one
        // "clusterProperties" key.
        if (this.containsKey("clusterProperties")) {
           options = (HashMap<String, Object>) this.get("clusterProperties");
        } else {
            options = new HashMap<String, Object>();
        }
        // Each name maps to a two-element array: the literal's plain value (or the initial
        // expression's array form), then the reducing expression's array form. Reusing a name
        // replaces its entry.
        options.put(propertyName, new Object[]{(initialValue instanceof Expression.ExpressionLiteral ? ((Expression.ExpressionLiteral) initialValue).toValue() : initialValue.toArray()), expression.toArray()});
        this.put("clusterProperties", options);
        return this;
    }

    public ClusterOptions enableCluster() {
        this.put("cluster", true);
        return this;
    }

    public ClusterOptions setClusterMaxZoom(int maxZoom) {
        this.put("clusterMaxZoom", maxZoom);
        return this;
    }

    public ClusterOptions setClusterRadius(int radius) {
        this.put("clusterRadius", radius);
        return this;
    }
}
