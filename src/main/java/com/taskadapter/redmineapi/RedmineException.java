package com.taskadapter.redmineapi;

/**
 * Any error occurred during Redmine operation.
 */
public class RedmineException extends Exception {

    /**
     * With no message, getMessage() returns null unless a subclass overrides it.
     */
    public RedmineException() {
        super();
    }

    public RedmineException(String message) {
        super(message);
    }

}
