package IxmeNia.random;

import IxmeNia.NumberGenerator;

/**
 * An uniform random generator using Schrage Algorithm
 * (Creates 2^31-1 uniformly distributed random numbers) 
 *
 */
public class UniformGenerator implements NumberGenerator {

    public UniformGenerator(int seed)
    {
        // Defaults to the range 0 to 1.
        this(0, 1.0, seed);
    }
    public UniformGenerator(double low, double high, int seed)
    {
        _lowerLimit = low;
        _higherLimit = high; 
        _yn = seed;
        
        // getCurrent() returns 0.0 until the first generate().
        _current = 0.0;
    }
    
    /**
     * generate a number.
     * The method generate() must precede getCurrent(). Otherwise, the
     * returned value is undefined.
     * @return a random number between low & high; mean may vary from (low + high)/2
     * u = 0.5(low + high)
     */
    public double generate()
    {
        //make assumption on the VM, 
        //do I have enough precision for 
        // (15 bits x 32 bits = 47 bits)
        //then compute j, and
        // yn+1 = a * yn (mod m)
        //    ((yhi * a)*2^16 + ylo*a)(mod m)
        // = ((yhi*a (mod m))*2^16 + ylo*a)(mod m) *** KEY ***
        //get the divident of yn[31], divident of a[31]
        int yhi = (_yn & 0x7FFF0000)>>16;
        // The state is split into its high 15 and low 16 bits so each product with the multiplier
        // fits in an int.
        int ylo = _yn & 0xFFFF;
        //get the remainder of yn[31], remainder of a[31]
        int alo = MULTIPLIER;
        // Combines the high product with the carry from the low product.
        int tmp = yhi * alo + (ylo * alo >> 16);
        //get the divident of tmp
        int thi = tmp >> 15;
        int tlo = ((tmp<<16)&0x7FFF0000) + ((ylo*alo)&0xFFFF) ;
        // Adding thi folds the bits above 31 back in, since 2^31 is congruent to 1 modulo 2^31-1.
        if(tlo < MODULUS - thi) {
            _yn = tlo + thi;
        }else {
            _yn = tlo-MODULUS;//tlo + thi would overflow, so subtract first
            _yn += thi;
        }
        _current = _yn;
        //y = y/m, m = 2^31 -1
        _current = (_current/MODULUS) * ((_lowerLimit + _higherLimit)/2.0 - _lowerLimit)*2 + _lowerLimit;
        return _current;
    }
    
    /**
     * get the last value of the random variable that was just 
     *  returned by generate(). It does not change the internal state
     *  of this number generator.
     *  @return the last value returned by generate()
     */
    public double getCurrent()
    {
        return _current;
    }
    
    //=======vars
    private double _current;
    private double _higherLimit;
    private double _lowerLimit;
    private int _yn; //seeds

    //#
    private static int MODULUS = 0x7FFFFFFF; //2^31-1
    private static int MULTIPLIER = 16807;//7^5 
}
