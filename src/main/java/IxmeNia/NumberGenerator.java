package IxmeNia;

/**
 * This class provides an interface for number generation. Since we may use
 * different number distributions, we should be able to change them easily.
 */

public interface NumberGenerator {

    /**
     * Generates a number according to the algorithm. Additionally, it alters the
     * internal state and changes the next number. If you don't want this to happen
     * then use <code>getCurrent()</code> to get the "current" number.
     */
    double generate();

    /**
     * Returns the current (last generated) number.
     */
    double getCurrent();

}
