package IxmeNia;

/**
   A Server<p>
   Puts a given delay on the jobs that goes i.
   A server holds at most one job at a time.
*/
public class Server extends IntermediateActor
{
    public Server(String name, Director d, NumberGenerator n)
    {
	super(name, d);
	_numberGenerator = n;
	_job = null;
	_slowDownFactor = 0;
    }    

    public boolean addJob(Job j) 
    {
	// Runs before the busy check, so it happens even when the job is refused.
	_updateStatistics(); //this is for blocking servers
	double now = _director.time();
	if(busy()) return false;
	_job = j;
	// Example: now 10, processing time 3, slow-down 2 gives an event at 15 and a stamped duration
	// of 5.
	double sched = now+_job.getProcessingTime(name());
	// -1 means the processing time is drawn from the number generator
	if(_job.getProcessingTime(name()) == -1.0){
	    sched = now+_numberGenerator.generate(); 
	}
	sched += _slowDownFactor;
	_schedule(sched, Event.HIGH_PRIORITY);
	_stamp(j,sched-now);
	return true;
    }

    public boolean busy()
    {
	if(_job!=null){ //server is busy
	    return true;
	}
	return false; 
    }

    public boolean empty()
    {
	return !busy();
    }
    
    /**
       a server blocks
     */
    public boolean isBlocking()
    {
	return true;
    }

    public int size()
    {
	if(busy()) return 1;
	else return 0;
    }

    /**
       Slow down the server for all subsequent events. 

       @param s slow down factor w.r.t. default random generator; 0 is
       no slow down, 5 means slow down by 5 units.
       @return old slowDownFactor before
    */
    public double slowDown(double s)
    {
	double old = _slowDownFactor;
	// The factor is added to each later scheduled time, not multiplied, and does not affect jobs
	// already scheduled.
	_slowDownFactor = s;
	return old;
    }

    public String type()
    {
	return "SERVER";
    }

    /////////////////////////////////////////////////////////////
    //THE FOLLOWING ARE PRIVATE OR PROTECTED
    /**
       Generates a job based on the contents of the _job variable. Removes the job-contents of the
       _job variable.
    */
    protected Job _generate()
    {
	Job j = _job;
	_job = null;
	// _job is cleared first, so whoever is notified sees the server free.
	_notifyNextInWaitlist();
	return j;
    }

    protected void _stamp(Job j, double p) {
	j._addTimeStamp(this, _director.time(), p);
    }

    protected void _start()
    {
	// Only a job held before start is scheduled; its time comes from the generator alone, without
	// slow-down or the job's own processing time.
	if(_job!=null){
	    double sched = _director.time()+_numberGenerator.generate();
	    _schedule(sched, Event.HIGH_PRIORITY);
	}
    }

    //vars
    private double _slowDownFactor;
    private NumberGenerator _numberGenerator;
    private Job _job;
}
