/*
 * Four actions: wait for a remote update, launch new, launch cached, or crash.
 */
package unnamed;

public enum UpdateAction {
    WAIT_FOR_REMOTE_UPDATE,
    LAUNCH_NEW_UPDATE,
    LAUNCH_CACHED_UPDATE,
    CRASH
}
