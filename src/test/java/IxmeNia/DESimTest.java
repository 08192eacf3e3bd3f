/*
 * Runs DESim.main end to end on three small models with constant times, captures standard output
 * and matches its exact text. Arguments are a class name, then a run length, an optional mode word
 * and extra strings for the model's constructor; an integer length counts jobs and a decimal one
 * sets a time. Driven reuses Line but overrides run, and WithSink splits one queue between two
 * servers.
 */
package IxmeNia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Assert;
import org.junit.Test;

import IxmeNia.random.Constant;

/**
 * Runs DESim on small deterministic models and checks what it prints.
 */
public class DESimTest {

    /**
     * Source -> FCFSQueue -> Server, server output left open. With arrivals
     * every 2.0 and service 3.0, job k (from 1) arrives at 2k, is served from
     * 3k-1 to 3k+2 and waits k-1.
     */
    public static class Line extends Configuration {
        /**
         * These defaults apply when no extra strings follow, and Driven reaches them through its
         * implicit super call.
         */
        public Line() {
            this("2.0", "3.0");
        }

        public Line(String arrival, String service) {
            _arrival = Double.parseDouble(arrival);
            _service = Double.parseDouble(service);
        }

        /**
         * Only the server's output stays open, so DESim adds the Probe P_srv and Counter C_srv
         * seen in the traces.
         */
        public void configuration(Director d) {
            Source s = new Source("src", d, new Constant(_arrival));
            FCFSQueue q = new FCFSQueue("q", d);
            s.connectOutput(q);
            q.connectOutput(new Server("srv", d, new Constant(_service)));
        }

        /**
         * The tests expect this string as the last line of output.
         */
        public String extraString() {
            return "extra";
        }

        private double _arrival, _service;
    }

    /** Line that takes control: runs the number of jobs it is given. */
    public static class Driven extends Line {
        public Driven(String jobs) {
            _jobs = Integer.parseInt(jobs);
        }

        /**
         * The "3" argument goes to this constructor rather than setting the length, and the model
         * runs that many jobs itself.
         */
        public void run(Director d) {
            d.run(_jobs);
        }

        private int _jobs;
    }

    /**
     * ManualSource -> FCFSQueue -> servers a and b; a ends in a Sink, b is
     * left open. Jobs at 1, 2, 3, 4; service 10.
     */
    public static class WithSink extends Configuration {
        public void configuration(Director d) {
            ManualSource m = new ManualSource("m", d);
            for (int i = 1; i <= 4; i++) {
                m.add(i, new Job("j" + i));
            }
            FCFSQueue q = new FCFSQueue("q", d);
            Server a = new Server("a", d, new Constant(10.0));
            m.connectOutput(q);
            q.connectOutput(a);
            q.connectOutput(new Server("b", d, new Constant(10.0)));
            a.connectOutput(new Sink("k", d));
        }

        /**
         * With finish, the run ends once the last job leaves b at 22.0.
         */
        public void run(Director d) {
            d.finish();
        }
    }

    /**
     * The finally block puts System.out back even when main throws, which reportsArgumentErrors
     * needs, and clears the static Job verbose flag so one test's setting cannot leak into the
     * next.
     */
    private static String run(String... args) throws Exception {
        PrintStream old = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try {
            DESim.main(args);
        } finally {
            System.setOut(old);
            Job.setVerbose(false);
        }
        return out.toString();
    }

    @Test
    public void runsForANumberOfJobs() throws Exception {
        // Job 4 leaves at 3*4+2 = 14, and the waits 0, 1, 2 and 3 average 1.5.
        String out = run("IxmeNia.DESimTest$Line", "4");
        assertTrue(out, out.startsWith("Time: 14.0\nCompleted: 4\nCounted for termination: 4\n"
                + "\nAverage waiting time: 1.5\nAverage process time: 3.0\n"));
        assertTrue(out.endsWith("\nextra\n"));
    }

    @Test
    public void runsForAPeriodOfTime() throws Exception {
        // By 11.0 jobs have ended at 5 and 8; the one ending at exactly 11 is not counted, so
        // waits 0 and 1 average 0.5.
        String out = run("IxmeNia.DESimTest$Line", "11.0");
        assertTrue(out, out.startsWith("Time: 11.0\nCompleted: 2\nCounted for termination: 2\n"
                + "\nAverage waiting time: 0.5\n"));
    }

    @Test
    public void printsJobTraces() throws Exception {
        // The "jobs" mode prints per-job traces instead of the averages; job4, the fifth job,
        // arrives at 10 and starts at 14, and its wait of 4 is the top 20% of five jobs.
        String out = run("IxmeNia.DESimTest$Line", "5", "jobs");
        assertTrue(out, out.startsWith("P_srv:\n"));
        assertTrue(out.contains("Job: job4\nTotal waiting time: 4.0\nTotal process time: 3.0\n"
                + "10.0 A_INPUT_GENERATOR.src\n10.0 FCFSQUEUE.q\n14.0 SERVER.srv\n17.0 COUNTER.C_srv\n"));
        assertTrue(out.contains("Time: 17.0\nCompleted: 5\nCounted for termination: 5\n"
                + "Average of top 20% delays: 4.0\n"));
        assertFalse(out.contains("Average waiting time"));
    }

    @Test
    public void printsTimeline() throws Exception {
        // Each event prints as time, job and actor; job1 arrives at 4 but reaches the server only
        // at 5, when job0 goes to the counter.
        String out = run("IxmeNia.DESimTest$Line", "6.0", "timeline");
        assertTrue(out, out.startsWith("2.0\tjob0\tA_INPUT_GENERATOR.src\n2.0\tjob0\tFCFSQUEUE.q\n"
                + "2.0\tjob0\tSERVER.srv\n4.0\tjob1\tA_INPUT_GENERATOR.src\n4.0\tjob1\tFCFSQUEUE.q\n"
                + "5.0\tjob1\tSERVER.srv\n5.0\tjob0\tCOUNTER.C_srv\nTime: 6.0\n"));
    }

    @Test
    public void passesExtraParametersToTheModel() throws Exception {
        // Arrivals every 1.0 with service 3.0 make job k arrive at k+1 and start at 3k+1, so job4
        // waits 8 and ends at 16.
        String out = run("IxmeNia.DESimTest$Line", "5", "jobs", "1.0", "3.0");
        assertTrue(out, out.contains("Job: job4\nTotal waiting time: 8.0\n"));
        assertTrue(out.contains("Time: 16.0\n"));
    }

    @Test
    public void letsAModelTakeControl() throws Exception {
        // Driven keeps the default times, so three jobs end at 11 with waits 0, 1 and 2.
        String out = run("IxmeNia.DESimTest$Driven", "3");
        assertTrue(out, out.startsWith("Time: 11.0\nCompleted: 3\nCounted for termination: 3\n"
                + "\nAverage waiting time: 1.0\n"));
    }

    @Test
    public void sinkCountsAsCompletedButNotForTermination() throws Exception {
        // a serves j1 and j3 into the Sink, b serves j2 and j4 into DESim's Counter.
        String out = run("IxmeNia.DESimTest$WithSink");
        // j3 waits from 3 to 11 and j4 from 4 to 12, while j1 and j2 do not wait, so the average
        // is 16/4.
        assertTrue(out, out.startsWith("Time: 22.0\nCompleted: 4\nCounted for termination: 2\n"
                + "\nAverage waiting time: 4.0\nAverage process time: 10.0\n"));
    }

    @Test
    public void reportsArgumentErrors() throws Exception {
        // Both no arguments and a class name with no run length print the usage; a class not
        // extending Configuration prints one line, and a negative run length throws.
        assertTrue(run().startsWith("Usage:"));
        assertTrue(run("IxmeNia.DESimTest$Line").startsWith("Usage:"));
        assertEquals("Simulation file should extend IxmeNia.Configuration class!\n",
                run("java.lang.Object", "3"));
        RuntimeException e = Assert.assertThrows(RuntimeException.class,
                () -> run("IxmeNia.DESimTest$Line", "-2.5"));
        assertEquals("Value less than zero!", e.getMessage());
    }
}
