/*
 * Compares UniformGenerator draw by draw with a recomputed multiplicative congruential sequence,
 * then checks over 100,000 draws that the normal, limited normal and exponential generators reach
 * their expected mean, variance or floor.
 */
package IxmeNia.random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Checks the random number generators against their definitions.
 */
public class RandomTest {

    /**
     * This is 2^31 - 1; since 16807 * y stays below 2^46, the reference product cannot overflow a
     * long.
     */
    private static final long MODULUS = 2147483647L;

    @Test
    public void uniformFollowsTheMinimalStandardSequence() {
        // Seed 17 takes the branch where tlo + thi reaches the modulus at draw 169,859.
        UniformGenerator u = new UniformGenerator(17);
        long y = 17;
        for (int n = 1; n <= 200000; n++) {
            y = 16807 * y % MODULUS;
            assertEquals("draw " + n, (double) y / MODULUS, u.generate(), 1e-15);
        }
        // Rescaled draws must lie in [2.0, 5.0).
        UniformGenerator r = new UniformGenerator(2.0, 5.0, 17);
        for (int n = 0; n < 200000; n++) {
            double x = r.generate();
            assertTrue("draw " + n + ": " + x, x >= 2.0 && x < 5.0);
        }
    }

    @Test
    public void normalAndExponentialMoments() {
        NormalGenerator g = new NormalGenerator(3.0, 4.0, 42);
        NormalGenerator limited = new NormalGenerator(3.0, 4.0, 2.0, 42);
        ExponentialGenerator e = new ExponentialGenerator(42);
        int n = 100000;
        double sum = 0, squares = 0, expSum = 0, min = Double.MAX_VALUE;
        for (int i = 0; i < n; i++) {
            double x = g.generate();
            sum += x;
            squares += x * x;
            expSum += e.generate();
            min = Math.min(min, limited.generate());
        }
        double mean = sum / n;
        assertEquals(3.0, mean, 0.05);
        // The second argument is checked as the variance: E[x^2] - mean^2 should be close to 4.
        assertEquals(4.0, squares / n - mean * mean, 0.1);
        // The lowest of the limited generator's draws is expected to be exactly 2.0.
        assertEquals(2.0, min, 0);
        // The one-argument exponential generator should average about 1.0.
        assertEquals(1.0, expSum / n, 0.02);
    }
}
