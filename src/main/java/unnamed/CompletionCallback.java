/*
 * A callback interface with a single no-argument onComplete notification.
 */
package unnamed;

public interface CompletionCallback
{
    void onComplete();
}
