// Stand-in for the Kontakt.io cloud SDK's result callback (known only by its R8 name), which no
// registry serves: only the two calls the project's Retrofit adapter makes.
package m9;

public interface ResultCallback<T> {
    void onSuccess(T result);

    void onError(ErrorResponse error);
}
