package IxmeNia;

/**
 * Package-private class to keep events in an event list.
 */

class Event implements Comparable {

    /**
     * Constructor to create a new event for a typical actor.
     */
    Event(Actor originator, double time, int type) {
        _originator = originator;
        _time = time;
        _type = type;
    }

    /**
     * Constructor to create a new event for the Director. Used to indicate the
     * end of simulation at a specific time step.
     */
    Event(Director originator, double time, int type) {
        _originator = originator;
        _time = time;
        _type = type;
    }

    /**
     * At equal times, higher values run first. So END runs before HIGH_PRIORITY, which runs before
     * LOW_PRIORITY, and an END at t=5 stops the run before actor events at t=5.
     */
    public static final int LOW_PRIORITY = 0;

    public static final int HIGH_PRIORITY = 1;

    public static final int END = 2;

    // Names of the event types, indexed by type
    static final String[] eventNames = { "LOW_PRIORITY", "HIGH_PRIORITY",
            "END" };

    /**
     * This is positive infinity.
     */
    public static final double INFINITY = 1.0 / 0.0;


    /**
     * The order is reversed: a positive result means this event comes earlier, either by time or,
     * at equal time, by a higher type. Equal time and type return 0.
     */
    public int compareTo(Object obj) {
        Event e = (Event) obj;

        if (this._time < e._time) {
            return 1;
        } else if (this._time == e._time) {
            // If the times are equal, compare the types
            if (this._type > e._type) {
                return 1;
            } else if (this._type == e._type) {
                return 0;
            } else {
                return -1;
            }
        } else {
            return -1;
        }
    }

    /**
     * Equality ignores the originator. A non-Event argument throws ClassCastException.
     */
    public boolean equals(Object obj) {
        Event e = (Event) obj;

        // Times and event types should be equal!
        if ((this._time == e._time) && (this._type == e._type)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns the event time.
     */
    double getTime() {
        return _time;
    }

    public int hashCode() {
        // For example, time 1.234 and type 1 hash to 123 + 1 = 124. Events that are equal by
        // equals get equal hashes.
        return (int) (100 * _time) + _type;
    }

    /**
     * Notifies the originator of the occuring event, so that it can take
     * necessary actions.
     */
    void notifyOriginator() {
        // If this is the end event, Director should be the originator
        if (_originator instanceof Director) {
            ((Director) _originator)._terminate();
        } else {
            ((Actor) _originator)._notifyActor();
        }
    }

    public String toString() {
        // If the originator is an actor, then return also the name of that actor
        if (_originator instanceof Actor) {
            // Time is rounded to two decimals.
            return (Math.rint(_time * 100) / 100.0) + " " + ((Actor) _originator).fullName();
        }
        
        // The type must be 0, 1 or 2 to index eventNames.
        return (Math.rint(_time * 100) / 100.0) + " " + eventNames[_type];
    }

    private Object _originator;
    private double _time;
    private int _type;
}
