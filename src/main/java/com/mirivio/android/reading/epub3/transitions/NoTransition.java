/*
 * Implements Transition with every method doing nothing, so page changes happen without animation
 * and callers never wait on it.
 */
package com.mirivio.android.reading.epub3.transitions;

public class NoTransition implements Transition
{    
    @Override
    public void initializeTransition(boolean forward)
    {
    }

    @Override
    public void runTransition()
    {
    }

    @Override
    public void finishTransition(boolean transitionRan)
    {
    }

    @Override
    public boolean isBusy()
    {
        // Always idle, so callers can start another transition at once.
        return false;
    }
    
    @Override
    public void cleanUp()
    {
        
    }

    @Override
    public void setOnTransitionStateChangeListener(OnTransitionStateChangeListener listener)
    {
    }
}
