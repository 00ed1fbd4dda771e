package linx.lib.util.net;

/**
 *  Interface to be implemented advising the finalization of a PostTask.
 */
public interface OnPostTaskListener {
    /**
     * Notifies the completion of the task.
     *
     * @param requestResponse  Response returned by HDMS.
     * @param requestContent   Content send to HDMS.
     * @param operation        Operation with which the service was called.
     * @param completed Indicates whether or not the task completed successfully.
     */
    public void onTaskFinished(String requestResponse, Object requestContent,
                               Service.Operation operation, boolean completed);
}
