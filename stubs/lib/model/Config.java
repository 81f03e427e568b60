// Stand-in for the Kontakt.io cloud SDK (not served by any registry), under the short package
// name the app imports: only the members the app's KontaktCloudClient calls.
package model;

/** A cloud API config as the cloud client's JSON adapters read and write it. */
public class Config {
}
