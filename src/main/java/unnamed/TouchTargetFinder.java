/*
 * Contract mapping the x and y of a touch to an int tag.
 */
package unnamed;

public interface TouchTargetFinder {
    int reactTagForTouch(float x, float y);
}
