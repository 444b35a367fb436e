package com.galtator.freebarcodegenerator.libs;

import android.os.Handler;

/**
 * A simple AsyncTask like class.
 */
public abstract class AsyncTask 
{
    /**
     * mStatus goes IDLE to RUNNING in execute, RUNNING to STOPPING in cancel, and back to IDLE
     * when the worker ends. It is volatile because both threads read and write it.
     */
    public static final int 	STATUS_IDLE			= 0;
    public static final int 	STATUS_RUNNING	 	= 1;
    public static final int    STATUS_STOPPING	    = 2;
	
    /**
     * The Handler binds to the Looper of the thread that constructs this object, so construct it
     * on the main thread for onPostExecute to run there.
     */
    public Handler 	mHandler			 	= new Handler();  
    public Object 	  	mLockObject 		 	= new Object();
    public Runnable     mTaskFinishedRunnable 	= new TaskFinishedRunnable(); 
      
    public Thread      mWorkThread              = null;
    
    volatile public int  mStatus                   = STATUS_IDLE; 
	
    /**
     * Before doing something in main thread, we can call this routine.
     * method(thread id: main thread)
     */
    public void onPreExecute()
    {
    	
	}

    /**
     * Do something in worker(background) thread.
     * method(thread id:  [worker thread])
     */
    public abstract void doInBackground();
    
    /**
     * Do something after working finished. This routine can be called
     * in main thread only.
     * method(thread id: main thread)
     */
    public void onPostExecute()
    {
    	
	}
    
    /**
     * This method do the real working. Firstly, it calls the onPreExecute() method,
     * then start the worker thread, after the worker thread done, it call runnable
     * mTaskFinishedRunnable to call the onPostExecute() method.
     */
    public void execute()
    {
      	// A running task is cancelled first. cancel blocks until doInBackground returns, since the
      	// worker is never interrupted.
      	if (mStatus == STATUS_RUNNING)
    	{
    		cancel();
    	}
        mStatus          = STATUS_IDLE;
        // A finish callback that an earlier run posted and that has not run yet belongs to that
        // run, so it is dropped like a cancelled one.
        mHandler.removeCallbacks(mTaskFinishedRunnable);
        
        onPreExecute();
        mWorkThread = new WorkerThread();
    	try
    	{
    		// Set before start, so a worker that ends at once leaves it IDLE. If start throws,
    		// the status goes back to IDLE.
    		mStatus      = STATUS_RUNNING;
    		mWorkThread.start();
    	}
    	catch (Exception e) 
		{
    		mStatus      = STATUS_IDLE;
		}
    }
    
    /**
     * Stop the current operation, this method should be called within main thread.
     */
    public void cancel()
    {
    	synchronized (mLockObject) 
    	{
			if (mStatus != STATUS_IDLE)
			{
    			// Removes an already posted finish callback, so onPostExecute is not run for the
    			// cancelled work.
    			mHandler.removeCallbacks(mTaskFinishedRunnable);
			}
			else
			{
				return;
			}
    		 
             try
             {
             	mStatus  = STATUS_STOPPING;

             	// The loop re-checks after each wakeup. wait releases mLockObject so the worker
             	// can enter its block and notify.
             	while (mStatus == STATUS_STOPPING)
             	{
             		mLockObject.wait();
             	}
             }
             catch (Exception e) 
     		 {
     		 }	 
             
             mStatus      = STATUS_IDLE;
			 mWorkThread  = null;
	     }        	
    }
	
    /**
     * This class do the real work.
     */
    public class WorkerThread extends Thread
    {    	
    	@Override
    	public void run()
    	{
    		try
    		{
    			// Exceptions from doInBackground are swallowed, and finishing proceeds as if it
    			// had succeeded.
    			doInBackground();
    		}
    		catch (Exception e)
    		{
    		}
    		
            synchronized (mLockObject)
            {
            	try 
				{
            		// STOPPING means cancel is waiting, so the worker wakes it instead of posting
            		// onPostExecute.
            		if (mStatus == STATUS_STOPPING)
            		{
	            		mStatus      = STATUS_IDLE;
	            		mLockObject.notify();	            				
            		}
            		else
            		{
	            		mStatus = STATUS_IDLE;
    	        		mHandler.post(mTaskFinishedRunnable); 
            		}
				} 
            	catch (Exception e) 
            	{
            	}
            }
    	}
    }
    
    /**
     * This Runnable would execute at the main thread.
     */
    public class TaskFinishedRunnable implements Runnable
    {
		@Override
		public void run() 
		{
			// Runs on the Handler's thread, so it clears mWorkThread there before onPostExecute.
			mWorkThread = null;
			
			onPostExecute();
		}    	
    };
}
