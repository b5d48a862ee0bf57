/*
 * A load calls onStart first, then onEnd with whether it succeeded.
 */
package listeners;

/** Told when a category or latest load starts and how it ended. */
public interface LoadListener {

    void onStart();

    void onEnd(Boolean success);
}
