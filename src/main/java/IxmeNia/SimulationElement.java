package IxmeNia;

/**
   Base class of all named elements of the simulation.
*/

public abstract class SimulationElement{
    
    /**
     * This constructor leaves the name null, so name() and fullName() carry null.
     */
    protected SimulationElement(){}
    
    /**Constructor for a simulation element
       @param n name of the element; should contain no periods
       @throws RuntimeException if the name given has periods.
    */
    public SimulationElement(String n){
	// Periods are rejected because fullName() joins type and name with one, which keeps the split
	// unambiguous.
	if(n.indexOf(".") != -1){
	    throw new RuntimeException("Name should not include periods: "+n);
	}
	_name = n;
    }

    /**get the full name of this element, i.e. the type followed by
       a period and the name.
     */
    public final String fullName(){
	// Example: type "SINK" and name "out" give "SINK.out".
	return type()+"."+name();
    }

    /**
       get simple unique (within a type) name
     */
    public final String name(){
	return _name;
    }

    /**
       return the type of the simulation element. It does not return null, pf course
     */
    abstract public String type();

    private String _name;
}
