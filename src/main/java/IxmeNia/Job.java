package IxmeNia;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

/**
 * This class is the identity for all the jobs in the simulation. All jobs which
 * flow through servers and queues are represented by this class.
 */

public class Job extends SimulationElement {

    /**
     * A stamp of an actor for the job to record the time it visited
     * the actor
     */
    protected class _ActorStamp {

        Actor _actor;

        double _time;
        
        // Processing time (if available)
        double _processingTime;
        
        _ActorStamp(Actor actor, double t) {
            _actor = actor;
            _time = t;
        }
        
        _ActorStamp(Actor actor, double t, double processingTime) {
            _actor = actor;
            _time = t;
            _processingTime = processingTime;
        }
        
    }

    /**
     * Creates a job with the name provided.
     */
    public Job(String name) {
        super(name);
    }

    /**
     * Adds a penalty to the waiting time of the job.
     */
    public double addPenalty(double time) {
        // This returns the new total waiting time.
        return _totalWaitingTime += time;
    }

    /**
     * Adds a processing time value with the key provided. This key can be used
     * at the retrieval of the time value. The key is quite an important parameter,
     * the jobs are served by many servers or processing bodies such as basic 
     * server, or a queue-server couple, and these actors are expected to provide
     * information about their processing times.<br>
     * Each of these actors should have an ID and this ID is to be used as a key
     * for the time value, so that it can be retrieved later when the processing
     * is done.
     * @return the old value of the processing duration, if any.
     */
    public double addProcessingTime(String key, double time) {
        // Zero is accepted and negatives are rejected, so a -1 result always means no previous
        // value.
        if (time < 0) {
            throw new RuntimeException("Service times should be greater than" +
                    " or equal to zero: "+time);
        }
        
        // put replaces any earlier value stored under the same key.
        Double original = (Double) _serviceTimes.put(key, new Double(time));
        
        if (original == null) {
            return -1;
        }
        
        return original.doubleValue();
    }

    /**
     * Returns the processing time for the key provided. 
     * @return profile If the key provided has a processing time associated with 
     * it, then the value is returned. In no value is associated with the key
     * given, then -1 is returned.
     */
    public double getProcessingTime(String key) {
        Double profile = (Double) _serviceTimes.get(key);
        
        // A missing key gives -1, which can never be a stored value.
        if (profile == null) {
            return -1;
        }
        
        return profile.doubleValue();
    }
    
    /**
     * Returns the stack trace of this job
     */
    public String getStackTrace() {
        StringBuffer sb = new StringBuffer();
        
        sb.append("Job: "+this.name()+"\n");

        sb.append("Total waiting time: "+this.totalWaitingTime()+"\n");

        sb.append("Total process time: "+this.totalProcessTime()+"\n");


        for (Iterator iter = _actorStamps.iterator(); iter.hasNext();) {
            _ActorStamp st = (_ActorStamp)iter.next();
            
            // Times are rounded to two decimals.
            sb.append((Math.rint(st._time * 100) / 100.0) + " "
                    + st._actor.fullName()+"\n");
            
        }
        
        return sb.toString();
    }
    
    /**
     * Returns the total processing time that this job spent inside
     * a server or actors which are non-blocking.
     */
    public double totalProcessTime() {
        return _totalProcessTime;
    }
    
    /**
     * Returns total waiting time of this job in different queues.
     */
    public double totalWaitingTime() {
        return _totalWaitingTime;
    }

    public String type() {
        return "JOB";
    }


    /**
     * This method is used to add an "ActorStamp" to the ActorStamp array. This
     * ActorStamp array is used to caclulate the total waiting time of the job
     * and when processing the current Stamp, the last stamp in the list is used
     * to calculate the difference <br>
     * Therefore, whenever a job arrives to an actor, this method should be
     * called.
     * 
     * @param a
     *            Actor type entity that the job arrived
     */
    protected void _addTimeStamp(Actor a, double t) {
        // Do we already have any timestamps?
        if (_actorStamps.size() != 0) {
            // Time is charged when the job arrives at the next actor, using the previous stamp. A
            // queue stamp at t=2 with arrival at t=5 adds 3 to waiting time. Stamps from other
            // actor kinds add nothing.
            _ActorStamp as = (_ActorStamp) _actorStamps
                    .get(_actorStamps.size() - 1);

            // What does _actorStamps contain?
            if (as._actor instanceof Queue) {
                // We add the time that this queue passed to waiting
                // time statistic

                _totalWaitingTime += t - as._time;
                
            } else if (as._actor instanceof Server) {
                // What if the server is a blocking one?
                if (((InputGenerator) as._actor).isBlocking()) {
                    // This is a process time
                    
                    // Use processing time given at the dequeue operation
                    _totalProcessTime += as._processingTime;
                    
                    // The remaining is counted as waiting period
                    _totalWaitingTime += t - as._time - as._processingTime;
                } else {
                    // For a non-blocking server, the whole interval counts as process time.
                    _totalProcessTime += t - as._time;
                }
            }

        }

        // The stamp is appended after the accounting, so the accounting read the previous stamp.
        _actorStamps.add(new _ActorStamp(a, t));

        if (_verbose) {
            System.out.println((Math.rint(t * 100) / 100.0) + "\t" + this.name() + "\t"
                    + a.fullName());
        }
    }

    /**
     * This method is used to add an "ActorStamp" to the ActorStamp array. This
     * ActorStamp array is used to caclulate the total waiting time of the job
     * and when processing the current Stamp, the last stamp in the list is used
     * to calculate the difference <br>
     * Therefore, whenever a job arrives to an actor, this method should be
     * called.
     * 
     * @param g
     *            InputGenerator type entity that the job arrived
     * @param t
     *            The time of arrivel/dequeue to the system/from the system
     * @param processingTime
     *            The time needed to process this job in the entity
     */
    protected void _addTimeStamp(InputGenerator g, double t, 
            double processingTime) {
        // Do we already have any timestamps?
        if (_actorStamps.size() != 0) {
            // This is the same accounting as the other overload.
            _ActorStamp as = (_ActorStamp) _actorStamps
                    .get(_actorStamps.size() - 1);

            // What does _actorStamps contain?
            if (as._actor instanceof Queue) {
                // We add the time that this queue passed to waiting
                // time statistic

                _totalWaitingTime += t - as._time;
                
            } else if (as._actor instanceof Server) {
                // What if the server is a blocking one?
                if (((InputGenerator) as._actor).isBlocking()) {
                    // This is a process time
                    
                    // Use processing time given at the dequeue operation
                    _totalProcessTime += as._processingTime;
                    
                    // The remaining is counted as waiting period
                    _totalWaitingTime += t - as._time - as._processingTime;
                } else {
                    _totalProcessTime += t - as._time;
                }
            }

        }

        // The processing time is stored for the blocking-server split made at the next arrival.
        _actorStamps.add(new _ActorStamp(g, t, processingTime));

        if (_verbose) {
            System.out.println((Math.rint(t * 100) / 100.0) + "\t" + this.name() + "\t"
                    + g.fullName());
        }
    }
    
    // This is a vector including all the actors it flew across and timestamps
    // These values will be used to calculate the total waiting time of the job
    private Vector _actorStamps;

    // Holds the total waiting time of this job
    private double _totalWaitingTime;
    
    // Holds the total process time that this job spent inside servers
    private double _totalProcessTime;

    // Are we gonna register the transactions to standard output?
    private static boolean _verbose = false;

    // Hash map to store service times of servers for this job
    private HashMap _serviceTimes;
    
    {
        // Create the hash map
        _serviceTimes = new HashMap();
        
        // Save the stamps for later use
        _actorStamps = new Vector();
        
        // _totalProcessTime starts at its default of 0.0.
        _totalWaitingTime = 0.0;
    }

    /**
     * Sets printing out info about jobs
     */
    public static void setVerbose(boolean verbose) {
        // This is static, so it switches output for every job at once.
        _verbose = verbose;
    }

}
