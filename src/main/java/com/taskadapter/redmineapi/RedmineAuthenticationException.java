package com.taskadapter.redmineapi;

/**
 * Authorization error: the API access key or login and password are not valid,
 * or the REST API service is not enabled on the server.
 */
public class RedmineAuthenticationException extends RedmineSecurityException {

    /**
     * Takes no arguments, so every instance carries the same fixed message regardless of which
     * cause applies.
     */
    public RedmineAuthenticationException() {
        super("Authorization error. Please check if you provided a valid API access key or LoginActivity and Password " +
                "and REST API service is enabled on the server.");
    }

}
