/*
 * A string-keyed map subclass that adds no members of its own.
 */
package app.map.cluster;

import java.util.HashMap;

public final class ClusterProperties extends HashMap<String, Object> {

}
