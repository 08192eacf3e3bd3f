package IxmeNia;

import java.util.Iterator;
import java.util.TreeMap;
import java.util.Vector;

/**
 * A job/event source which requires an input list and produces jobs at the
 * output defined. Used when generating input sequences.
 */

public class ManualSource extends InputGenerator {

    public ManualSource(String name, Director d) {
        super(name, d);

        // The TreeMap is keyed by time, so firstKey is always the earliest pending time.
        _jobs = new TreeMap();
    }

    /**
     * Adds the job of the time specified to the vector of outgoing jobs. Note
     * that several jobs can be added at the same time.
     */
    public void add(double time, Job job) {
        // Jobs sharing a time are kept in insertion order in a single Vector.
        if (!_jobs.containsKey(new Double(time))) {
            _jobs.put(new Double(time), new Vector());
        }

        Vector vec = (Vector) _jobs.get(new Double(time));

        vec.add(job);
    }

    /**
     * Returns if this object has any job left
     */
    public boolean empty() {
        return _jobs.size() == 0;
    }

    /**
     * Always returns false
     */
    public boolean isBlocking() {
        // As a non-blocking source, when no output is free the job is generated and dropped.
        return false;
    }

    /**
     * Always returns 1.
     */
    public int size() {
        // The size is fixed at 1, so averageSize and maxSize report 1 once time has passed.
        return 1;
    }

    /**
     * Returns "INPUT_SEQUENCE"
     */
    public String type() {
        return "INPUT_SEQUENCE";
    }

    /**
     * Prints the contents of the event input sequence in the format of: time
     * jobname newline
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();

        for (Iterator iter = _jobs.keySet().iterator(); iter.hasNext();) {
            Double d = (Double) iter.next();
            for (Iterator iterator = ((Vector) _jobs.get(d)).iterator(); iterator
                    .hasNext();) {
                Job j = (Job) iterator.next();
                sb.append((Math.rint(d.doubleValue() * 100) / 100.0) + " "
                        + j.name() + "\n");
            }
        }

        return sb.toString();
    }

    protected Job _generate() {
        // Precondition: at least one job remains, since TreeMap.firstKey throws
        // NoSuchElementException on an empty map.
        Vector v = (Vector) _jobs.get(_jobs.firstKey());
        Job j = (Job) v.remove(0);

        if (v.size() == 0) {
            _jobs.remove(_jobs.firstKey());
        }

        // Stamp the job
        _stamp(j);

        // Set the next event if necessary
        if (_jobs.size() != 0) {
            // The next event goes at the next pending time. For jobs sharing a time, that is the
            // current time again, at LOW_PRIORITY.
            _schedule(((Double) _jobs.firstKey()).doubleValue(), Event.LOW_PRIORITY);
        }

        return j;
    }

    protected void _start() {
        // At least one job must be added before init, or firstKey throws.
        _schedule(((Double) _jobs.firstKey()).doubleValue(), Event.LOW_PRIORITY);
    }

    private TreeMap _jobs;

}
