package app.queue;

import it.l_2;

public interface ObservableProvider<T> {
    l_2<T> observable();
}
