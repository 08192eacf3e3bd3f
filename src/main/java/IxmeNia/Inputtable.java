package IxmeNia;

/**
 * This class is used as an interface for the actors which have inputs. For all
 * the actors which can have inputs should implement this interface.
 */

public interface Inputtable {

    /**
     * Adds the job provided as an argument to this inputable object.
     * 
     * @return whether the job is accepted or not
     */
    public boolean addJob(Job job);

    /**
     * Should return whether this actor is busy or not. If the actor is a
     * blocking one, and is busy serving a previous job, it should return true.
     * Otherwise, if it is free to serve a new job, it should return false.
     */
    public boolean busy();

    /**
     * This method is called by actors which want to connect to this inputtable
     * actor but failed before. When an actor finds that this actor is busy on
     * processing of a job, it adds itself to this list so that when this actor
     * became free, it may connect.
     */
    public void _addToWaitList(InputGenerator feeder);

    /**
     * This method notifies the next item on the wait list so that as this actor
     * is free, it can ask for an input transfer.
     */
    public void _notifyNextInWaitlist();

    /**
     * If an object is registered to the wait list of this inputtable object,
     * and it no longer wants to connect to this object, then it can be removed
     * from the wait list. After the removal, the object will no longer be
     * notified of the availability of this inputtable object.
     */
    public void _removeFromWaitList(InputGenerator feeder);

}
