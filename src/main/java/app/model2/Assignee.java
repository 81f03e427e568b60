package app.model2;

/**
 * The assignee a new issue is created with: the user by id and name, without a login.
 */
public class Assignee extends DocumentType {
    public Assignee(int id, String name) {
        super(id, name, null);
    }
}
