package IxmeNia;

import java.util.Iterator;
import java.util.Vector;

/**
 * This class is a superclass for all actors which has outputs such as
 * ManualSource, queues, servers etc.
 */

public abstract class InputGenerator extends Actor {
    /**
     * Inputtable outputs go here and probes are kept apart, so probes never receive jobs through
     * addJob.
     */
    protected Vector _outputList;

    protected Vector _probes;

    public InputGenerator(String name, Director director) {
        super(name, director);

        _outputList = new Vector();
        _probes = new Vector();
    }

    /**
     * Returns whether this actor is connected to the parameter.
     */
    public final boolean connected(Inputtable actor) {
        return _outputList.contains(actor);
    }

    /**
     * Connects this actors output to the parameter. This actor can have
     * multiple outputs and will try to distribute the jobs in a round-robin
     * fashion.
     * 
     */
    public final void connectOutput(Inputtable actor) {
        // Duplicates are not checked. An actor added twice gets twice the round-robin share.
        _outputList.add(actor);
    }

    /**
     * Probes are simply actors that record jobs that they pass by. They should
     * be connected to a flow path to record the jobs coming along. To detect
     * the termination of a chain of actors use Counter objects.
     */
    public final void connectOutput(Probe probe) {
        _probes.add(probe);
    }

    /**
     * Returns if the list of jobs queued is empty or not
     */
    public abstract boolean empty();

    /**
     * Returns if this actor is a blocking type or not. If the actor is a
     * blocking one, it should check if any of its output is ready to receive.
     * Otherwise, it should only record the outputs so that they know that the
     * actor is a bit jammed at its stomach, until they evacuate the jobs to the
     * parts suitable for them :)
     */
    public abstract boolean isBlocking();

    // Produces the next job, or null if there is none
    protected abstract Job _generate();

    /**
     * _next persists between calls. With 3 outputs and _next at 1, outputs 1, 2, 0 are checked.
     * Having no outputs at all throws.
     */
    protected Inputtable _nextOutput() {
        if (_outputList.size() == 0) {
            throw new RuntimeException("Floating output! Object: " + this.name());
        }

        // Loop over all outputs and return the first nonbusy one
        // Start from the "next" one to provide round-robin

        for (int i = 0; i < _outputList.size(); i++) {
            Inputtable in = (Inputtable) _outputList.get(_next);
            
            // _next advances past the output being checked even when it is returned, so the next
            // call starts after it.
            _next = (_next + 1) % _outputList.size();
            
            if (!in.busy()) {
                return in;
            }
        }

        // If the actor reaches here, there are no uncongested outputs
        if (isBlocking()) {
            // A blocking generator with every output busy joins all their wait lists and returns
            // null.
            for (int i = 0; i < _outputList.size(); i++) {
                Inputtable in = (Inputtable) _outputList.get(_next);
                
                _next = (_next + 1) % _outputList.size();

                in._addToWaitList(this);
            }
        }

        return null;
    }

    /**
     * This method is implemented so that this generator can take care of all
     * inputs.
     */
    protected final void _notifyActor() {
        // First, update the statistics
        _updateStatistics();

        // The output is chosen before generating, so a blocking generator produces a job only when
        // it can send it.
        Job job;
        Inputtable output;

        // Check if the actor has any non-busy output
        if ((output = _nextOutput()) != null) {
            // If so, generate a job and try to transmit
            job = _generate();

            // A null job means nothing was available, so no output, wait list or probe is touched.
            if (job != null) {
                
                // Send the job to the output
                output.addJob(job);

                // Notify the wait listed actors that this actor is connected
                // to that we are free to accept new connections

                for (int i = 0; i < _outputList.size(); i++) {
                    Inputtable in = (Inputtable) _outputList.get(i);

                    // After a send, this generator leaves every output's wait list, not just the
                    // chosen one.
                    in._removeFromWaitList(this);
                }
                
                for (Iterator iter = _probes.iterator(); iter.hasNext();) {
                    Probe probe = (Probe) iter.next();
                    // Probes record only jobs that were handed to an output.
                    probe._recordJob(job);

                }
                
            }
        } else if (!isBlocking()) {
            // Let the generator generate a job
            _generate();
        }
    }

    // Called by the director before the simulation starts
    protected abstract void _start();

    private int _next = 0;
}
