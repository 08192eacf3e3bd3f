package IxmeNia;

/**
   a sink is all about size; you come in you get counted<p>

   Each absorbed job is reported to the director as finished.
   <p>
   There are no limits to a sink's capacity
*/
public class Sink extends Actor implements Inputtable
{
    public Sink(String name, Director d)
    {
	super(name,d);
    }

    public boolean addJob(Job j)
    {
	// Always accepts: each job is stamped, reported finished to the director, then counted.
	_stamp(j);
	_director._finishJob();
	_finishedJobs++;
	return true;
    }

    public boolean busy()
    {
	return false;
    }

    public int size()
    {
	// Returns the number of jobs absorbed so far, not jobs currently held.
	return _finishedJobs;
    }
     /**
       @return "SINK"
     */
    public String type(){
	return "SINK";
    }
     ///////////
      protected void _notifyActor()
    {
	// A sink only absorbs jobs and never takes part in wait lists, so these calls throw; only
	// _removeFromWaitList, which every feeder calls after handing on a job, does nothing.
	throw new RuntimeException("This function shouldn't have been called");
    }
    public void _addToWaitList(InputGenerator i)
    {
	throw new RuntimeException("This function shouldn't have been called");
    }
    public void _notifyNextInWaitlist()
    {
	throw new RuntimeException("This function shouldn't have been called");
    }
    public void _removeFromWaitList(InputGenerator i)
    {
    }

    //vars
    private int _finishedJobs = 0;
}
