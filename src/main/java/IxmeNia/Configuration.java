package IxmeNia;

/**
 * This class defines an interface for simulation configurations. To configure
 * the model, classes extending this interface should be created and the file
 * name should be given as an argument to the simulator (DESim).
 */

public abstract class Configuration {

    /**
     * Subclasses create and connect actors on the given director here. DESim calls this before
     * director.init().
     */
    public abstract void configuration(Director d);

    /**
     * This method is a hook to take additional parameters from user. These
     * parameters can be used to manipulate the simulation model via sub-class
     * implementations.
     */
    public String extraString() {
        // DESim prints this value as the last output line, so the default gives an empty line.
        return "";
    }

    /**
     * The simulator (DESim) calls this method after the initialization of model
     * elements. If implemented, this method should take control of the
     * simulation instead of simulator (DESim).
     */
    public void run(Director d) {
    }

}
