/*
 * Keeps per-property lists of change listeners that subclasses notify by name through
 * firePropertyChange. Listeners are grouped in a map keyed by property name, created on first
 * registration, and add, remove and fire each hold the map's monitor while touching a list.
 */
package puzzle.shroomycorp.com.puzzle.viewmodels;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class BaseViewmodel {

    private HashMap<String, List<PropertyChangedListener>> mListenerMap;

    public void addPropertyChangeListener(String propertyName, PropertyChangedListener listener) {
        if(mListenerMap == null) {
            // Created lazily, so removing or firing before any registration finds no map and does
            // nothing.
            mListenerMap = new HashMap<>(1);
        }

        synchronized (mListenerMap) {
            if(mListenerMap.containsKey(propertyName)) {
                List<PropertyChangedListener> propertyListeners = mListenerMap.get(propertyName);
                // A listener (by equals) is kept once per property, though it may be registered
                // under several properties.
                if(!propertyListeners.contains(listener)) {
                    propertyListeners.add(listener);
                }
            }
            else {
                List<PropertyChangedListener> propertyListeners = new ArrayList<PropertyChangedListener>();
                propertyListeners.add(listener);
                mListenerMap.put(propertyName, propertyListeners);
            }
        }
    }

    public void removePropertyChangeListener(String propertyName, PropertyChangedListener listener) {
        if(mListenerMap == null || !mListenerMap.containsKey(propertyName)) {
            /*
                Nothing added..
             */
        }
        else {
            synchronized (mListenerMap) {
                List<PropertyChangedListener> propertyListeners = mListenerMap.get(propertyName);
                if(propertyListeners.contains(listener)){
                    propertyListeners.remove(listener);
                }
            }
        }
    }

    public void firePropertyChange(String propertyName, Object object) {
        if(mListenerMap == null || !mListenerMap.containsKey(propertyName)) {
            /*
                Nothing added..
             */
        }
        else {
            synchronized (mListenerMap) {
                List<PropertyChangedListener> propertyListeners = mListenerMap.get(propertyName);
                // Listeners run synchronously on the caller's thread, in registration order, with
                // the lock held; adding or removing a listener for the same property from inside
                // this loop can throw ConcurrentModificationException.
                for (PropertyChangedListener listener : propertyListeners) {
                    listener.onPropertyUpdated(object);
                }
            }
        }
    }
}
