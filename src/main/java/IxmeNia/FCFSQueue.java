package IxmeNia;

import java.util.Iterator;
import java.util.Vector;

/**
 * This actor is a queue which behaves as a server when empty. It gets the jobs
 * and immediately put them at the output of the queue. If the outputs are busy,
 * it notifies the outputs and adds this queue to their wait list, thus waiting
 * for the outputs to get free.
 */

public class FCFSQueue extends Queue {

    public FCFSQueue(String name, Director d, int capacity) {
        super(name, d, capacity);
    }

    public FCFSQueue(String name, Director d) {
        super(name, d);
    }

    /**
     * Adds the job to the queue. Returns false if the queue is busy.
     */
    public boolean addJob(Job j) {
        // Update statistics
        _updateStatistics();

        // If the queue is busy, return false
        if (busy()) {
            // A rejected job is neither stamped nor queued.
            return false;
        }

        // Notify the job
        _stamp(j);

        // If any of the connected actors are not busy, we can operate
        // as if we are a server
        Inputtable i;

        for (Iterator iter = _outputList.iterator(); iter.hasNext();) {
            i = (Inputtable) iter.next();

            // With a free output, the queue schedules itself for the current time at LOW_PRIORITY.
            // The job is queued anyway, so _generate takes jobs in arrival order when that event
            // fires.
            if (!i.busy()) {
                // Schedule the job for sending to output
                _schedule(_director.time(), Event.LOW_PRIORITY);

                // Add the job to the queue tail anyway so that we can fix
                // ourselves later
                _queue.add(j);

                return true;
            }
        }

        // All the connected actors are busy, so we should register ourselves
        // to their wait lists and be notified when any of them gets free
        _queue.add(j);

        Inputtable in;

        for (Iterator iter = _outputList.iterator(); iter.hasNext();) {
            in = (Inputtable) iter.next();
            // When every output is busy, the queue joins every wait list, and whichever output
            // frees first can notify it. Each call appends again, so repeated registration is
            // possible.
            in._addToWaitList(this);
        }

        return true;
    }

    /**
     * Returns true, so this queue waits on busy outputs instead of dropping
     * jobs.
     */
    public boolean isBlocking() {
        return true;
    }

    /**
     * Returns the current size of the queue.
     */
    public int size() {
        return _queue.size();
    }

    /**
     * Returns "FCFSQUEUE"
     */
    public String type() {
        return "FCFSQUEUE";
    }

    protected Job _generate() {
        // An empty queue yields null, and _notifyActor then sends nothing.
        if (_queue.size() == 0) {
            return null;
        }

        // Statistics are updated before the removal changes the size.
        _updateStatistics();

        Job j = null;

        j = (Job) _queue.remove(0);
        // After removing a job, the first non-empty generator waiting on this queue is notified.
        _notifyNextInWaitlist();

        return j;
    }

    // The queue to keep all the jobs
    private Vector _queue;

    {
        // Create a vector to store the jobs
        _queue = new Vector();
    }

}
