package IxmeNia;

import java.util.Vector;

/**
 * Event list for a Director, ordered by event time and type.
 */

class EventList {

    Event getNextEvent() {
        if (_eventQueue.size() != 0) {
            // setEvent keeps the vector sorted, so the head is always the next event.
            return (Event) _eventQueue.remove(0);
        } else {
            return null;
        }
    }

    // Schedules an event at the right time in the list
    void setEvent(Actor originator, double time, int type) {
        Event e = new Event(originator, time, type);
        
        // Schedule the event
        for (int i = 0; i < _eventQueue.size(); i++) {
            // The new event is inserted before the first event it precedes. Events equal in time
            // and type go after existing ones, which keeps them in FIFO order. Insertion is a
            // linear scan.
            if (e.compareTo(_eventQueue.get(i)) > 0) {
                _eventQueue.insertElementAt(e, i);
                return;
            }
        }
        
        // The event is later than any other scheduled
        _eventQueue.add(e);
    }

    // Schedules an event that is originated from the Director itself
    void setEvent(Director originator, double time, int type) {
        Event e = new Event(originator, time, type);
        for (int i = 0; i < _eventQueue.size(); i++) {
            if (e.compareTo(_eventQueue.get(i)) > 0) {
                _eventQueue.insertElementAt(e, i);
                return;
            }
        }
        
        // This is the same insertion as the actor overload.
        _eventQueue.add(e);
    }

    // The queue in which events are held
    private Vector _eventQueue;

    {
        _eventQueue = new Vector();
    }
}
