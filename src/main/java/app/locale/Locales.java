/*
 * Exposes Locale.US as a constant under this class.
 */
package app.locale;

import java.util.Locale;

public final class Locales {

  public static final Locale US = Locale.US;
}
