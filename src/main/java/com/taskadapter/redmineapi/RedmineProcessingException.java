package com.taskadapter.redmineapi;

/**
 * Some errors during Redmine operation.
 */
public class RedmineProcessingException extends RedmineException {

    // Text returned by getMessage()
    public String a;

    /**
     * Final, and returns null until field a is assigned; the superclass message is never used.
     */
    @Override
    public final String getMessage() {
        return this.a;
    }

}
