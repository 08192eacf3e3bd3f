package IxmeNia;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

/**
   A Probe class keeps a record of all the jobs passing through
   it. The jobs are optionally kept inside the probe or thrown
   away.
*/
public class Probe extends SimulationElement{
    //no need for intermediate actor for probe
    //it make no actual use of the jobs
    public Probe(String name, Director d) {
	// The name check in the superclass runs first, so a name with a period throws before the probe
	// registers with the director.
	super(name);
	d._register(this);
	_jobs = new Vector();
	_jobCount = 0;
	_storeJobs = true;
    }
    
    public boolean isStoringJobs(){
	return _storeJobs;
    }
    public String jobTraces()
    {
	// Only jobs recorded while storing was on appear; with none stored the result is an empty
	// string.
	StringBuffer sb = new StringBuffer();
	Iterator i = _jobs.iterator();
	Job c;
	while(i.hasNext()){
	    c = (Job)i.next();
	    sb.append(c.getStackTrace()+"\n");
	}
	return sb.toString();
    }
    /** 
     * Returns a snapshot of the jobs
     * @see java.util.Collection
     */
    public Collection jobs(){
	// Copies into a new Vector, so callers can read or change the result without touching the
	// probe's own list.
	return new Vector(_jobs);
    }
    
    /**
     * Number of jobs recorded by this probe
     */
    public int size() {
	return _jobCount;
    }

    /**
       start or stop keeping the jobs
       @param x if true, then do, else do not
       @return old state before this 
    */
    public boolean storeJobs(boolean x){
	// Returns the previous setting so a caller can restore it afterwards.
	boolean old = _storeJobs;
	_storeJobs = x;
	return old;
    }

    /**
       get the total sum of process time of all jobs passed through
       this probe
       @return the sum of process times
    */
    public double totalProcessTime(){
	return _totalProcessTime;
    }

    /**
       get the total sum of waiting time of all jobs passed through
       this probe
       @return the sum of waiting times
    */
    public double totalWaitingTime() {
	return _totalWaitingTime;
    }

    /**
     * @return "PROBE"
     */
    public String type() {
	return "PROBE";
    }

    /**
       record the information of the job. This function is called by
       the queues its is connected to for each job passing through.
       @param j a job that goes on
    */
    protected void _recordJob(Job j) {
	// The count and both totals grow for every job even when storing is off, so size() can exceed
	// jobs().size().
	_jobCount++;
	if(_storeJobs)
	    _jobs.add(j);
	_totalWaitingTime +=  j.totalWaitingTime();
	_totalProcessTime += j.totalProcessTime();
    }

    //vars

    // total number of jobs passed through this probe 
    private int _jobCount; 
    /* collection of jobs passed through this probe while storing is on */
    private Vector _jobs;

    /**
     * Both totals start at 0.0 and are only ever added to.
     */
    private double _totalProcessTime;
    private double _totalWaitingTime;
    private boolean _storeJobs;
}
