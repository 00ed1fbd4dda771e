package linx.lib.util.net;

import java.util.List;

/**
 *  Interface to be implemented advising the finalization of a MultiPostTask.
 */
public interface OnMultiPostTaskListener {
    /**
     * Notifies the completion of the task.
     *
     * @param operationsContent  Operations with the responses returned by HDMS.
     * @param completed <code>true</code> if the task has been completed,
     *                  otherwise <code>false</code>.
     */
    public void onMultiTaskFinished(List<OperationContent> operationsContent, boolean completed);
}
