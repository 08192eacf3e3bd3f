package IxmeNia.random;

import IxmeNia.NumberGenerator;

/**
   generate a constant number. One of the most boring classes you
   have ever met.
*/
public class Constant implements NumberGenerator{
    public Constant(double c){
	_current = c;
    }
    /**
     * Generate a number.
     * @return the constant value
     */
    public double generate(){
	// Every call returns the same value, so getCurrent() matches generate() even before the first
	// call.
	return _current;
    }

    /**
     * get the last value of the random variable that was just 
     * returned by generate(). It does not change the internal state
     * of this number generator.
     * @return the last value returned by generate()
     */
    public double getCurrent(){
	return _current;
    }
    
    /**
     * reset the current value of this generator.
     * @return the previous value of the current number
     */
    public double reset(double s){
	// Changes the value every later generate() returns and hands back the old one.
	double old = _current;
	_current = s;
	return old;
    }

    /**
       the constant value that is returned.
    */
    private double _current;
}
