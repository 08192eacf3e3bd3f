package IxmeNia;

import java.util.Iterator;
import java.util.Vector;

/**
 * This class is the main controller for the simulation. All actors etc. should
 * register to the Director.
 */

public class Director {
    /**
     * The event list is kept sorted by EventList.setEvent; step removes events from its head.
     */
    protected EventList _eventList;

    // Will the simulator terminate?
    private boolean _terminate;

    // Variables to store simulation time
    private double _time;

    // Limit on the number of jobs to be handled
    private int _jobLimit;

    // Stores the count of jobs until termination
    protected int _countedForTermination;

    // Stores the number of jobs finished
    protected int _jobsCompleted;

    // Vector to store all actors so that we can call all of them at the end
    // of the simulation to get statistics etc
    protected Vector _actors;

    // Vector to store all probes. This is needed to collect results from
    // all probes
    protected Vector _probes;

    // Exception class to indicate that there are no more jobs scheduled
    static class EndOfSimException extends RuntimeException {
        EndOfSimException(Director d, String info) {
            super(info);
            _d = d;
        }

        private final Director _d;
    }

    /**
     * Constructor which creates the Director and initializes the time to zero.
     */
    public Director() {
        // Time starts at 0.0.
        this(0);
    }

    /**
     * Constructor which creates the Director and initializes the time to the
     * given argument.
     */
    public Director(double startTime) {
        _time = startTime;
        _terminate = false;
        _jobsCompleted = 0;
        _countedForTermination = 0;
        _actors = new Vector();
        _probes = new Vector();
        _eventList = new EventList();

        // With no limit set, only END events or an empty event list stop a run. A later
        // run(double) keeps any limit set earlier by run(int).
        _jobLimit = Integer.MAX_VALUE;
    }

    /**
     * Returns a Vector containing all actors registered to Director.
     */
    public Vector actors() {
        // This returns a copy, so changes to it do not affect the registry.
        return new Vector(_actors);
    }

    /**
     * Runs the simulation until the job limit is reached, the simulation is
     * terminated or no events remain.
     * 
     * @see #resume()
     */
    public void finish() {
        try {
            // Unlike resume, this swallows EndOfSimException when events run out, and it leaves
            // _terminate set afterwards.
            while ((_countedForTermination < _jobLimit) && (!_terminate)) {
                step();
            }

        } catch (EndOfSimException e) {

        }
    }

    /**
     * Called by simulator before starting the execution. Registered actors
     * perform initialization.
     */
    public void init() {
        for (Iterator iter = _actors.iterator(); iter.hasNext();) {
            Actor a = (Actor) iter.next();

            // Only InputGenerators are started. ManualSource schedules its first event here, so
            // jobs must already be added.
            if (a instanceof InputGenerator) {
                ((InputGenerator) a)._start();
            }
        }
    }

    /**
     * Returns the number of jobs completed at the output of the model by
     * counting actual sinks.
     */
    public int jobsCompleted() {
        // This sums the sizes of Sink actors and does not read _jobsCompleted.
        int i = 0;

        for (Iterator iter = _actors.iterator(); iter.hasNext();) {
            Actor a = (Actor) iter.next();

            if (a instanceof Sink) {
                i += a.size();
            }
        }

        return i;
    }

    /**
     * Returns the number of jobs the director counts as being done. To count a
     * job put sink actors at the end of your queuing paths.
     */
    public int jobsCounted() {
        return _countedForTermination;
    }

    /**
     * Returns the list of not finished InputGenerator objects since Director
     * doesn't have a reference to the actual model but it keeps track of all
     * the actors. Should be called after InputGenerators are connected and
     * before initialization.
     */
    public InputGenerator[] notTerminated() {
        Vector vec = new Vector();

        for (Iterator iter = _actors.iterator(); iter.hasNext();) {
            Object o = iter.next();

            if (!(o instanceof InputGenerator)) {
                continue;
            }

            InputGenerator a = (InputGenerator) o;

            // Any generator counts if no Inputtable output is connected, and probes do not count.
            // Calling this before wiring lists every generator.
            if (a._outputList.size() == 0) {
                vec.add(o);
            }
        }

        return (InputGenerator[]) vec.toArray(new InputGenerator[0]);
    }

    /**
     * Returns a Vector containing all probes registered to Director.
     */
    public Vector probes() {
        return new Vector(_probes);
    }

    /**
     * Resumes the simulation. If there are no jobs or the limit is reached,
     * simulation stops.
     */
    public void resume() {
        // EndOfSimException from step propagates out of here when no events remain.
        while ((_countedForTermination < _jobLimit) && (!_terminate)) {
            step();
        }

        // Clearing the flag lets a later run continue from the same state.
        _terminate = false;
    }

    /**
     * Runs the simulation for the number of jobs provided as argument. Starts
     * from the current state of the model (time and jobs).
     * 
     * @param numberOfJobs
     *            the number of jobs to be handled
     */
    public void run(int numberOfJobs) {
        // The limit is compared with the running termination count, which is never reset. After
        // run(10) counts 10 jobs, run(10) returns at once and run(20) handles 10 more.
        _jobLimit = numberOfJobs;
        resume();
    }

    /**
     * Runs the simulation for the time period provided as argument. The time
     * period is to be added to the current simulation time. This means that,
     * starting with time=0, calling run(3) 2 times will have the same effect as
     * calling run(6) once. Starts from the current state of the model (time and
     * jobs).
     * 
     * @param period
     *            The time period to run the simulation
     */
    public void run(double period) {
        // The END event is placed relative to the current time, so two calls of run(3) place END
        // at 3 and then at 6.
        _schedule(Event.END, time() + period);

        resume();
    }

    /**
     * This basically adds an event to the simulation list so that when end time
     * is reached, simulation is stopped.
     */
    public void setBreakPoint(double time) {
        // A breakpoint must be strictly later than the current time; otherwise a message is
        // printed and nothing is scheduled.
        if (time <= time()) {
            System.out.println(time
                    + " is not greater than current time: " + time());
            return;
        }

        _schedule(Event.END, time);
    }

    /**
     * Sets whether simulation outputs events in the process or not.
     */
    public void setVerbose(boolean verbose) {
        Job.setVerbose(verbose);
    }

    /**
     * Slows down all servers of the model by the factor provided.
     */
    public void slowDown(double factor) {
        for (Iterator iter = _actors.iterator(); iter.hasNext();) {
            Actor a = (Actor) iter.next();
            if (a instanceof Server) {
                ((Server) a).slowDown(factor);
            }
        }
    }

    /**
     * Performs a de-queuing operation from the event list and calls the
     * originator of the event indicated.
     */
    public void step() {
        // Once terminated, step does nothing until resume clears the flag.
        if (_terminate) {
            System.out.println("End of simulation. Time: " + _time);
            return;
        }

        Event e = _eventList.getNextEvent();

        if (e == null) {
            // An empty event list ends the simulation through this exception.
            throw new EndOfSimException(this, "There are no" + " jobs " +
                    "scheduled. Time:"
                    + _time + " Jobs completed:" + _jobsCompleted);
        }

        // As a general rule all scheduling should be done to the future!
        if (e.getTime() < _time) {
            // Events at the current time are allowed; only earlier ones are rejected.
            throw new RuntimeException(
                    "Event time is less than current time. Event: " + e);
        }

        // Time advances before notification, so the originator sees the event's time.
        _time = e.getTime();

        e.notifyOriginator();
    }

    /**
     * Returns the current simulation time.
     */
    public double time() {
        return _time;
    }

    /**
     * Increments the number of jobs counted for termination and returns the
     * value of the old count.
     */
    protected int _countJob() {
        // This is a post-increment, so it returns the count before this job.
        return _countedForTermination++;
    }

    /**
     * Should be called by Sink-like Actors when they finish a job As the
     * definition of Sink-like actor is not yet clear, we won't make any kind of
     * checks. This means that the actors can call this method as they wish.
     */
    protected int _finishJob() {
        return _jobsCompleted++;
    }

    /**
     * Registers an actor to Director for bookkeeping purposes. This method is
     * not intended to be used by users but it should be called by actors and
     * their sub classes. Thus it is named with the prefix "_".
     */
    protected void _register(Actor a) {
        _actors.add(a);
    }

    /**
     * Registers a probe to Director for bookkeeping purposes.
     */
    protected void _register(Probe p) {
        _probes.add(p);
    }

    /**
     * This method is used to set an event to the event list due to some event
     * occurrence.
     * 
     * @param originator
     *            The object that wants to schedule a future event
     * @param priority
     *            Priority of the event.
     * @param time
     *            Time the event is to occur in simulation time (not actual)
     */
    protected void _schedule(Actor originator, int priority, double time) {
        // The priority is stored as the event type. At equal times, a higher type is dequeued
        // first.
        _eventList.setEvent(originator, time, priority);
    }

    /**
     * This method is used to set an event to the event list due to some
     * director-specific event occurred. Note that Director itself is the
     * originator of the event. An example is "END" events.
     * 
     * @param priority
     *            Priority of the event.
     * @param time
     *            Time the event is to occur in simulation time (not actual)
     */
    protected void _schedule(int priority, double time) {
        _eventList.setEvent(this, time, priority);
    }

    /**
     * This method is called to terminate the simulation.
     */
    protected void _terminate() {
        /*
         * Update statistics for actors. This should be called before End of
         * Simulation so that all statistics can be updated. For instance, a
         * queue may have a job inside for a long time without being processed.
         * At this point the waiting time should be calculated and statistics
         * should be updated but without this call it won't.
         */
        for (Iterator iter = _actors.iterator(); iter.hasNext();) {
            Actor a = (Actor) iter.next();
            // Every actor's statistics are brought up to the end time before the flag is set.
            a._updateStatistics();
        }

        _terminate = true;
    }

}
