/*
 * Runs work on the main thread. postAndWait runs the runnable at once when the caller is already
 * on the main looper. Otherwise it posts a wrapper to a main-looper Handler, created on first
 * need, and blocks until the wrapper marks itself done. createHandler binds a Handler to the
 * calling thread's looper, or to the main looper if that thread has none. The single instance
 * lives in a nested holder class, so it is built on the first getInstance call.
 */
package com.ralvavan.utils;

import android.os.Handler;
import android.os.Looper;

public class SafeHandler
{
	private static abstract class SafeHandlerHolder
	{
		private static SafeHandler	sInstance	= new SafeHandler();
	}

	private SafeHandler()
	{
		_handler = null;
	}

	public static SafeHandler getInstance()
	{
		return SafeHandlerHolder.sInstance;
	}

	public Handler createHandler()
	{
		Handler handler = null;
		Looper looper = Looper.myLooper();
		if (looper == null)
		{
			looper = Looper.getMainLooper();
		}
		
		handler = new Handler(looper);
		return handler;
	}

	private Handler	_handler;

	public void postAndWait(Runnable runnable)
	{
		if (Looper.myLooper() == Looper.getMainLooper())
		{
			runnable.run();
		}
		else
		{
			WaitRunnable waitRunnable = new WaitRunnable();
			synchronized (waitRunnable)
			{
				waitRunnable._process = runnable;

				if (_handler == null)
					_handler= new Handler(Looper.getMainLooper());

				// The post happens while this thread holds the wrapper's lock. The wrapper must
				// take that same lock to set _done, so its notify cannot arrive before the wait
				// begins.
				_handler.post(waitRunnable);
				boolean interrupted = false;
				while (!waitRunnable._done)
				{
					try
					{
						waitRunnable.wait();
					}
					catch (InterruptedException e)
					{
						interrupted = true;
					}
				}
				// Interrupts are swallowed so that the wait always ends with the runnable
				// finished; the interrupt flag is restored afterwards.
				if (interrupted)
					Thread.currentThread().interrupt();
			}
		}
	}

	private class WaitRunnable implements Runnable
	{
		Runnable	_process;
		boolean		_done;

		@Override
		public void run()
		{
			try
			{
				_process.run();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			finally
			{
				synchronized (this)
				{
					_done = true;
					this.notify();
				}
			}
		}
	}
}
