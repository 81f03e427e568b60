/*
 * Interface giving a list of messages and selection of one by its numeric id.
 */
package app.valviro;

import java.util.List;

import app.config.Message2;

public interface SelectionModel {
    List<Message2> getMessages();

    void selectById(int id);
}
