/*
 * Single-method callback that receives a LifecycleOwner together with a Lifecycle.Event.
 */
package android.arch.lifecycle;

public abstract interface LifecycleObserver
{
  public abstract void onStateChanged(LifecycleOwner paramLifecycleOwner, Lifecycle.Event paramEvent);
}
