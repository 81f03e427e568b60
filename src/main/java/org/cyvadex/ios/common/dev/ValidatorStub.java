/*
 * Validator whose validate throws on every call, whatever the arguments.
 */
package org.cyvadex.ios.common.dev;

import validation.Validator;

class ValidatorStub implements Validator {

    @Override
    public final boolean validate(String string, String string2) {
        throw null;
    }
}
