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

    public void _addToWaitList(InputGenerator j) {
        _waitList.add(j);
    }

    public void _notifyNextInWaitlist() {
        // A copy is iterated because _notifyActor can remove entries from _waitList. Only the
        // first non-empty waiter is notified.
        for (Iterator iter = new Vector(_waitList).iterator(); iter.hasNext();) {
            InputGenerator j = (InputGenerator) iter
                    .next();

            if (!j.empty()) {
                j._notifyActor();
                break;
            }
        }
    }

    public void _removeFromWaitList(InputGenerator j) {
        // Removing an absent entry has no effect; only one occurrence is removed.
        if (_waitList.contains(j)) {
            _waitList.remove(j);
        }
    }

    private Vector _waitList;

}
