package com.taskadapter.redmineapi;

/**
 * Errors during Redmine operation due to security problems.
 * 
 * @see RedmineAuthenticationException
 * @see NotAuthorizedException
 */
public class RedmineSecurityException extends RedmineException {
    /**
     * The only constructor, so every subclass must pass a message to super.
     */
    public RedmineSecurityException(String message) {
	super(message);
    }
}
