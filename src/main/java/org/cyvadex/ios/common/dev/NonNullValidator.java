/*
 * Validator that returns false when string2 is null; for any non-null string2 it reads
 * GattOperationQueue.logger and throws.
 */
package org.cyvadex.ios.common.dev;

import org.apache.log4j.Logger;
import validation.Validator;

class NonNullValidator implements Validator {

    @Override
    public final boolean validate(String string, String string2) {
        if (string2 != null) {
            Logger logger = GattOperationQueue.logger;
            throw null;
        }
        return false;
    }
}
