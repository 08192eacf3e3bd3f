package IxmeNia;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Vector;

/**
 * A DES simulator. Class name(s) should be given as input. Each class should
 * extend the abstract class Configuration. This class is loaded and should
 * create required actors and call methods on them (or the underlying Director
 * methods). If this class implements the Configuration.run(Director)
 * interface, simulator doesn't take the control of the simulation.
 * <p>
 * This class uses reflection to load class names dynamically and run them.
 * </p>
 */

public class DESim {

    /**
     * Main method. Loads the model using the provided arguments and controls
     * the simulation.
     */
    public static void main(String[] args) throws Exception {

        // First, check if file names are available
        if (args.length < 1) {
            System.out
                    .println("Usage: java  simulate <fileName> (<int || double> (jobs | timeline)) (extra parameters)");
            return;
        }

        // This might be a simulation file (which implements
        // Configuration.run(..))
        Method[] methods = Class.forName(args[0]).getDeclaredMethods();

        int offset = 3;
        int runDeclared = 0;
        for (int i = 0; i < methods.length; i++) {
            // getDeclaredMethods sees only methods declared by the class itself, so an inherited
            // run is not detected. A declared method named run with any signature counts.
            if (methods[i].getName().equals("run")) {
                runDeclared = 1;
                offset = 1;
            }
        }

        // Do we have enough arguments?
        if ((args.length < 2) && (runDeclared == 0)) {
            // When run is declared, one argument is enough.
            System.out
                    .println("Usage: java  simulate <fileName> <int || double> (jobs | timeline) (extra parameters)");
            return;
        }

        // Exctract extra parameters

        int extraParams = args.length - offset;

        Object configuration = null;

        // Extra arguments go to a constructor taking that many Strings. For example, "Cfg 100 jobs
        // a b" gives offset 3 and extraParams 2, so Cfg(String, String) receives "a" and "b". A
        // zero or negative count uses the no-arg constructor.
        if (extraParams > 0) {
            // Prepare the types
            Class[] types = new Class[extraParams];
            Arrays.fill(types, String.class);

            // Prepare parameters
            Object[] params = new String[extraParams];

            for (int i = 0; i < extraParams; i++) {
                params[i] = args[i + offset];
            }

            configuration = Class.forName(args[0]).getConstructor(types)
                    .newInstance(params);

        } else {
            configuration = Class.forName(args[0]).newInstance();
        }

        // The type check comes after instantiation, so the constructor has already run when this
        // fails.
        if (!(configuration instanceof Configuration)) {
            System.out
                    .println("Simulation file should extend " +
                            "IxmeNia.Configuration class!");
            return;
        }

        Configuration config = (Configuration) configuration;

        boolean getStats = false;
        boolean separateOutputs = false;

        // Only "jobs" or "timeline" switches an output mode on. Anything else, or a missing third
        // argument, leaves both off.
        if ((args.length >= 3) && (runDeclared == 0)) {
            // What does the user want as output?

            getStats = args[2].equals("jobs");
            separateOutputs = args[2].equals("timeline");
        }

        // How many jobs, if any?

        int number = -1;
        double value = -1;

        if (runDeclared == 0) {
            try {
                // An integer is read as a job count, and anything else as a time period. So "100"
                // runs 100 jobs, while "100.0" runs 100 time units. The value -1 marks the unused
                // one.
                number = Integer.parseInt(args[1]);
                if (number < 0) {
                    throw new RuntimeException("Value less than zero!");
                }
            } catch (NumberFormatException e) {

                value = Double.parseDouble(args[1]);
                if (value < 0) {
                    throw new RuntimeException("Value less than zero!");
                }
            }
        }

        // Create the Director
        Director director = new Director();

        director.setVerbose(separateOutputs);

        // ----- CALL THE CONFIGURATION METHOD OF THE USER PROVIDED
        // CLASS------
        config.configuration(director);

        // Look for active elements

        InputGenerator[] ig = director.notTerminated();

        // Forward the jobs to a Counter

        int printTraces = 0;

        // What kind of probe are we gonna use?
        if (getStats) {
            printTraces = 1;
        }

        // Only generators with no outputs get a Counter and a Probe. This must happen before init.
        // The Counter is what advances the termination count.
        for (int i = 0; i < ig.length; i++) {
            InputGenerator g = ig[i];

            g.connectOutput(new Counter("C_" + g.name(), director));

            Probe p = new Probe("P_" + g.name(), director);
            // This goes to the Probe overload of connectOutput, so the probe records jobs and is
            // not an output.
            g.connectOutput(p);

            if (!getStats) {
                // Probes keep jobs only in "jobs" mode. The top-20% section below skips probes
                // that do not store jobs.
                p.storeJobs(false);
            }

        }

        // Call the initialization of the Director
        director.init();

        // Finally, what does the user wants us to do?
        if (runDeclared != 0) {
            config.run(director);
        } else {
            // number stays -1 only when args[1] did not parse as an integer.
            if (number != -1) {
                director.run(number);
            } else {
                director.run(value);
            }
        }

        // Prepare a vector over the probes to make it easier to access and
        // sort
        // the results
        Vector probes = director.probes();

        // Get the skimming of results

        if (printTraces != 0) {
            // Print the jobs one-by one
            for (Iterator iterator = probes.iterator(); iterator.hasNext();) {
                Probe probe = (Probe) iterator.next();
                System.out.println(probe.name() + ":");
                System.out.println("==========================");

                System.out.println("\n" + probe.jobTraces() + "\n");

            }
        }

        System.out.println("Time: " + director.time());
        System.out.println("Completed: " + director.jobsCompleted());
        System.out.println("Counted for termination: "
                + director.jobsCounted());

        if (printTraces == 0) {
            // Print Averages
            double waitTime = 0, processTime = 0;
            int jobCount = 0;

            // If no jobs were recorded, jobCount is 0 and the averages print as NaN.
            for (Iterator iterator = probes.iterator(); iterator.hasNext();) {
                Probe p = (Probe) iterator.next();
                waitTime += p.totalWaitingTime();
                processTime += p.totalProcessTime();
                jobCount += p.size();
            }

            System.out.println("\nAverage waiting time: " + waitTime / jobCount);
            System.out.println("Average process time: "
                    + processTime / jobCount);
        }

        // 20% delay calculations

        // Get the probe delays
        Vector delays = new Vector();

        for (Iterator iterator = probes.iterator(); iterator.hasNext();) {
            Probe p = (Probe) iterator.next();

            // Only probes storing jobs contribute, so this section has data only in "jobs" mode.
            if (!p.isStoringJobs()) {
                continue;
            }

            for (Iterator iterator2 = p.jobs().iterator(); iterator2.hasNext();) {
                Job j = (Job) iterator2.next();

                delays.add(new Double(j.totalWaitingTime()));
            }
        }

        // Sort the delays

        Double sortedDelays[] = (Double[]) delays.toArray(new Double[0]);
        // The sort is ascending, so the largest delays sit at the tail.
        Arrays.sort(sortedDelays);

        // Calculate the top 20% delays
        int topCount = (int) (sortedDelays.length * 0.2);
        // The count is truncated. For example, 12 delays give 2 entries (2.4 becomes 2), and fewer
        // than 5 delays give 0, so nothing is printed.
        Double top20DelayEntries[] = new Double[topCount];
        System.arraycopy(sortedDelays, sortedDelays.length - topCount,
                top20DelayEntries, 0, topCount);

        // Get the average
        double topSum = 0;

        for (int x = 0; x < top20DelayEntries.length; x++) {
            topSum += top20DelayEntries[x];
        }

        if (topCount != 0) {
            System.out.println("Average of top 20% delays: " + (topSum / topCount));
        }

        // Finally, are there any extra results to print?
        System.out.println(config.extraString());
    }

}
