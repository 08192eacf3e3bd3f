/*
 * Builds models directly on a Director with constant times or ManualSource schedules and checks
 * times, counts, queue statistics and Probe traces. A model is wired first and then init is
 * called, after which resume, step, run or finish advance it. The cases pin down how events at
 * equal times are ordered, how a source shares jobs among its outputs, how a bounded queue refuses
 * jobs and how a job's own time overrides a server's generator.
 */
package IxmeNia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Iterator;

import org.junit.Test;

import IxmeNia.random.Constant;

/**
 * Models built on a Director with the real actors and deterministic inputs.
 */
public class DirectorTest {

    /**
     * Runs m -> q -> server "v" of the given service time -> Counter "k" to
     * its end, and returns the Probe on the server.
     */
    private static Probe runLine(Director d, ManualSource m, FCFSQueue q, double service) {
        // Both the Counter and the Probe listen on the server's output, and all wiring comes
        // before init.
        Server v = new Server("v", d, new Constant(service));
        Probe p = new Probe("p", d);
        m.connectOutput(q);
        q.connectOutput(v);
        v.connectOutput(new Counter("k", d));
        v.connectOutput(p);
        d.init();
        d.finish();
        return p;
    }

    @Test
    public void directorControl() {
        Director d = new Director();
        Source s = new Source("s", d, new Constant(1.0));
        Server v = new Server("v", d, new Constant(0.5));
        s.connectOutput(v);
        // A server with no output is listed as not terminated, and connecting the Counter empties
        // that list.
        assertEquals(v, d.notTerminated()[0]);
        Counter c = new Counter("c", d);
        v.connectOutput(c);
        v.connectOutput(new Probe("p", d));
        assertEquals(0, d.notTerminated().length);
        // The three actors are s, v and c; the Probe is listed under probes only.
        assertEquals(3, d.actors().size());
        assertEquals(1, d.probes().size());
        d.init();

        // Jobs arrive every 1.0 and take 0.5, so they finish at 1.5, 2.5 and so on; at the 2.2
        // breakpoint one job is counted, and step reaches the finish at 2.5.
        d.setBreakPoint(2.2);
        d.resume();
        assertEquals(2.2, d.time(), 0);
        assertEquals(1, d.jobsCounted());
        d.step();
        assertEquals(2.5, d.time(), 0);
        assertEquals(2, d.jobsCounted());

        // Service takes 1.5 from now on: the job arriving at 3 ends at 4.5.
        d.slowDown(1.0);
        // run(3) stops once three jobs in all have been counted.
        d.run(3);
        assertEquals(4.5, d.time(), 0);
        assertEquals(3, d.jobsCompleted());
    }

    @Test
    public void sourceOnALaterStartTime() {
        // With a start time of 100 the first job comes at 102, and run(7.5) ends at 107.5 after
        // jobs at 102, 104 and 106.
        Director d = new Director(100.0);
        Source s = new Source("s", d, new Constant(2.0));
        Probe p = new Probe("p", d);
        s.connectOutput(new Counter("c", d));
        s.connectOutput(p);
        d.init();
        d.run(7.5);
        assertEquals(107.5, d.time(), 0);
        assertTrue(p.jobTraces().startsWith("Job: job0\nTotal waiting time: 0.0\nTotal process time: 0.0\n"
                + "102.0 A_INPUT_GENERATOR.s\n102.0 COUNTER.c\n\nJob: job1"));
        assertTrue(p.jobTraces().contains("106.0 COUNTER.c"));
        assertEquals(3, d.jobsCounted());
    }

    @Test
    public void manualSourceSendsJobsAtTheirTimes() {
        Director d = new Director();
        ManualSource m = new ManualSource("m", d);
        m.add(3.0, new Job("b"));
        m.add(1.0, new Job("a"));
        m.add(3.0, new Job("c"));
        // Jobs are sorted by time, and at equal times b stays ahead of c in the order they were
        // added.
        assertEquals("1.0 a\n3.0 b\n3.0 c\n", m.toString());
        Probe p = new Probe("p", d);
        m.connectOutput(new Counter("k", d));
        m.connectOutput(p);
        d.init();
        d.finish();
        assertEquals(3.0, d.time(), 0);
        assertEquals("a", ((Job) p.jobs().iterator().next()).name());
        assertTrue(p.jobTraces().endsWith("Job: c\nTotal waiting time: 0.0\nTotal process time: 0.0\n"
                + "3.0 INPUT_SEQUENCE.m\n3.0 COUNTER.k\n\n"));
    }

    @Test
    public void serverTakesTheJobsOwnTimeUnderItsName() {
        Director d = new Director();
        ManualSource m = new ManualSource("m", d);
        Job a = new Job("a");
        // The server uses the time a stores under its name "v" instead of its generator, and
        // ignores c's time stored under "other".
        a.addProcessingTime("v", 5.0);
        Job c = new Job("c");
        c.addProcessingTime("other", 9.0);
        m.add(0.0, a);
        m.add(1.0, new Job("b"));
        m.add(2.0, c);
        Probe p = runLine(d, m, new FCFSQueue("q", d), 1.0);
        // a is served 0-5, b waits until 5 and is served to 6, c waits until 6 and is served to 7.
        assertEquals(7.0, d.time(), 0);
        // Waits are 0 for a, 4 for b and 4 for c; process times are 5 + 1 + 1.
        assertEquals(8.0, p.totalWaitingTime(), 0);
        assertEquals(7.0, p.totalProcessTime(), 0);
    }

    @Test
    public void boundedQueueRefusesWhenFull() {
        Director d = new Director();
        ManualSource m = new ManualSource("m", d);
        m.add(0.0, new Job("a"));
        m.add(0.0, new Job("b"));
        m.add(0.0, new Job("c"));
        // The third argument bounds the queue at one job; a is served from 0 to 1 and c from 1 to
        // 2.
        Probe p = runLine(d, m, new FCFSQueue("q", d, 1), 1.0);
        // b finds a still in the queue and is dropped by the source.
        assertEquals(2, d.jobsCounted());
        assertEquals(2.0, d.time(), 0);
        Iterator i = p.jobs().iterator();
        assertEquals("a", ((Job) i.next()).name());
        assertEquals("c", ((Job) i.next()).name());
    }

    @Test
    public void outputsAreServedRoundRobin() {
        Director d = new Director();
        Source s = new Source("s", d, new Constant(1.0));
        Sink k = new Sink("k", d);
        s.connectOutput(k);
        s.connectOutput(new Counter("c", d));
        d.init();
        // Outputs take turns, so of the jobs at 1 to 4 the sink and the counter get two each; the
        // second counted job arrives at 4.0, and the completed count includes the sink's jobs.
        d.run(2);
        assertEquals(4.0, d.time(), 0);
        assertEquals(2, k.size());
        assertEquals(4, d.jobsCompleted());
    }

    @Test
    public void eventOrderAtEqualTimes() {
        Director d = new Director();
        Source s = new Source("s", d, new Constant(1.0));
        Server v = new Server("v", d, new Constant(1.0));
        s.connectOutput(v);
        v.connectOutput(new Counter("c", d));
        d.init();
        // END at 3 comes before the server that finishes at 3.
        d.run(3.0);
        // Jobs finish at 2, 3, 4 and so on, and by 3.0 only the finish at 2 is counted.
        assertEquals(1, d.jobsCounted());
        // A server finishing at a time is free for the job the source makes then.
        d.run(4);
        // The fourth counted job arrives at 4 and finds the server already freed at 4, so it ends
        // at 5.
        assertEquals(5.0, d.time(), 0);
    }

    @Test
    public void probeStoresJobsOnlyWhenAsked() {
        Director d = new Director();
        ManualSource m = new ManualSource("m", d);
        m.add(1.0, new Job("a"));
        m.add(2.0, new Job("b"));
        Probe kept = new Probe("kept", d);
        Probe counted = new Probe("counted", d);
        // storeJobs(false) is expected to return true; the probe then still counts jobs but keeps
        // none and prints no traces.
        assertTrue(counted.storeJobs(false));
        m.connectOutput(new Counter("k", d));
        m.connectOutput(kept);
        m.connectOutput(counted);
        d.init();
        d.finish();
        assertEquals(2, kept.jobs().size());
        assertTrue(kept.jobTraces().startsWith("Job: a\n"));
        assertEquals(2, counted.size());
        assertEquals(0, counted.jobs().size());
        assertEquals("", counted.jobTraces());
        assertFalse(counted.isStoringJobs());
    }

    @Test
    public void statistics() {
        Director d = new Director();
        ManualSource m = new ManualSource("m", d);
        Job c = new Job("c");
        m.add(0.0, new Job("a"));
        m.add(0.0, new Job("b"));
        m.add(0.0, c);
        FCFSQueue q = new FCFSQueue("q", d);
        runLine(d, m, q, 2.0);
        // The queue holds 2 jobs over 0-2 and 1 over 2-4, of 6 time units.
        assertEquals(6.0, d.time(), 0);
        // The queue's area is 2*2 + 1*2 = 6 over 6 time units, which gives an average of 1.0; a
        // goes straight to the server, so the queue peaks at 2.
        assertEquals(1.0, q.averageSize(), 1e-12);
        assertEquals(2, q.maxSize());
        assertEquals(4.0, c.totalWaitingTime(), 0);
        assertEquals(2.0, c.totalProcessTime(), 0);
        // The result is c's wait of 4.0 plus the 1.5 penalty.
        assertEquals(5.5, c.addPenalty(1.5), 0);
        // The trace shows c entering the queue at 0, the server at 4 and the counter at 6.
        assertTrue(c.getStackTrace().endsWith("Total process time: 2.0\n0.0 INPUT_SEQUENCE.m\n"
                + "0.0 FCFSQUEUE.q\n4.0 SERVER.v\n6.0 COUNTER.k\n"));
    }
}
