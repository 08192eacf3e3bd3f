package IxmeNia.random;

import IxmeNia.NumberGenerator;

/**
   the density function is:
   f(x) = (1/mean) e ^ (-x / mean)
*/
public class ExponentialGenerator implements NumberGenerator {

    public ExponentialGenerator(int seed)
    {
	// Defaults to mean 1.0.
	this(1.0, seed);
    }

    public ExponentialGenerator(double mx, int seed)
    {
        _un = new UniformGenerator(seed);
        _mean = mx;
    }

    /**
     * generate a number
     * @return the next random number
     */
    public double generate()
    {
        double x = _un.generate();
        // Inverse transform of a uniform draw. Example: mean 2 and x = 0.5 give -2 ln 0.5, about
        // 1.386.
        _current = -1 * _mean * Math.log(x);
        return _current;
    }
    
    /**
     * get the last value of the random variable that was just 
     * returned by generate(). It does not change the internal state
     * of this number generator.
     * @return the last value returned by generate()
     */
    public double getCurrent()
    {
        return _current;
    }
    
    //===========vars
    private UniformGenerator _un;
    private double _mean;
    private double _current;
}
