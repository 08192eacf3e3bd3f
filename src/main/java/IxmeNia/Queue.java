package IxmeNia;

/**
   A Queue is an intermediate actor holding jobs, optionally bounded
   by a maximum size.
*/
public abstract class Queue extends IntermediateActor
{
    /**
       Constructor with name and debug director without boundary
     */
    public Queue(String name, Director d)
    {
	super(name, d);
    }

    /**
       Constructor with name debug director and boundary

     * @param name Name of this queue
     * @param d Director for this queue
     * @param max Maximum size of this queue. If it is exceeded,
     * jobs will not be added.
    */
    public Queue(String name, Director d, int max)
    {
	this(name, d);
	_maxSize = max;
	// Checked after assignment; a negative bound throws rather than leaving a queue that is always
	// busy.
	if(_maxSize < 0) {
	    throw new RuntimeException("Size of a queue cannot be negative: " + _maxSize);
	}
    }

    /**
       Return true if and only if this queue is full, i.e., no more
       new Jobs can be added to the queue.
       @return if the queue reached its maximum size
    */
    public final boolean busy()
    {
	// With a maximum of 0 the queue is always busy, since size() >= 0 holds even when empty.
	return size() >= _maxSize;
    }

    /**
       Return true if and only if this queue is empty.
       @return true if this queue is empty, i.e., can not generate
       job, false if it has a job to be serviced.
    */
    public final boolean empty()
    {
	return size() == 0;
    }

    /*
     * Method during simulation; a queue does nothing on start.
     */
    protected final void _start(){} 	
/**
 * Defaults to Integer.MAX_VALUE, so a queue built without a bound is busy only once size() reaches
 * that value.
 */
private int _maxSize = Integer.MAX_VALUE;

}
