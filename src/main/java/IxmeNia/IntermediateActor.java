/*
 * Keeps the wait list of feeders that found this actor busy. When the actor frees up, it wakes the
 * earliest non-empty feeder, and that feeder then pulls a job through its own send path.
 */
package IxmeNia;

import java.util.Iterator;
import java.util.Vector;

/**
 * This class provides a general superclass for all intermediate class objects
 * such as queues and servers.
 */

public abstract class IntermediateActor extends InputGenerator implements
        Inputtable {

    public IntermediateActor(String name, Director d) {
        super(name, d);

        _waitList = new Vector();
    }

    public void _addToWaitList(InputGenerator feeder) {
        _waitList.add(feeder);
    }

    public void _notifyNextInWaitlist() {
        // Iterates over a copy because the woken feeder's _notifyActor removes it from this list
        // during the loop.
        for (Iterator iter = new Vector(_waitList).iterator(); iter.hasNext();) {
            InputGenerator feeder = (InputGenerator) iter
                    .next();

            if (!feeder.empty()) {
                feeder._notifyActor();
                break;
            }
        }
    }

    public void _removeFromWaitList(InputGenerator feeder) {
        if (_waitList.contains(feeder)) {
            // Removes only the first occurrence, so a feeder registered twice stays listed.
            _waitList.remove(feeder);
        }
    }

    private Vector _waitList;

}
