package com.taskadapter.redmineapi;

/**
 * Thrown when the user doesn't have proper permissions for the requested operation.
 */
public class NotAuthorizedException extends RedmineSecurityException {

    /**
     * Takes no arguments, so every instance carries this fixed message.
     */
    public NotAuthorizedException() {
        super("Forbidden. Please check the user has proper permissions.");
    }

}
