import IxmeNia.Configuration;
import IxmeNia.Director;
import IxmeNia.FCFSQueue;
import IxmeNia.Server;
import IxmeNia.Source;
import IxmeNia.random.ExponentialGenerator;

/**
 * An example model: a Source feeding an FCFSQueue in front of a Server, with
 * exponential times between arrivals and exponential service times. The
 * server's output is left open, so DESim attaches its Counter and Probe there.
 */
public class MM1 extends Configuration {

    /**
     * A model with mean time between arrivals 1.0 and mean service time 0.8.
     */
    public MM1() {
        this("1.0", "0.8");
    }

    /**
     * A model with the given mean time between arrivals and mean service time.
     */
    public MM1(String arrival, String service) {
        _arrival = Double.parseDouble(arrival);
        _service = Double.parseDouble(service);
    }

    /**
     * Builds Source -> FCFSQueue -> Server on the director.
     */
    public void configuration(Director d) {
        Source source = new Source("arrivals", d, new ExponentialGenerator(_arrival, 17));
        FCFSQueue queue = new FCFSQueue("queue", d);
        Server server = new Server("server", d, new ExponentialGenerator(_service, 4711));

        source.connectOutput(queue);
        queue.connectOutput(server);
    }

    private double _arrival;
    private double _service;
}
