/*
 * Validator whose static block XORs a char array with the key 64, 46, 58, 100, 37, cycling by
 * position, and interns the result; validate reads GattOperationQueue.logger and then throws on
 * every call, whatever its arguments.
 */
package org.cyvadex.ios.common.dev;

import org.apache.log4j.Logger;
import validation.Validator;

class LoggingValidator implements Validator {

    static {
        // Decodes a masked message with a five-value XOR key.
        char[] chars = "".toCharArray();
        int length = chars.length;
        for (int i = 0; length > i; i++) {
            char current = chars[i];
            int keyIndex = i % 5;
            chars[i] = (char) (current ^ (keyIndex != 0 ? keyIndex != 1 ? keyIndex != 2 ? keyIndex != 3 ? 37 : 100 : 58 : 46 : 64));
        }
        new String(chars).intern();
    }

    @Override
    public final boolean validate(String string, String string2) {
        Logger logger = GattOperationQueue.logger;
        throw null;
    }
}
