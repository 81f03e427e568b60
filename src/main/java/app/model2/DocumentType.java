package app.model2;

/**
 * Whom an issue is assigned to: a user or a group, by id, with the name shown for it and, where
 * known, the login.
 */
public class DocumentType {
    private final int id;
    private final String displayName;
    private final String login;

    public DocumentType(int id, String displayName, String login) {
        this.id = id;
        this.displayName = displayName;
        this.login = login;
    }

    public int getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    /**
     * The same as getDisplayName.
     */
    public String getName() {
        return displayName;
    }

    public String getLogin() {
        return login;
    }
}
