package IxmeNia.random;

import IxmeNia.NumberGenerator;

/**
   Generates random number based on 'Polar Box-Muller' algorithm. Pay attention to proper handling
   of 'rejection'.
*/
public class NormalGenerator implements NumberGenerator
{
	/**
	 * Constructor with standard values
	 * mean = 1.0
	 * sigma square  = 0.0
	 * seed = seed
	 */
    public NormalGenerator(int seed)
    {
        // With _sigmaSquare 0 the scaled value is just the mean, 1.0.
        this(1.0, 0.0, seed);
    }
	/**
	 * Constructor with mean, sigma square and seed
	 */
    public NormalGenerator(double m, double sg, int seed)
    {
        this(m, sg, Double.NEGATIVE_INFINITY, seed);
    }
	/**
	 * Constructor with low limit
	 */
    public NormalGenerator(double m, double sg, double rj, int seed)
    {
        _mean = m;
        _sigmaSquare = sg;
        _u1 = new UniformGenerator(seed);
        // The second seed comes from the first generator's first draw, so one seed fixes both
        // streams; a draw of 0.25 gives seed 250000000.
        _u2 = new UniformGenerator((int)(_u1.generate() * 1000000000 ));
        //
        _generate = true;
        //
        _lowerLimit = rj;
    }

    /**
	Pay attention to proper handling of 'rejection'.
     * @return a random number between rej & +inf
     */
    public double generate()
    {
        double x1 = 0, x2 = 0;
        double w = 2; 
       	if(_generate)
	{
            // Points outside the unit circle are redrawn; w starts at 2 to force at least one
            // draw.
            while(w > 1)  //1 is the reject line
            {
                x1 = 2 * _u1.generate() - 1;          
                x2 = 2 * _u2.generate() - 1;
                w = Math.pow(x1,2) + Math.pow(x2,2);
			}
        	// Each accepted pair yields two normal values; the second is kept in _x2 and returned
        	// by the next call without drawing.
        	w = Math.sqrt( (-2.0) *Math.log(w) /w);
		    x1 *= w;
		    x2 *= w;
		    _current = x1;
		    _x2 = x2;
		    _generate = false;
		}
		else
		{
			_current = _x2;
			_generate = true;
		}
		// Scales by sigma, the square root of _sigmaSquare, then shifts by the mean. Example: 0.5,
		// _sigmaSquare 4, mean 1 give 2.0.
		_current = (_current * Math.sqrt(_sigmaSquare)) + _mean;
		// Values below the lower limit are clamped to it, not redrawn; the default negative
		// infinity never clamps.
		_current = _current < _lowerLimit ? _lowerLimit : _current;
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
	//-----vars
    private double _current;
    private double _mean;
    private double _lowerLimit;
    private double _sigmaSquare;
    //
    private UniformGenerator _u1, _u2; 
    //
    private boolean _generate; 
    private double _x2;
}
