package wearable.impl;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
* A result holder that knows how to set the result of a task.
* 
*/
public final class TaskVoidResultHolder implements BaseImplementation.ResultHolder<Status> {
    public final TaskCompletionSource<Void> taskSource;
    
 
	
    /* (non-Java-doc)
	 * @see com.google.android.gms.common.api.internal.BaseImplementation.ResultHolder#setFailedResult(com.google.android.gms.common.api.Status)
	 */
	@Override
	public final void setFailedResult(Status result) {
        // The task fails with an ApiException that wraps the whole Status, so callers can still
        // read its status code.
        this.taskSource.setException(new ApiException(result));
	}

	/**
	 * Instantiates a new task void result holder.
	 *
	 * @param taskSource the task source
	 */
	public TaskVoidResultHolder(TaskCompletionSource<Void> taskSource) {
        this.taskSource = taskSource;		
	}

    @Override
    public final void setResult(Status status) {
        // status codes 0 and 4001 both complete the task successfully
        switch(status.getStatusCode()) {
        	// Completing a TaskCompletionSource a second time throws, so each holder should
        	// receive only one status.
        	case 0:
        	case 4001:
            	this.taskSource.setResult(null);
            	break;
        	// Every other code, including unknown ones, fails the task.
        	default:
            	this.setFailedResult(status);			
        }
    }


}
