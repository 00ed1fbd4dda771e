package linx.lib.util.net;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Parcel;
import android.os.Parcelable;

import br.linx.dmscore.util.IOUtilities;

import java.io.IOException;
import java.util.List;

import linx.lib.util.ui.DialogHelper;

/**
 * Envia uma lista de requisições em sequência.
 * Classes de views que queiram utilizar esta classe, devem inicializa-la e então
 * chamar o método postTask.* correspondente:
 * - postTask.execute()
 * <p/>
 * Opcionalmente as views podem definir uma mensagem personalizada a ser Exibida atravéz do método:
 * - postTask.setMessage(msg)
 *
 * Ao final do processamento, o listener da classe OnMultiPostTaskListener é invocado pelo método
 * onMultiTaskFinished.
 */
public class MultiPostTask extends AsyncTask<Void, Void, String> implements Parcelable {

    private static final String DEFAULT_MESSAGE = "Aguarde. Processando...";

    /**
     * detach drops activity and listener and attach sets them again. The other fields last only as
     * long as this task object does.
     */
    private Activity activity;
    private OnMultiPostTaskListener listener;
    private List<OperationContent> operationsContent;
    private String message;
    private boolean completed;
    private boolean finished;
    private Context appContext;

    /**
     * Construtor padrão.
     *
     * @param activity          Activity which benefits the service.
     * @param listener          Listener to hear the conclusion of the task.
     * @param operationsContent List of requests to be sent to hdms.
     * @param message           The text that appears in the dialog while the task is running.
     */
    public MultiPostTask(Activity activity, OnMultiPostTaskListener listener,
                         List<OperationContent> operationsContent, String message) {

        this.activity = activity;
        this.listener = listener;
        this.operationsContent = operationsContent;
        this.message = message;
    }

    /**
     * Construtor que utiliza a mensagem padrão(definida nesta classe).
     *
     * @param activity          Activity which benefits the service.
     * @param listener          Listener to hear the conclusion of the task.
     * @param operationsContent List of requests to be sent to hdms.
     */
    public MultiPostTask(Activity activity, OnMultiPostTaskListener listener,
                         List<OperationContent> operationsContent) {
        this(activity, listener, operationsContent, DEFAULT_MESSAGE);
    }

    /**
     * Leaves every field null. activity, operationsContent and message must be set before execute.
     */
    public MultiPostTask() {

    }

    public List<OperationContent> getOperationsContent() {
        return operationsContent;
    }

    public void setOperationsContent(List<OperationContent> operationsContent) {
        this.operationsContent = operationsContent;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Use this method to attach a activity if the task is detached from a
     * recreated activity.
     *
     * @param activity Instance of activity to be attached.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Use this method to delegate a listener if the task is detached from a
     * recreated activity.
     *
     * @param listener Object with the implementation of OnMultiPostTaskListener.
     */
    public void setOnMultiPostTaskFinishedListener(
            OnMultiPostTaskListener listener) {
        this.listener = listener;
    }

    /**
     * Use this method to detach the reference of the activity when it's
     * recreated.
     */
    public void detach() {
        this.activity = null;
        this.listener = null;
    }

    /**
     * Use this method to attach the instances of activity and the
     * OnMultiPostTaskListener listener after a recreation of the
     * activity.
     *
     * @param activity Instance of activity to attach.
     * @param listener Object with the implementation of OnMultiPostTaskListener.
     */
    public void attach(Activity activity, OnMultiPostTaskListener listener) {
        this.activity = activity;
        this.listener = listener;

        // Delivers whenever the task has finished, so each attach after the end calls the listener
        // again.
        if (finished)
            notifyTaskFinished();
    }

    /**
     * Executa o método onMultiTaskFinished da implementação da classe
     * OnMultiPostTaskListener utilizada.
     */
    private void notifyTaskFinished() {
        // With no activity or listener attached, the result is kept and a later attach delivers
        // it.
        if (activity != null && listener != null) {
            DialogHelper.dismissProgressDialog(activity.getFragmentManager());

            listener.onMultiTaskFinished(operationsContent, completed);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see android.os.AsyncTask#onPreExecute()
     */
    @Override
    protected void onPreExecute() {
        // Runs on the UI thread before doInBackground, so an activity must be attached before
        // execute.
        DialogHelper.showProgressDialog(activity.getFragmentManager(), message, this);
        appContext = activity.getApplicationContext();
    }

    /*
     * (non-Javadoc)
     *
     * @see android.os.AsyncTask#doInBackground(Params[])
     */
    @Override
    protected String doInBackground(Void... none) {
        // Requests go one after another. A failure is stored on its OperationContent and the loop
        // moves on to the next one.
        for (OperationContent operationContent : operationsContent) {
            String response;
            try {
                response = IOUtilities.readString(HttpRequest.post(
                        appContext,
                        operationContent.getOperation(),
                        operationContent.getRequestContent()));

                operationContent.setResponseContent(response);
            } catch (IOException e) {
                operationContent.setException(e);
            }
        }
        // onPostExecute does not use the returned string.
        return operationsContent.toString();
    }

    /*
     * (non-Javadoc)
     *
     * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
     */
    @Override
    protected void onPostExecute(String result) {
        // Flag that serves to indicate if this task has already been finished.
        finished = true;
        // True even if every request failed, so callers must check each OperationContent for an
        // exception.
        completed = true;
        notifyTaskFinished();
    }

    /*
     * (non-Javadoc)
     *
     * @see android.os.AsyncTask#onCancelled()
     */
    @Override
    protected void onCancelled()
    {
        finished = true;
        completed = false;
        // On cancel the listener receives a null list with completed false.
        operationsContent = null;
        notifyTaskFinished();
    }

    public static final Creator<MultiPostTask> CREATOR = new Creator<MultiPostTask>() {
        @Override
        public MultiPostTask[] newArray(int size) {
            return new MultiPostTask[size];
        }

        @Override
        public MultiPostTask createFromParcel(Parcel p) {
            return new MultiPostTask(p);
        }
    };

    /**
     * Reads nothing, matching writeToParcel. A task rebuilt by CREATOR has no activity, listener
     * or operations.
     */
    public MultiPostTask(Parcel p) {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
