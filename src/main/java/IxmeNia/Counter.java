package IxmeNia;

/**
 * This class is a kind of sink which only counts the jobs coming. It is used to
 * count the jobs which finish. Simulator can put probes on queues and it finds
 * the elements which don't have any outputs to count the job terminating the
 * line.
 */

public class Counter extends Sink {

    private int _finishedJobs;

    public Counter(String name, Director director) {
        super(name, director);
    }

    /**
     * Always returns true and increments the number of jobs counted for
     * termination.
     */
    public boolean addJob(Job job) {
        // Sink.addJob runs first. The director's termination count then grows, and run(int)
        // compares that count with the job limit.
        super.addJob(job);
        _director._countJob();
        return true;
    }

    /**
     * Does nothing.
     */
    public void _removeFromWaitList(InputGenerator feeder) {
    }

    /**
     * Should not be called!
     */
    public void _waitList(InputGenerator feeder) {
        // A Counter never takes wait-list registrations, so any call here fails at runtime.
        throw new RuntimeException("This function shouldn't have been called");
    }

    /**
     * Should not be called!
     */
    protected void _notifyActor() {
        // Counter never schedules events for itself, so no event should reach this method.
        throw new RuntimeException("This function shouldn't have been called");
    }

    /**
     * Always return false!
     */
    public boolean busy() {
        // A Counter is never busy, so generators always find it free and never wait on it.
        return false;
    }

    /**
     * Returns number of jobs counted.
     */
    public int size() {
        return super.size();
    }

    /**
     * Returns "COUNTER".
     */
    public String type() {
        return "COUNTER";
    }
}
